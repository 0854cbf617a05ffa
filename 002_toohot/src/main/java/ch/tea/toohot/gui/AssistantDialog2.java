/*
 * Runs a modal three-step wizard for generating crosswords inside one content panel whose centre
 * and south areas are swapped as the user moves. Step one shows the source panel for a size or
 * selected cells, step two the database panel, and step three the results panel while a
 * CrosswordGenerator runs. The step field records which pair is shown, and actionPerformed reads
 * it to decide where back and next lead. The generator reports each new puzzle through
 * stateChanged, which hands it to the results panel on the event thread. The generator is stopped
 * when going back from step three, when closing with the close button and when the window is
 * closed.
 */
package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.crossword.CrosswordGenerator;
import ch.tea.toohot.resource.Localizable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog mit Assistent für die Kreuzworterzeugung.
 */
public class AssistantDialog2 extends JDialog 
    implements ActionListener, ChangeListener, Localizable {

    /**
     * Values of step: back from STEP_RESULT goes to STEP_DATABASE and from there to STEP_FREEFORM,
     * while next only leads from STEP_FREEFORM to STEP_DATABASE.
     */
    public static final int STEP_FREEFORM = 1;
    public static final int STEP_DATABASE = 2;
    public static final int STEP_RESULT = 3;

    // panel mit den verschiedenen schritten
    private SourcePanel freeformPanel;
    private DatabasePanel infoPanel;
    private PuzzleTabsPanel textPanel;

    // position im assistenten
    private int step = STEP_FREEFORM;

    // panel mit dem aktuell angezeigten inhalt
    private JPanel contentPanel = null;

    private JButton runButton;
    private JPanel firstNavPanel;
    private JPanel secondNavPanel;
    private JPanel thirdNavPanel;

    /**
     * Replaced by a new instance on every run in startSearch and null until the first run, which
     * is why the window listener checks for null.
     */
    private CrosswordGenerator generator;


    /**
     * Erzeugt den Assistenten.
     *
     * @param owner der Eigentümer
     */
    public AssistantDialog2(Frame owner) {
        super(owner, true);
        setTitle("Arensus: " + Main.getString("3"));

        // The panels must exist before loadSettings fills them, so these two calls cannot be
        // swapped.
        buildButtonPanels();
        loadSettings();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // the close control ends a running generator, as going back and closing do
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                if (generator != null)
                    generator.stop();
            }
        });
    }

    /**
     * Reagiert auf die Knöpfe des Assistenten.
     */
    public void actionPerformed(ActionEvent e) {
        // Commands are the same resource keys used for the button labels in buildButtonPanels, so
        // a key changed in one place must change in the other.
        String action = e.getActionCommand();
        System.out.println("Action:" + action);

        if (action.equals("0o")) {
            // formular aufheben
            dispose();
        } else if (action.equals("3s")) {
            // Both areas are emptied first, so each branch below adds back a centre panel and its
            // matching navigation bar.
            contentPanel.removeAll();

            // wie weit kommen wir zurück?
            switch (step) {
                case STEP_DATABASE:
                    contentPanel.add(freeformPanel, BorderLayout.CENTER);
                    contentPanel.add(firstNavPanel, BorderLayout.SOUTH);
                    step = STEP_FREEFORM;
                    break;
                case STEP_RESULT:
                    // laufende erzeugung beenden
                    generator.stop();

                    // zweiten schritt zeigen
                    contentPanel.add(infoPanel, BorderLayout.CENTER);
                    contentPanel.add(secondNavPanel, BorderLayout.SOUTH);
                    step = STEP_DATABASE;
                default:
                    break;
            }
            contentPanel.updateUI();
        } else if (action.equals("3t")) {
            contentPanel.removeAll();

            // wie weit kommen wir nach vorne?
            switch (step) {
                case STEP_FREEFORM:
                    contentPanel.add(infoPanel, BorderLayout.CENTER);
                    contentPanel.add(secondNavPanel, BorderLayout.SOUTH);
                    // Generation needs at least one database, so with an empty list the run button
                    // stays disabled; the CHOOSEDATABASE branch repeats this check when the choice
                    // changes.
                    runButton.setEnabled(Main.getDatabases().size() > 0);
                    step = STEP_DATABASE;
                    break;
                default:
                    break;
            }
            contentPanel.updateUI();
        } else if (action.equals("0n")) {
            // generator starten
            startSearch();
            // startSearch has already shown the results panel; setting the step afterwards lets
            // back stop this run and return to the database step.
            step = STEP_RESULT;
        }
        else if (action.equals("p")) {
            // generator anhalten
            generator.stop();

            // änderungen speichern
            Main.setProperty("user.assistant.freeform.width", 
                    freeformPanel.getFormWidth() + "");
            // Only this exit stores the size, as text; loadSettings parses both values back when
            // the next dialog is built.
            Main.setProperty("user.assistant.freeform.height", 
                    freeformPanel.getFormHeight() + "");

            dispose();
        } else if (action.equals("CHOOSEDATABASE")) {
            runButton.setEnabled(Main.getDatabases().size() > 0);
        }
    }

    // der generator meldet ein neues ergebnis
    public void stateChanged(ChangeEvent e) {
        // Called by the generator through its change listener for each new puzzle, outside the
        // event thread: the result is taken here and shown on the event thread.
        final Cell[][] cells = generator.toLayout().getCells();
        final Vector placements = generator.getPlacementList();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Each result is added to the puzzles already shown; the list is cleared only at
                // the start of a run in startSearch.
                textPanel.addPuzzle(cells, placements);
                textPanel.updateUI();
            }
        });
    }

    /**
     * Erzeugt die Knopfleisten der einzelnen Schritte und den
     *  Inhaltsbereich.
     */
    private void buildButtonPanels() {
        // erster panel für das freiform panel
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // vorwärts-knopf
        JButton nextButton = new JButton(Main.getString("3t"));
        nextButton.setActionCommand("3t");
        nextButton.addActionListener(this);
        p.add(nextButton);

        // knopf zum formular aufheben
        JButton cancelButton = new JButton(Main.getString("0o"));
        cancelButton.setActionCommand("0o");
        cancelButton.addActionListener(this);
        p.add(cancelButton);

        // gleiche grösse für beide knöpfe
        if (nextButton.getWidth() > cancelButton.getWidth()) {
            cancelButton.setPreferredSize(nextButton.getPreferredSize());
        } else {
            nextButton.setPreferredSize(cancelButton.getPreferredSize());
        }

        p.setBorder(new EmptyBorder(12, 12, 12, 12));
        firstNavPanel = p;

        // zweiter panel für das info panel
        p = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // rückwärts-knopf
        JButton backButton = new JButton(Main.getString("3s"));
        backButton.setActionCommand("3s");
        backButton.addActionListener(this);
        p.add(backButton);

        // generierungs-knopf
        runButton = new JButton(Main.getString("0n"));
        runButton.setActionCommand("0n");
        runButton.addActionListener(this);
        p.add(runButton);

        // knopf zum formular aufheben
        cancelButton = new JButton(Main.getString("0o"));
        cancelButton.setActionCommand("0o");
        cancelButton.addActionListener(this);
        p.add(cancelButton);

        // gleiche grösse für beide knöpfe
        if (backButton.getWidth() > cancelButton.getWidth()) {
            cancelButton.setPreferredSize(backButton.getPreferredSize());
        } else {
            backButton.setPreferredSize(cancelButton.getPreferredSize());
        }

        p.setBorder(new EmptyBorder(12, 12, 12, 12));
        secondNavPanel = p;


        // dritter panel für das text panel
        p = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        // rückwärts-knopf
        backButton = new JButton(Main.getString("3s"));
        backButton.setActionCommand("3s");
        backButton.addActionListener(this);
        p.add(backButton);

        // fenster schliessen
        JButton closeButton = new JButton(Main.getString("p"));
        closeButton.setActionCommand("p");
        closeButton.addActionListener(this);
        p.add(closeButton);

        // gleiche grösse für beide knöpfe
        if (backButton.getWidth() > closeButton.getWidth()) {
            closeButton.setPreferredSize(backButton.getPreferredSize());
        } else {
            backButton.setPreferredSize(closeButton.getPreferredSize());
        }

        p.setBorder(new EmptyBorder(12, 12, 12, 12));
        thirdNavPanel = p;

        // The three content panels are created here, after the navigation bars; the dialog
        // registers itself as the database panel's choose listener so that panel's events reach
        // actionPerformed.
        freeformPanel = new SourcePanel();
        infoPanel = new DatabasePanel();
        infoPanel.setChooseListener(this);
        textPanel = new PuzzleTabsPanel();
        textPanel.setSideText(Main.getString("71"));
        // Starts on step one, matching the initial value of step.
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.add(freeformPanel, BorderLayout.CENTER);
        contentPanel.add(firstNavPanel, BorderLayout.SOUTH);

        // füge inhalt hinzu
        getContentPane().add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Shows the results panel, then builds a fresh generator for this run and starts it. In source
     * mode 1 the generator gets the width and height from the source panel, for example 15 by 15
     * with the stored defaults; in any other mode it is built without a size and loads the cells
     * selected in the panel. The listener is added before start so no result reported by the run
     * is missed.
     */
    private void startSearch() {
        int generatorWidth;
        int generatorHeight;
        contentPanel.removeAll();

        // Results of an earlier run would otherwise stay next to the new ones.
        textPanel.clearPuzzles();

        // panels fürs ergebnis anzeigen
        contentPanel.add(textPanel, BorderLayout.CENTER);
        contentPanel.add(thirdNavPanel, BorderLayout.SOUTH);

        if (freeformPanel.getSourceMode() == 1) {
            generatorHeight = freeformPanel.getFormHeight();
            generatorWidth = freeformPanel.getFormWidth();

            // generator erzeugen
            generator = new CrosswordGenerator(Main.getDatabases(), generatorWidth,
                    generatorHeight);
        } else {
            generator = new CrosswordGenerator(Main.getDatabases());

            // layout laden
            generator.loadLayout(freeformPanel.getSelectedCells());
        }
        generator.addChangeListener(this);
        generator.start();
        contentPanel.updateUI();
    }

    /**
     * Fills the panels with their texts and restores the saved form size. A missing property falls
     * back to 15; a stored value that is not a whole number makes Integer.parseInt throw
     * NumberFormatException and the constructor fail.
     */
    private void loadSettings() {
        freeformPanel.setInfo(Main.getString("5"));

        infoPanel.setDescription(Main.getString("6"));
        textPanel.setInfoText(Main.getString("7"));

        // größe des freiform-panels
        freeformPanel.setFormWidth(Integer.parseInt(
                Main.getProperty("user.assistant.freeform.width", "15")));
        freeformPanel.setFormHeight(Integer.parseInt(
                Main.getProperty("user.assistant.freeform.height", "15")));
    }
}
