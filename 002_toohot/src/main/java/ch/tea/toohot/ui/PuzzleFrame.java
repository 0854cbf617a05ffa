/*
 * Internal frame that shows a TextPane at 100 by 100 on construction.
 */
package ch.tea.toohot.ui;

import javax.swing.JInternalFrame;

public class PuzzleFrame extends JInternalFrame {

    public PuzzleFrame() {
        add(new TextPane());
        setSize(100,100);
        show();
    }

}
