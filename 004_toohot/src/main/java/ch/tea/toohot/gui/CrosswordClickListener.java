/*
 * Callback for a click on a crossword cell, passed as a CellEvent.
 */
package ch.tea.toohot.gui;

import java.util.EventListener;

public interface CrosswordClickListener extends EventListener {
	public void crosswordClickPerformed(CellEvent e);
}
