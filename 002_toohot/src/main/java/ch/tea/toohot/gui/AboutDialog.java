/*
 * Builds a modal About dialog owned by the main frame. It has a header with a logo, an enlarged
 * title, version text and a description, then a tabbed pane with a project-text tab and a licence
 * tab, then a footer with a bold name, info and contact text and a Close button. Almost all
 * wording comes from Main.getString lookups. The licence tab fills a template from the compiler
 * licence record when Main reports that licence valid, and shows a fixed message otherwise. The
 * dialog listens to its own Close button and disposes itself.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.StringRecord;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class AboutDialog extends JDialog implements ActionListener, Translatable, Localizable {
  public AboutDialog(final MainFrame p_owner) {
    // The third argument makes the dialog modal, so the owner frame stays blocked until the dialog
    // is disposed.
    super(p_owner, Main.getString("2s"), true);

    initLayout();

    // Runs after the content is built; it makes the window's close box release the dialog, just as
    // the Close button does.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  private JPanel createTextPanel() {
    JPanel textPanel = new JPanel(new BorderLayout());

    String projectText = "";
    JTextArea aboutTextArea = new JTextArea(projectText + Main.getString("0i")
        + "\n\n" + Main.getString("0p"));
    // Giving the area the panel's background, word wrapping and no editing makes it read like a
    // multi-line label that still scrolls when the text is long.
    aboutTextArea.setBackground(textPanel.getBackground());
    aboutTextArea.setLineWrap(true);
    aboutTextArea.setWrapStyleWord(true);
    aboutTextArea.setEditable(false);

    JScrollPane scrollPane = new JScrollPane(aboutTextArea);
    // The empty 5-pixel border pads the text away from the tab edge.
    scrollPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    textPanel.add(scrollPane, BorderLayout.CENTER);

    return textPanel;
  }

  private JPanel createLicencePanel() {
    String licenceText;
    StringRecord compilerLicenceData = Main.getCompilerLicence();

    // The template under key 7q is filled in the order %1 to %4, with the record's first, third,
    // fifth and fourth fields. Each pass works on the result of the one before. So a field value
    // that itself contains a later marker, such as %3, would also be replaced.
    if (Main.isCompilerLicenceValid()) {
      licenceText = Utils.replaceAllOccurrences(Utils.replaceAllOccurrences(Utils.replaceAllOccurrences(Utils.replaceAllOccurrences(Main.getString("7q"),
          "%1", compilerLicenceData.getFirst()), "%2", compilerLicenceData.getThird()), "%3",
          compilerLicenceData.getFifth()), "%4", compilerLicenceData.getFourth());
    } else {
      licenceText = Main.getString("7r");
    }

    JPanel licencePanel = new JPanel(new BorderLayout());

    JTextArea licenceTextArea = new JTextArea(licenceText);
    licenceTextArea.setBackground(licencePanel.getBackground());
    licenceTextArea.setLineWrap(true);
    licenceTextArea.setWrapStyleWord(true);
    licenceTextArea.setEditable(false);

    JScrollPane scrollPane = new JScrollPane(licenceTextArea);
    scrollPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    licencePanel.add(scrollPane, BorderLayout.CENTER);

    return licencePanel;
  }

  private void initLayout() {
    GridBagLayout gridBagLayout = new GridBagLayout();
    // One constraints object is reused for every cell of both grids, so each setting stays in
    // force until it is changed. For example, the fill HORIZONTAL and weightx 1.0 set for the
    // title also apply to the version and description rows.
    GridBagConstraints gbc = new GridBagConstraints();
    JPanel buttonPanel, southPanel;

    JPanel topPanel = new JPanel(new BorderLayout());
    JPanel glogoPanel = new JPanel(gridBagLayout);

    // Create the logo panel
    gbc.gridx = 0;
    gbc.gridy = 0;
    // The logo spans rows 0 and 1 of column 0, so the title and version stack beside it. Both rows
    // get weighty 0.5, with the title anchored to the bottom and the version to the top, so the
    // two lines meet in the middle.
    gbc.gridheight = 2;
    gbc.anchor = GridBagConstraints.NORTH;
    JLabel logoLabel = new JLabel(new ImageIcon(Main.urlLoader.findResource("files/img/tea_logo.png")));
    logoLabel.setBackground(Color.blue);
    logoLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 11, 11));
    glogoPanel.add(logoLabel, gbc);

    // Create the label that displays the product title
    JLabel titleLabel = new JLabel(Main.getString("X"));
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 0.5;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.SOUTHWEST;
    Font titleFont = titleLabel.getFont();
    // Scales the title font by 1.3 and truncates. For example, 12 pt becomes 15.6, which the int
    // cast turns into 15.
    titleLabel.setFont(new Font(titleFont.getFontName(), titleFont.getStyle(),
        (int) (titleFont.getSize() * 1.3)));
    glogoPanel.add(titleLabel, gbc);

    // Create the version information label
    JLabel versionLabel = new JLabel(Main.getString("2P") + "0.6.3"
        + ", " + "Build: 2004-01-16");
    gbc.gridy = 1;
    gbc.weighty = 0.5;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    glogoPanel.add(versionLabel, gbc);

    gbc.gridx = 0;
    gbc.gridy = 2;
    // Spanning two columns puts the description on row 2, under both the logo and the title
    // columns.
    gbc.gridwidth = 2;
    gbc.weighty = 0.5;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    JTextArea descriptionLabel = new JTextArea(Main.getString("2V"));
    descriptionLabel.setBackground(topPanel.getBackground());
    descriptionLabel.setLineWrap(true);
    descriptionLabel.setWrapStyleWord(true);
    descriptionLabel.setEditable(false);
    glogoPanel.add(descriptionLabel, gbc);

    // Add the logo panel to the top panel
    topPanel.add(glogoPanel, BorderLayout.NORTH);

    // Setup the tab panel with project and licence information
    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.add(createTextPanel(), Main.getString("2E"));
    tabbedPane.add(createLicencePanel(), Main.getString("4J"));

    topPanel.add(tabbedPane, BorderLayout.CENTER);

    southPanel = new JPanel();
    southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.Y_AXIS));

    // Create the info panel
    JPanel infoPanel = new JPanel(gridBagLayout);

    JLabel teaSignLabel = new JLabel("Northwind Labs");
    // Only the name of the enlarged title font is reused here; the style and size are fixed at
    // bold 18.
    Font titleFont2 = titleLabel.getFont();
    teaSignLabel.setFont(new Font(titleFont2.getFontName(), Font.BOLD, 18));
    teaSignLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0.20;
    gbc.gridwidth = 2;
    // setConstraints stores a copy of gbc for this label, and add without constraints keeps that
    // copy, so later edits to gbc don't move the label.
    gridBagLayout.setConstraints(teaSignLabel, gbc);
    infoPanel.add(teaSignLabel);

    JTextArea infoLabel = new JTextArea(Main.getString("2W"));
    infoLabel.setBackground(topPanel.getBackground());
    infoLabel.setEditable(false);
    infoLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    infoPanel.add(infoLabel, gbc);

    JTextArea contactLabel = new JTextArea(Main.getString("2X") + "\n"
        + "info@northwind.example" + "\n" + "http://www.northwind.example/");
    contactLabel.setBackground(topPanel.getBackground());
    contactLabel.setEditable(false);
    contactLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 11));
    gbc.gridx = 1;
    gbc.gridy = 1;
    // weightx 0.2 on the left cell and 0.8 here share any spare width in a ratio of about 1:4.
    gbc.weightx = 0.8;
    gbc.gridwidth = 1;
    infoPanel.add(contactLabel, gbc);
    southPanel.add(infoPanel);

    // Create panel for the "Close" button
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    JButton closeButton = new JButton(Main.getString("N"));
    // actionPerformed never reads this command; any action from the button closes the dialog.
    closeButton.setActionCommand("N");
    closeButton.addActionListener(this);
    buttonPanel.add(closeButton);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
    southPanel.add(buttonPanel);
    topPanel.add(southPanel, BorderLayout.SOUTH);

    topPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
    getContentPane().add(topPanel, BorderLayout.CENTER);
  }

  // Interface ActionListener
  public void actionPerformed(final ActionEvent p_event) {
    // Only the Close button registers this listener, so this runs when that button is pressed.
    dispose();
  }
}
