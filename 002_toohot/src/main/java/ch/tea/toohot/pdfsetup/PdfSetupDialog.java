/*
 * Builds a modal dialog for PDF output options and stores them in Main's properties under keys
 * that start with user.pdf.setup. The options are five include/exclude checkboxes, a
 * left/right/top/bottom layout choice, paper size and orientation through PageSetupPanel, four
 * margins, a cell width and two fill colors. The constructor builds every widget and then
 * loadSettings fills them from the properties. Nothing is written back until OK, where
 * actionPerformed calls saveSettings, which turns each widget back into the same property strings.
 * Cancel or closing the window discards all edits. Each color button keeps its chosen color as its
 * own background, which both the color dialog and saving read.
 */
package ch.tea.toohot.pdfsetup;

import ch.tea.toohot.Main;
import ch.tea.toohot.gui.ColorDialog;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Serves as the listener for its own buttons and dispatches on the action command. The OK and
 * Cancel commands reuse the resource keys N and o that also supply their labels.
 */
public class PdfSetupDialog extends JDialog
        implements ActionListener, Translatable, Localizable {
    /**
     * Created in createOptionsPanel. It holds the paper size and orientation codes that
     * loadSettings sets and saveSettings reads.
     */
    private PageSetupPanel pageSetupPanel;
    /**
     * One instance is shared by both color buttons. It is created once in the constructor and
     * reused for every color pick.
     */
    private ColorDialog colorDialog;
    private JCheckBox showTitleBox;
    private JCheckBox showAuthorBox;
    private JCheckBox showCopyrightBox;
    private JCheckBox cluesSeparatePageBox;
    private JCheckBox showSolutionBox;
    private JRadioButton leftRadio;
    private JRadioButton rightRadio;
    private JRadioButton topRadio;
    private JRadioButton bottomRadio;

    private JTextField topField;
    private JTextField bottomField;
    private JTextField leftField;
    private JTextField rightField;
    private JTextField cellWidthField;
    /**
     * Margins passed to the constructor. They are used only as the first text of the margin fields
     * in createMarginPanel, and loadSettings then replaces that text with the stored properties or
     * their defaults.
     */
    private float topMargin;
    private float bottomMargin;
    private float leftMargin;
    private float rightMargin;

    /**
     * These buttons carry no text. Their background is the color value that gets edited, loaded
     * and saved.
     */
    private JButton blockColorButton;
    private JButton emptyColorButton;

    /**
     * parent must not be null, because its bounds are read to place the color dialog. The margins
     * are assigned before createButtonPanel because createMarginPanel reads them.
     * createButtonPanel must run before loadSettings, because loadSettings writes into the widgets
     * it creates.
     */
    public PdfSetupDialog(Frame parent,
                          float top, float bottom, float left, float right) {
        super(parent, true);
        this.topMargin = top;
        this.bottomMargin = bottom;
        this.leftMargin = left;
        this.rightMargin = right;
        setTitle("Arensus: " + Main.getString("4f"));
        createButtonPanel();
        colorDialog = new ColorDialog(this);
        // Passes the color dialog's current width and height and the parent's bounds to
        // Utils.centerRectIn, and uses the returned rectangle as the color dialog's bounds.
        colorDialog.setBounds(
                Utils.centerRectIn(colorDialog.getWidth(),
                        colorDialog.getHeight(), parent.getBounds()));
        loadSettings();
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * OK saves and then closes, and Cancel closes without saving. Both color buttons run the same
     * pick sequence. Any other command is ignored.
     */
    public void actionPerformed(ActionEvent evt) {
        String cmd;

        cmd = evt.getActionCommand();
        if (cmd.equals("N")) {     // OK Button
            saveSettings();
            dispose();
        } else if (cmd.equals("o")) {                 // Cancel Button
            dispose();
        } else if (cmd.equals("btBlockColor")) {
            // Seeds the dialog with the button's current color. Only a choice of 1 copies the new
            // color back; any other result leaves the button as it was.
            colorDialog.setColor(blockColorButton.getBackground());
            colorDialog.show();
            if (colorDialog.getChoice() == 1)
                blockColorButton.setBackground(colorDialog.getColor());
        } else if (cmd.equals("btEmptyColor")) {
            colorDialog.setColor(emptyColorButton.getBackground());
            colorDialog.show();
            if (colorDialog.getChoice() == 1)
                emptyColorButton.setBackground(colorDialog.getColor());
        }
    }

    /**
     * Besides the OK/Cancel row, this assembles the whole content pane: the options grid in the
     * center, the buttons at the bottom, and an 11-pixel empty border around everything.
     */
    private void createButtonPanel() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        JButton okButton = new JButton(Main.getString("N"));
        okButton.setActionCommand("N");
        okButton.addActionListener(this);
        buttonPanel.add(okButton);

        // Puts an 11-pixel gap between OK and Cancel.
        buttonPanel.add(Box.createHorizontalStrut(11));

        JButton cancelButton = new JButton(Main.getString("o"));
        cancelButton.setActionCommand("o");
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        // Copies the preferred size of one button onto the other so both are drawn the same size.
        if (okButton.getWidth() > cancelButton.getWidth())
            cancelButton.setPreferredSize(okButton.getPreferredSize());
        else
            okButton.setPreferredSize(cancelButton.getPreferredSize());

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(createOptionsPanel(), BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * GridBagLayout.setConstraints stores a copy of gc, so callers can keep changing the same
     * constraints object for the next component.
     */
    private void placeComponent(JComponent c, GridBagLayout g,
                                GridBagConstraints gc, int x, int y,
                                double wx, double wy) {
        gc.gridx = x;
        gc.gridy = y;
        gc.weightx = wx;
        gc.weighty = wy;
        g.setConstraints(c, gc);
    }

    /**
     * Lays out a 2x2 grid with every weight at 0. Insets carry over between placements in the
     * shared gc, so each placement sets its own insets first. The first cell keeps the default
     * zero insets, and later cells get 5-pixel gaps on the sides that face their neighbours.
     */
    private JPanel createOptionsPanel() {
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.BOTH;
        gc.anchor = GridBagConstraints.CENTER;

        JPanel mainPanel = new JPanel(g);

        // first column - first row
        JPanel cbPanel = createCheckBoxPanel();
        placeComponent(cbPanel, g, gc, 0, 0, 0.0, 0.0);
        mainPanel.add(cbPanel);

        // second column - first row
        JPanel layPanel = createLayoutPanel();
        gc.insets = new Insets(0, 5, 5, 0);
        placeComponent(layPanel, g, gc, 1, 0, 0.0, 0.0);
        mainPanel.add(createColorPanel());

        // first column - second row
        pageSetupPanel = new PageSetupPanel();
        gc.insets = new Insets(5, 0, 0, 5);
        placeComponent(pageSetupPanel, g, gc, 0, 1, 0.0, 0.0);
        mainPanel.add(pageSetupPanel);

        // second column - second row
        JPanel marginPanel = createMarginPanel();
        gc.insets = new Insets(5, 5, 0, 0);
        placeComponent(marginPanel, g, gc, 1, 1, 0.0, 0.0);
        mainPanel.add(marginPanel);

        return mainPanel;
    }

    /**
     * Three rows of right-aligned labels in column 0 and their controls in column 1. The insets of
     * 0,0,5,5 are set once and apply to every cell. Column 2 holds a single unit label next to the
     * cell-width field in row 0.
     */
    private JPanel createColorPanel() {
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        JPanel mainPanel = new JPanel(g);
        JLabel l;

        l = new JLabel(Main.getString("66"), SwingConstants.RIGHT);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.insets = new Insets(0, 0, 5, 5);
        mainPanel.add(l, gc);

        l = new JLabel(Main.getString("6E"), SwingConstants.RIGHT);
        gc.gridy = 1;
        mainPanel.add(l, gc);

        l = new JLabel(Main.getString("6F"), SwingConstants.RIGHT);
        gc.gridy = 2;
        mainPanel.add(l, gc);

        // The field starts empty, and loadSettings fills it from user.pdf.setup.widthcell.
        cellWidthField = new JTextField(5);
        gc.gridx = 1;
        gc.gridy = 0;
        mainPanel.add(cellWidthField, gc);

        blockColorButton = new JButton();
        blockColorButton.setPreferredSize(new Dimension(15, 15));
        blockColorButton.setActionCommand("btBlockColor");
        blockColorButton.addActionListener(this);

        gc.gridy = 1;
        mainPanel.add(blockColorButton, gc);

        emptyColorButton = new JButton();
        emptyColorButton.setPreferredSize(new Dimension(15, 15));
        emptyColorButton.setActionCommand("btEmptyColor");
        emptyColorButton.addActionListener(this);

        gc.gridy = 2;
        mainPanel.add(emptyColorButton, gc);

        gc.gridx = 2;
        gc.gridy = 0;
        l = new JLabel(Main.getString("4k"), SwingConstants.RIGHT);
        mainPanel.add(l, gc);

        return mainPanel;
    }

    /**
     * Four rows by three columns: labels with weight 0, text fields with weight 1 so any extra
     * width goes to the fields, and a unit label at the end of each row. The panel gets a titled
     * border.
     */
    private JPanel createMarginPanel() {
        GridBagLayout g = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        JPanel inputPanel = new JPanel(g);
        JPanel mainPanel = new JPanel(g);
        JLabel l;

        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(2, 2, 2, 2);

        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        l = new JLabel(Main.getString("4g"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 1;
        l = new JLabel(Main.getString("4h"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 2;
        l = new JLabel(Main.getString("4i"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 3;
        l = new JLabel(Main.getString("4j"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridx = 1;
        gc.gridy = 0;
        gc.weightx = 1;
        // The initial text comes from Float.toString, so a margin of 1.5f shows as 1.5 until
        // loadSettings overwrites it.
        topField = new JTextField(Float.toString(topMargin), 5);
        topField.setSize(new Dimension(20, 250));
        g.setConstraints(topField, gc);
        mainPanel.add(topField);

        gc.gridy = 1;
        bottomField = new JTextField(Float.toString(bottomMargin), 5);
        bottomField.setSize(new Dimension(20, 250));
        g.setConstraints(bottomField, gc);
        mainPanel.add(bottomField);

        gc.gridy = 2;
        leftField = new JTextField(Float.toString(leftMargin), 5);
        leftField.setSize(new Dimension(20, 250));
        g.setConstraints(leftField, gc);
        mainPanel.add(leftField);

        gc.gridy = 3;
        rightField = new JTextField(Float.toString(rightMargin), 5);
        rightField.setSize(new Dimension(20, 250));
        g.setConstraints(rightField, gc);
        mainPanel.add(rightField);

        gc.gridx = 2;
        gc.gridy = 0;
        gc.weightx = 0;
        l = new JLabel(Main.getString("4k"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 1;
        l = new JLabel(Main.getString("4k"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 2;
        l = new JLabel(Main.getString("4k"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        gc.gridy = 3;
        l = new JLabel(Main.getString("4k"), SwingConstants.RIGHT);
        g.setConstraints(l, gc);
        mainPanel.add(l);

        mainPanel.setBorder(BorderFactory.createTitledBorder(Main.getString("5n")));
        return mainPanel;
    }

    /**
     * The ButtonGroup lets at most one of the four buttons be selected. No button is selected
     * here; loadSettings picks one from the stored value.
     */
    private JPanel createLayoutPanel() {
        JPanel mainPanel = new JPanel();
        ButtonGroup g = new ButtonGroup();

        leftRadio = new JRadioButton(Main.getString("5d"));
        rightRadio = new JRadioButton(Main.getString("5e"));
        topRadio = new JRadioButton(Main.getString("5f"));
        bottomRadio = new JRadioButton(Main.getString("5g"));

        g.add(leftRadio);
        g.add(rightRadio);
        g.add(topRadio);
        g.add(bottomRadio);

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(leftRadio);
        mainPanel.add(rightRadio);
        mainPanel.add(topRadio);
        mainPanel.add(bottomRadio);
        mainPanel.setBorder(BorderFactory.createTitledBorder(Main.getString("5m")));
        return mainPanel;
    }

    /**
     * The display order differs from the creation order: the solution box is added above the
     * clues-on-separate-page box.
     */
    private JPanel createCheckBoxPanel() {
        JPanel mainPanel = new JPanel();

        showTitleBox = new JCheckBox(Main.getString("5h"));
        showAuthorBox = new JCheckBox(Main.getString("5i"));
        showCopyrightBox = new JCheckBox(Main.getString("5j"));
        cluesSeparatePageBox = new JCheckBox(Main.getString("5k"));
        showSolutionBox = new JCheckBox(Main.getString("5l"));

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(showTitleBox);
        mainPanel.add(showAuthorBox);
        mainPanel.add(showCopyrightBox);
        mainPanel.add(showSolutionBox);
        mainPanel.add(cluesSeparatePageBox);
        return mainPanel;
    }

    /**
     * Each checkbox is checked only when its property equals exactly yes. A missing property
     * counts as yes, while any other text, such as no or YES, leaves the box unchecked.
     */
    private void loadSettings() {
        String result;
        showTitleBox.setSelected("yes".equals(Main.getProperty("user.pdf.setup.showtitle", "yes")));
        showAuthorBox.setSelected("yes".equals(Main.getProperty("user.pdf.setup.showauthor", "yes")));
        showCopyrightBox.setSelected("yes".equals(Main.getProperty("user.pdf.setup.showcopyright", "yes")));
        showSolutionBox.setSelected("yes".equals(Main.getProperty("user.pdf.setup.showsolution", "yes")));
        cluesSeparatePageBox.setSelected("yes".equals(Main.getProperty("user.pdf.setup.cluesonseparatepage", "yes")));

        // A stored value other than the four names selects no radio button. saveSettings would
        // then write an empty layout unless the user picks one.
        result = Main.getProperty("user.pdf.setup.layout", "left");
        if ("left".equals(result)) {
            leftRadio.setSelected(true);
        } else if ("right".equals(result)) {
            rightRadio.setSelected(true);
        } else if ("top".equals(result)) {
            topRadio.setSelected(true);
        } else if ("bottom".equals(result)) {
            bottomRadio.setSelected(true);
        }

        // Paper sizes are stored as names and mapped to the panel's size codes 100 to 104. This
        // table must stay in step with the reverse mapping in saveSettings. For example, "letter"
        // maps to 103 and back.
        result = Main.getProperty("user.pdf.setup.size", "a4");
        if ("a4".equals(result)) {
            pageSetupPanel.setPaperSize(PageSetupPanel.PAPER_A4);
        } else if ("a5".equals(result)) {
            pageSetupPanel.setPaperSize(PageSetupPanel.PAPER_A5);
        } else if ("b5".equals(result)) {
            pageSetupPanel.setPaperSize(PageSetupPanel.PAPER_B5);
        } else if ("letter".equals(result)) {
            pageSetupPanel.setPaperSize(PageSetupPanel.PAPER_LETTER);
        } else if ("legal".equals(result)) {
            pageSetupPanel.setPaperSize(PageSetupPanel.PAPER_LEGAL);
        }

        // An unrecognized orientation value leaves the panel's orientation as it was. The same
        // holds for an unknown paper size above.
        result = Main.getProperty("user.pdf.setup.orientation", "vertical");
        if ("vertical".equals(result)) {
            pageSetupPanel.setOrientation(PageSetupPanel.ORIENTATION_PORTRAIT);
        } else if ("horizontal".equals(result)) {
            pageSetupPanel.setOrientation(PageSetupPanel.ORIENTATION_LANDSCAPE);
        }

        // Margins and cell width are copied as raw text with no parsing. When a property is
        // missing, the defaults apply, for example 1.5 for top and bottom and 1.0 for left and
        // right.
        topField.setText(Main.getProperty("user.pdf.setup.top", "1.5"));
        bottomField.setText(Main.getProperty("user.pdf.setup.bottom", "1.5"));
        leftField.setText(Main.getProperty("user.pdf.setup.left", "1.0"));
        rightField.setText(Main.getProperty("user.pdf.setup.right", "1.0"));
        cellWidthField.setText(Main.getProperty("user.pdf.setup.widthcell", "0.8"));
        // Colors are stored as hex strings. Utils.parseHexColor reads them here, and saveSettings
        // writes them back with Utils.colorToHex.
        blockColorButton.setBackground(Utils.parseHexColor(Main.getProperty("user.pdf.setup.block.color",
                "cccccc")));
        emptyColorButton.setBackground(Utils.parseHexColor(Main.getProperty("user.pdf.setup.empty.color",
                "eeeeee")));
    }

    /**
     * Writes every key on each call. The single result variable is reused for the layout, size and
     * orientation sections, which is why a value that matches no branch keeps the previous
     * section's string.
     */
    private void saveSettings() {
        int i;
        String result = "";

        // Writes yes or no, the two values that loadSettings tells apart.
        Main.setProperty("user.pdf.setup.showtitle", showTitleBox.isSelected() ? "yes" : "no");
        Main.setProperty("user.pdf.setup.showauthor", showAuthorBox.isSelected() ? "yes" : "no");
        Main.setProperty("user.pdf.setup.showcopyright", showCopyrightBox.isSelected() ? "yes" : "no");
        Main.setProperty("user.pdf.setup.showsolution", showSolutionBox.isSelected() ? "yes" : "no");
        Main.setProperty("user.pdf.setup.cluesonseparatepage", cluesSeparatePageBox.isSelected() ? "yes" : "no");

        // result starts as an empty string, so with no radio selected, user.pdf.setup.layout is
        // stored as empty.
        if (leftRadio.isSelected()) result = "left";
        else if (rightRadio.isSelected()) result = "right";
        else if (topRadio.isSelected()) result = "top";
        else if (bottomRadio.isSelected()) result = "bottom";
        Main.setProperty("user.pdf.setup.layout", result);

        // When the size is outside 100 to 104, result still holds the layout name, and that name
        // is written as the size.
        i = pageSetupPanel.getPaperSize();
        if (i == PageSetupPanel.PAPER_A4) result = "a4";
        else if (i == PageSetupPanel.PAPER_A5) result = "a5";
        else if (i == PageSetupPanel.PAPER_B5) result = "b5";
        else if (i == PageSetupPanel.PAPER_LETTER) result = "letter";
        else if (i == PageSetupPanel.PAPER_LEGAL) result = "legal";
        Main.setProperty("user.pdf.setup.size", result);

        // Just as for the size, an orientation code that matches neither constant leaves result
        // holding the paper size name, and that name is written as the orientation.
        i = pageSetupPanel.getOrientation();
        if (i == PageSetupPanel.ORIENTATION_LANDSCAPE) result = "horizontal";
        else if (i == PageSetupPanel.ORIENTATION_PORTRAIT) result = "vertical";
        Main.setProperty("user.pdf.setup.orientation", result);

        // The field text is written without checking. A non-numeric entry is stored as it is and
        // shows up again on the next load.
        Main.setProperty("user.pdf.setup.top", topField.getText());
        Main.setProperty("user.pdf.setup.bottom", bottomField.getText());
        Main.setProperty("user.pdf.setup.left", leftField.getText());
        Main.setProperty("user.pdf.setup.right", rightField.getText());
        Main.setProperty("user.pdf.setup.widthcell", cellWidthField.getText());

        // Saves the button backgrounds as hex strings in the format loadSettings parses.
        Main.setProperty("user.pdf.setup.block.color", Utils.colorToHex(blockColorButton.getBackground()));
        Main.setProperty("user.pdf.setup.empty.color", Utils.colorToHex(emptyColorButton.getBackground()));
    }
}
