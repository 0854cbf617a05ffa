/*
 * Bare JTextComponent subclass whose constructor adds nothing.
 */
package ch.tea.toohot.ui;

import javax.swing.text.JTextComponent;

public class TextPane extends JTextComponent {

    public TextPane() {

    }

}
