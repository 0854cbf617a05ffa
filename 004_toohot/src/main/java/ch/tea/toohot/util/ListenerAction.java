package ch.tea.toohot.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Wraps a listener so events arrive with this action as source and the stored command, not the
 * original event's command.
 */
public class ListenerAction extends AbstractAction {
	private ActionListener listener;
	private String command;
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// The listener must be set first, or this throws a NullPointerException.
		listener.actionPerformed(new ActionEvent(this, 0, command));
	}

	public ListenerAction() {
		super();
	}

	/**
	 * @param name
	 */
	public ListenerAction(String name) {
		super(name);
	}

	/**
	 * @param name
	 * @param icon
	 */
	public ListenerAction(String name, Icon icon) {
		super(name, icon);
	}

	/**
	 * @param command The command to set.
	 */
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * @param listener
	 *            The listener to set.
	 */
	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
