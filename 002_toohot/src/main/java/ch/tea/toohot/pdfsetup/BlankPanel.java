package ch.tea.toohot.pdfsetup;

import javax.swing.JPanel;

/**
 * An empty panel.
 */
public class BlankPanel extends JPanel {
}
