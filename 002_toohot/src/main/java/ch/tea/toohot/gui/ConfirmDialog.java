/*
 * Modal dialog that shows a resource text with a value filled in, lets the user edit that value
 * and reports which of three buttons closed it. Callers must call setText before the user can
 * type, because every edit runs stateChanged, which compares the field against originalText. Each
 * change travels from InputPanel's document listener to stateChanged, which toggles the first two
 * buttons. After setVisible returns, getResult and getText give the outcome.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConfirmDialog extends JDialog
                            implements ActionListener, ChangeListener
{
    /**
     * The "q" button gives RESULT_1, "r" gives RESULT_2 and "o" gives RESULT_3; closing the window
     * leaves result at 0.
     */
    public static final int RESULT_1 = 1;
    public static final int RESULT_2 = 2;
    public static final int RESULT_3 = 3;
    
    private InputPanel inputPanel;
    private JButton firstButton;
    private JButton secondButton;
    private String originalText;
    private int result;
    
    public ConfirmDialog(Frame owner)
    {
        // Modal, so setVisible blocks the caller until a button calls dispose.
        super (owner, true);
        this.setTitle(("Arensus: " + Main.getString("t")));
        buildLayout();
        pack();
        this.setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);
    }
    
    /**
     * Maps the pressed button's action command to a result code and closes the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        
        if(cmd.equals("o"))
        {
            result = RESULT_3;
            this.dispose();
        }
        else if(cmd.equals("q"))
        {
            result = RESULT_1;
            this.dispose();
        }
        else if(cmd.equals("r"))
        {
            result = RESULT_2;
            this.dispose();
        }
    }
    
    public String getText()
    {
        return inputPanel.getText();
    }
    
    public int getResult()
    {
        return result;
    }
    
    /**
     * The value is stored before it goes into the field because setValue fires document events
     * whose stateChanged reads originalText; the last call sets the buttons even when no event
     * fires.
     */
    public void setText(String value)
    {
        originalText = value;
        inputPanel.setValue(value);
        stateChanged(null);
    }
    
    /**
     * Once the text differs from the original, the first button is enabled and the second
     * disabled; matching text reverses this, so only one of the two is usable at a time. Example:
     * original "abc", typed "abd" enables the first button.
     */
    public void stateChanged(ChangeEvent e)
    {
        boolean enabled = !originalText.equals(inputPanel.getText());
        
        firstButton.setEnabled(enabled);
        secondButton.setEnabled(!enabled);
    }

    /**
     * Puts the edit panel in the center and three right-aligned buttons below it; the "o" button
     * is never disabled.
     */
    private void buildLayout()
    {
        JButton button = null;
        JPanel panel = null;
        
        inputPanel = new InputPanel(this);
        inputPanel.setListener(this);
        /* buttons ---------------------------------------------------- */
        panel = new JPanel (new FlowLayout(FlowLayout.RIGHT));
        firstButton = new JButton (Main.getString("q"));
        firstButton.setActionCommand("q");
        firstButton.addActionListener(this);
        
        secondButton = new JButton (Main.getString("r"));
        secondButton.setActionCommand("r");
        secondButton.addActionListener(this);
        
        button = new JButton (Main.getString("o"));
        button.setActionCommand("o");
        button.addActionListener(this);
        
        panel.add(firstButton);
        panel.add(secondButton);
        panel.add(button);
        panel.setBorder(new EmptyBorder(0, 6, 6, 6));
        
        getContentPane().add(inputPanel, BorderLayout.CENTER);
        getContentPane().add(panel, BorderLayout.SOUTH);
    }
    
    /*##########################################################################
     *## inner classes
     *##########################################################################
     */
    public static class InputPanel extends JPanel
    {
        private final ConfirmDialog owner;
        private JTextArea infoArea;
        private JTextField inputField;
        /**
         * Told of every insert, remove or attribute change in the input field; while it is null,
         * edits notify nobody.
         */
        ChangeListener listener;
        
        public InputPanel(ConfirmDialog cd)
        {
            this.owner = cd;
            listener = null;
            buildLayout();
        }
        
        public String getText()
        {
            return inputField.getText();
        }
        
        public void setListener(ChangeListener cl)
        {
            listener = cl;
        }
        
        public void setInfo(String infoText)
        {
            infoArea.setText(infoText);
        }
        
        /**
         * Fills the field and writes the resource text, with each "%1" replaced by the value, into
         * the info area above it.
         */
        public void setValue(String value)
        {
            String infoText = Utils.replaceAllOccurrences
                (Main.getString("4E"), "%1", value);
            
            inputField.setText(value);
            infoArea.setText(infoText);
        }
        
        private void buildLayout()
        {
            JPanel panel = null;
            JLabel label = null;
            
            this.setLayout(new BorderLayout());
            infoArea = new JTextArea();
            // The read-only info area takes the panel background and wraps at word boundaries, so
            // it reads like a multi-line label.
            infoArea.setBackground(this.getBackground());
            infoArea.setWrapStyleWord(true);
            infoArea.setLineWrap(true);
            infoArea.setEditable(false);
            JScrollPane jsp = new JScrollPane(infoArea);
            jsp.setBorder(null);
            panel = new JPanel(new BorderLayout());
            label = new JLabel(Main.getString("s"));
            label.setBorder(new EmptyBorder(11, 0, 5, 0));
            inputField = new JTextField(15);
            // All three callbacks forward the same way, so any change to the field's text reaches
            // the listener.
            inputField.getDocument().addDocumentListener(new DocumentListener()
            {
                public void changedUpdate(DocumentEvent e)
                {
                    if(listener != null)
                    {
                        listener.stateChanged(new ChangeEvent(this));
                    }
                }
                public void insertUpdate(DocumentEvent e)
                {
                    if(listener != null)
                    {
                        listener.stateChanged(new ChangeEvent(this));
                    }
                }
                public void removeUpdate(DocumentEvent e)
                {
                    if(listener != null)
                    {
                        listener.stateChanged(new ChangeEvent(this));
                    }
                }
            });
            panel.add(label, BorderLayout.NORTH);
            panel.add(inputField, BorderLayout.SOUTH);
            
            this.add(jsp, BorderLayout.CENTER);
            this.add(panel, BorderLayout.SOUTH);
            this.setBorder(new EmptyBorder(11, 11, 11, 11));
        }
    }
}
