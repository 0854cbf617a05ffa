/*
 * Shows generated puzzle grids one per tab, the selected grid's solution rows in a table beside
 * them, and a status line below. Each grid is stored in entries under its 1-based tab number as a
 * string, which is also the tab title, so addPuzzle, stateChanged, updatePuzzle and solveSelected
 * all find a grid by turning a tab index into that key. updatePuzzle changes only the most
 * recently added grid and reports how much of it is filled.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.InternalFrameManager;
import ch.tea.toohot.Main;
import ch.tea.toohot.TableFactory;
import ch.tea.toohot.board2.BoardPanel;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PuzzleTabsPanel extends JPanel
                             implements ChangeListener, Localizable
{
    private TablePanel solutionView;
    private JTabbedPane tabs;
    private JLabel statusLabel;
    private JLabel sideLabel;
    private JTextArea infoArea;
    /**
     * Maps "1", "2", ... to PuzzleEntry objects; clearPuzzles leaves it as it is, and later
     * addPuzzle calls replace entries under the same keys.
     */
    private Hashtable entries;
    /**
     * Number of tabs added since the last clear, which is also the key of the newest entry.
     */
    private int count;
    
    public PuzzleTabsPanel()
    {
        buildLayout();
        initFields();
    }
    
    public void addPuzzle(Cell [][]grid, Vector solution)
    {
        // Incrementing first makes the key equal to the new tab's 1-based position: with two tabs
        // present, the third puzzle gets key "3".
        count++;
        PuzzleEntry entry = new PuzzleEntry();
        String key = String.valueOf(count);
        
        entry.view = new BoardPanel(grid);
        entry.grid = grid;
        entry.solution = solution;
        
        tabs.addTab (key, new JScrollPane(entry.view));
        // Adding the first tab selects it and fires stateChanged before the entry is stored, so
        // that call finds nothing; the solution is shown here instead.
        if(count == 1)
        {
            solutionView.setRows(solution);
        }
        entries.put(key, entry);
    }
    
    public void clearPuzzles()
    {
        tabs.removeAll();
        count = 0;
    }
    
    public void setInfoText (String text)
    {
        infoArea.setText (text);
    }
    
    public void setSideText (String text)
    {
        sideLabel.setText (text);
    }
    
    /**
     * Runs on every tab selection change; index 0 maps to key "1". With no tab selected the index
     * is -1, key "0" matches nothing and the solution table keeps its rows.
     */
    public void stateChanged(ChangeEvent e)
    {
        int tab = tabs.getSelectedIndex();
        PuzzleEntry pe = (PuzzleEntry) entries.get(String.valueOf(tab + 1));
        if(pe != null)
        {
            solutionView.setRows(pe.solution);
        }
        statusLabel.setText ((new StringBuffer())
                             .append ("Puzzle ").append (tab + 1)
                             .append (" von insgesamt ").append (count)
                             .append (".").toString());
        this.updateUI();
    }

    /**
     * Refreshes the newest entry, key count, which holds the grid still being built; the solution
     * table follows only when that tab, index count-1, is selected. The status line shows the fill
     * percentage even when no entry exists.
     */
    public void updatePuzzle (Cell [][]grid, Vector solution)
    {
        PuzzleEntry entry = null;
        
        entry = (PuzzleEntry) entries.get(String.valueOf(count));
        if(entry != null)
        {
            entry.view.setCells(grid);
            entry.grid = grid;
            entry.solution = solution;
            if(tabs.getSelectedIndex() == count-1)
            {
                solutionView.setRows(solution);
            }
        }
        statusLabel.setText ("" + percentFilled(grid) + "% fertig erstellt.");
    }
    
    /**
     * Opens the selected grid as a playable puzzle. Nothing happens while no tab is selected, for
     * example after clearPuzzles.
     */
    final void solveSelected()
    {
        int sel = tabs.getSelectedIndex();
        
        if(sel >= 0 && entries.size() > 0)
        {
            InternalFrameManager.openCrossword(TableFactory.newDocumentFrom
                (((PuzzleEntry)entries.get((sel+1)+"")).grid));
        }
    }
    
    /**
     * Info text on top, a split pane with the tabs and open button on the left and the solution
     * table on the right, status line at the bottom; resize weight 0.5 shares extra width evenly.
     */
    private void buildLayout()
    {
        JPanel panel = null;
        JLabel label = null;
        JButton button = null;
        
        infoArea = new JTextArea();
        infoArea.setBackground(getBackground());
        infoArea.setLineWrap(true);
        infoArea.setWrapStyleWord(true);
        infoArea.setEditable(false);
        
        this.setLayout(new BorderLayout());
        label = new JLabel (Main.getString("57"));
        label.setBorder(new EmptyBorder(5, 5, 5, 0));
        tabs = new JTabbedPane();
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tabs.addChangeListener(this);
        statusLabel = new JLabel();
        statusLabel.setFont(infoArea.getFont());
        statusLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
        JPanel panel2 = new JPanel(new BorderLayout());
        panel2.add(label, BorderLayout.NORTH);
        panel2.add(tabs, BorderLayout.CENTER);

        button = new JButton (Main.getString("m"));
        button.setActionCommand("m");
        button.addActionListener (new AbstractAction(){
            public void actionPerformed (ActionEvent e)
            {
                solveSelected();
            }
        });
        panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(button);
        panel.setBorder(new EmptyBorder(5, 0, 5, 0));
        
        JPanel panel3 = new JPanel(new BorderLayout());
        panel3.add(panel2, BorderLayout.CENTER);
        panel3.add(panel, BorderLayout.SOUTH);

        JSplitPane jsp = new JSplitPane();
        jsp.setResizeWeight(0.5d);
        jsp.setDividerSize(3);
        jsp.setBorder(new EmptyBorder(1, 1, 5, 1));
        jsp.setLeftComponent(panel3);
        sideLabel = new JLabel (Main.getString("6f"));
        sideLabel.setBorder (new EmptyBorder(5, 5, 5, 0));
        solutionView = new TablePanel();

        panel2 = new JPanel(new BorderLayout());
        panel2.add(sideLabel, BorderLayout.NORTH);
        panel2.add(solutionView, BorderLayout.CENTER);
        jsp.setRightComponent(panel2);
        this.add(infoArea, BorderLayout.NORTH);
        this.add(jsp, BorderLayout.CENTER);
        this.add(statusLabel, BorderLayout.SOUTH);
        this.setBorder(new EmptyBorder(12, 12, 0, 12));
    }

    //zählt die besetzten und nicht besetzten kreuzchen und errechnet 
    //dann die prozentuale ausfüllungsrate
    private int percentFilled(Cell  [][]grid)
    {
        int rCnt = grid.length;
        // Assumes at least one row and rows of equal length, taken from the first row.
        int cCnt = grid[0].length;
        int notFilled = 0;
        int allSum = 0;
        
        for(int r=0; r<rCnt; r++)
        {
            for(int c=0; c<cCnt; c++)
            {
                // Type 0 cells and type 1 cells without a letter count as empty; cells of any
                // other type count as filled. Example: a 4x5 grid with 5 empty cells gives
                // (20-5)/20*100 = 75.
                if(grid[r][c].getType() == 0)
                {
                    notFilled++;
                }
                else if(grid[r][c].getType() == 1)
                {
                    if(grid[r][c].getLetter() == null ||
                       grid[r][c].getLetter().trim().length() == 0)
                    {
                        notFilled++;
                    }
                }
            }
        }
        allSum = rCnt * cCnt;
        // The int cast truncates: 1 empty cell out of 3 gives 66.67, reported as 66.
        return(int) ( 100d * ( (double)(allSum - notFilled)/(double)allSum));
    }
    
    private void initFields()
    {
        entries = new Hashtable();
        count = 0;
    }
    
    /*##########################################################################
     *## inner classes
     *##########################################################################
     */
    private class PuzzleEntry
    {
        /**
         * Per-tab record of the board component shown in the tab, the grid it displays and the
         * solution rows for the side table.
         */
        BoardPanel view;
        Cell [][]grid;
        Vector solution;
    }
}
