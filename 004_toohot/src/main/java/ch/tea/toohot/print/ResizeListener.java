package ch.tea.toohot.print;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the fit zoom modes in step with the dialog's size.
 */
class ResizeListener extends ComponentAdapter {

    /**
     * 
     * @param dialog
     *            The preview dialog to use for zooming.
     */
    ResizeListener(PrintPreviewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Re-applies the fit zoom after a resize.
     */
    public void componentResized(ComponentEvent e) {
        dialog.updateFitZoom();
    }

    private final PrintPreviewDialog dialog;
}
