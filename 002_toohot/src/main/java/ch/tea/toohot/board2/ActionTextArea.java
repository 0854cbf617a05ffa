package ch.tea.toohot.board2;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Text component using the text-area UI that can also fire ActionEvents, through listeners or a
 * single bound Action, like a text field.
 */
public class ActionTextArea extends JTextComponent {
    /**
     * @see #getUIClassID
     */
    private static final String uiClassID = "TextAreaUI";

    public static final String ACCEPT_ACTION_NAME = "notify-field-accept";

    private Action action;
    private PropertyChangeListener actionPropertyListener;
    private String actionCommand;

    /**
     * Adds the specified action listener to receive
     * action events from this component.
     *
     * @param l the action listener to be added
     */
    public synchronized void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    /**
     * Gets the AccessibleContext associated with this component.
     * A new AccessibleActionTextArea instance is created if necessary.
     *
     * @return an AccessibleActionTextArea that serves as the
     *         AccessibleContext of this component
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleActionTextArea(this);
        }
        return accessibleContext;
    }

    /**
     * Gets the action associated with the action event and initialization
     * of the component properties.  This can be null.
     *
     * @see #setAction
     * @return the action
     */
    public Action getAction() {
        return action;
    }

    /**
     * @return the component UI object ID string.
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * Sends an action event to the registered action listeners.
     */
    public void fireAction() {
        fireActionPerformed();
    }

    /**
     * Removes the specified action listener so it no longer
     * receives action events from this component. If it is the
     * current <code>Action</code>, the action is cleared instead.
     *
     * @param l the action listener to be removed
     */
    public synchronized void removeActionListener(ActionListener l) {
        // Removing the bound Action clears it through setAction, which in turn comes back here
        // with the old action. By then getAction is already the new value, so the else branch
        // removes the listener.
        if ((l != null) && (getAction() == l)) {
            setAction(null);
        } else {
            listenerList.remove(ActionListener.class, l);
        }
    }

    /**
     * Sets the <code>Action</code> for the <code>ActionEvent</code> source.
     * The new <code>Action</code> replaces
     * any previously set <code>Action</code> but does not affect
     * <code>ActionListeners</code> independently added with
     * <code>addActionListener</code>.
     * If the <code>Action</code> is already a registered
     * <code>ActionListener</code>
     * for the <code>ActionEvent</code> source, it is not re-registered.
     * <p>
     * The enabled state and tool tip are taken from the new
     * <code>Action</code>. The <code>PropertyChangeListener</code> added by
     * the previous call to <code>setAction</code> is removed and a new one
     * from <code>createActionPropertyListener</code> is registered
     * using <code>addPropertyChangeListener</code>.
     *
     * @param a the <code>Action</code> for this component,
     * or <code>null</code>
     * @see Action
     * @see #getAction
     * @see #addActionListener
     * @see #removeActionListener
     */
    public void setAction(Action a) {
        Action oldValue = getAction();
        // Setting an action equal to the current one does nothing, so its listeners are not
        // re-registered or fired twice.
        if (action == null || !action.equals(a)) {
            action = a;
            if (oldValue != null) {
                removeActionListener(oldValue);
                // createActionPropertyListener returns null here, so null is passed to the Action
                // unless a subclass overrides it.
                oldValue.removePropertyChangeListener(actionPropertyListener);
                actionPropertyListener = null;
            }
            updateFromAction(action);
            if (action != null) {
                // Guards against registering the Action twice when the caller had already added it
                // with addActionListener.
                if (!containsListener(ActionListener.class, action)) {
                    addActionListener((ActionListener) action);
                }
                actionPropertyListener = createActionPropertyListener(action);
                action.addPropertyChangeListener(actionPropertyListener);
            }
            firePropertyChange("action", oldValue, action);
            revalidate();
            repaint();
        }
    }

    /**
     * Sets the command String used for <code>ActionEvents</code>
     * fired by this component.
     * <p>
     * If not set, the command String defaults to <code>getText</code>.
     *
     * @param command the String used for <code>ActionEvent</code>s
     */
    public void setActionCommand(String command) {
        actionCommand = command;
    }

    /**
     * Updates the enabled state and tool tip from the given action.
     * A <code>null</code> action enables the component and clears the tool tip.
     *
     * @param action the <code>Action</code> associated with this component
     */
    protected void updateFromAction(Action action) {
        setEnabled((action != null) ? action.isEnabled() : true);
        setToolTipText((action != null) ? (String) action.getValue(Action.SHORT_DESCRIPTION) : null);
    }

    /**
     * Creates the <code>PropertyChangeListener</code> registered on the
     * given <code>Action</code>. Returns <code>null</code> here;
     * subclasses may override.
     *
     * @param a The <code>Action</code> from which to register for
     *        <code>PropertyChangeEvents</code>.
     * @return the listener, or <code>null</code>
     * @see #setAction
     */
    protected PropertyChangeListener createActionPropertyListener(Action a) {
        return null;
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     *
     * @see EventListenerList
     */
    protected void fireActionPerformed() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        int modifiers = 0;
        // Takes the modifiers from the event being dispatched, so a shift or ctrl press that
        // triggered the action reaches the listeners.
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (currentEvent instanceof InputEvent) {
            modifiers = ((InputEvent) currentEvent).getModifiers();
        } else if (currentEvent instanceof ActionEvent) {
            modifiers = ((ActionEvent) currentEvent).getModifiers();
        }
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                actionCommand != null ? actionCommand : getText(),
                EventQueue.getMostRecentEventTime(), modifiers);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(e);
            }
        }
    }

    /**
     * Text action that fires the action of the focused
     * <code>ActionTextArea</code>; enabled only while it has
     * action listeners.
     */
    static class AcceptAction extends TextAction {

        AcceptAction() {
            super(ACCEPT_ACTION_NAME);
        }

        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getFocusedComponent();
            if (target instanceof ActionTextArea) {
                ActionTextArea field = (ActionTextArea) target;
                field.fireAction();
            }
        }

        /**
         * Reports the action as disabled when the focused area has no listeners, so a key binding
         * does not fire into nothing.
         */
        public boolean isEnabled() {
            JTextComponent target = getFocusedComponent();
            if (target instanceof ActionTextArea) {
                return ((ActionTextArea) target).hasActionListener();
            }
            return false;
        }
    }

    /////////////////
    // Accessibility support
    ////////////////

    /**
     * Accessibility support for <code>ActionTextArea</code>; reports the
     * component as multi-line.
     */
    protected static class AccessibleActionTextArea extends AccessibleJTextComponent {
        private final ActionTextArea outer;

        protected AccessibleActionTextArea(ActionTextArea outer) {
            outer.super();
            this.outer = outer;
        }

        public AccessibleStateSet getAccessibleStateSet() {
            AccessibleStateSet states = super.getAccessibleStateSet();
            // Marks the component as multi-line for assistive tools, which matches the text-area
            // UI it uses.
            states.add(AccessibleState.MULTI_LINE);
            return states;
        }
    }//inner class AccessibleActionTextArea

    protected boolean hasActionListener() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                return true;
            }
        }
        return false;
    }

    private boolean containsListener(Class c, ActionListener l) {
        boolean found = false;
        Object[] listeners = listenerList.getListenerList();
        // Compares by identity, not equals, and checks every pair instead of stopping at the first
        // match.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if ((listeners[i] == c)
                    && (listeners[i + 1] == l)) {
                found = true;
            }
        }
        return found;
    }
}
