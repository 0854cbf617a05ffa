/*
 * Shows a modal dialog, owned by the given frame, with a logo, an enlarged title, a version line,
 * a scrollable read-only description and one button that closes it. The constructor lays
 * everything out once through buildLayout, taking the texts from Main.getString lookups and the
 * logo from Main.urlLoader. The dialog is its own button listener, and both the button and the
 * window close control dispose it rather than hide it.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AboutDialog2 extends JDialog implements ActionListener, Translatable, Localizable
{
    // our lables & components
    private JLabel titleLabel, versionLabel, subtitleLabel, authorLabel;
    private JTextArea descriptionArea;
    private JButton closeButton;
    private JButton okButton;
    private JTextField urlField, emailField;

    // constructor
    public AboutDialog2(java.awt.Frame parent)
    {
        // The true argument makes the dialog modal, so showing it blocks input to the parent frame
        // until it is disposed.
        super(parent, Main.getString("7y"), true);
        buildLayout();
        // Closing by the window control disposes the dialog, the same as the button does through
        // actionPerformed.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    // build our dialog
    private void buildLayout()
    {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JPanel p = new JPanel(new BorderLayout());
        JPanel headerPanel = new JPanel(gridBag);

        // The logo fills column 0 across both header rows, so the title and the version line can
        // stack beside it in column 1.
        c.gridx = 0; c.gridy = 0; c.gridheight = 2; c.anchor = GridBagConstraints.NORTH;
        JLabel l = new JLabel(new ImageIcon(Main.urlLoader.findResource("files/img/tea_logo.png")));
        l.setBackground(Color.blue);
        gridBag.setConstraints(l, c);
        // An 11-pixel right margin keeps the logo apart from the text column.
        l.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 11));
        headerPanel.add(l);

        titleLabel = new JLabel(Main.getString("X"));
        c.fill = GridBagConstraints.HORIZONTAL;
        // gridheight goes back to 1 because the shared constraints still carry the logo's span of
        // 2. An equal weighty of 0.5 for the title and the version splits spare height between the
        // two rows, and the SOUTHWEST and NORTHWEST anchors pull the two lines toward each other.
        c.gridx = 1; c.gridy = 0; c.weightx = 1.0; c.weighty = 0.5; c.gridheight = 1; c.anchor = GridBagConstraints.SOUTHWEST;
        Font f = titleLabel.getFont();
        // Scales the current font size by 1.5 and truncates, so 12 becomes 18 and 13 becomes 19
        // (19.5 cut down).
        titleLabel.setFont(new Font(f.getFontName(), f.getStyle(), (int)(f.getSize() * 1.5)));
        gridBag.setConstraints(titleLabel, c);
        headerPanel.add(titleLabel);

        versionLabel = new JLabel(Main.getString("2P") + "0.6.3" + ", " + "Build: 2004-01-16");

        c.gridy = 1;
        c.weighty = 0.5;
        c.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(versionLabel, c);
        headerPanel.add(versionLabel);

        p.add(headerPanel, BorderLayout.NORTH);

        JPanel infoPanel = new JPanel(new BorderLayout());
        descriptionArea = new JTextArea(Main.getString("sharewareInfo"));
        // The header background and the disabled editing make the wrapped text read like a label
        // while it still scrolls when long.
        descriptionArea.setBackground(headerPanel.getBackground());
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setEditable(false);
        JScrollPane infoScroll = new JScrollPane(descriptionArea);
        infoScroll.setBorder(BorderFactory.createEmptyBorder(11, 0, 11, 0));
        infoPanel.add(infoScroll, BorderLayout.CENTER);
        
        p.add(infoPanel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        okButton = new JButton(Main.getString("Y"));
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(11, 0, 0, 0));
        p.add(buttonPanel, BorderLayout.SOUTH);

        p.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));

        getContentPane().add(p, BorderLayout.CENTER);
    }

    // close the dialog
    public void actionPerformed(ActionEvent ev)
    {
        // Any action event closes the dialog; the OK button is the only component that registers
        // this listener.
        dispose();
    }
}
