/*
 * Event-listener interface with one callback that receives a CellEvent.
 */
package ch.tea.toohot.gui;

import java.util.EventListener;

public interface CrosswordClickListener extends EventListener {
  void crosswordClickPerformed(final CellEvent p_event);
}
