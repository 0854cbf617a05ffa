package ch.tea.toohot.util;

/**
 * Set the text of a enabled component.
 */
public interface LabelSetter
{

    /**
     * Sets the component text.
     *
     * @param text
     *            the new text
     */
    public void setLabel(final String text);

}
