package ch.tea.toohot.gui;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.crossword.FillingCompiler;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Assistent in drei Schritten: Quelle wählen, Datenbanken wählen,
 * Ergebnisse anzeigen.
 */
public class AssistantDialog extends JDialog implements ActionListener,
	ChangeListener, GridConstants, Localizable {

	/** Constants to determine the current step of the assistant */
	public static final int STEP_FORM=1,
							STEP_SELECT=2,
							STEP_RESULTS=3,
							STEP_CLOSED=4;

	private JPanel contentPanel;

	private SourcePanel sourcePanel;
	private DatabasePanel choicePanel;
	private PuzzleTabsPanel resultPanel;

	private JButton searchButton;
	private JPanel firstButtonPanel, secondButtonPanel, resultButtonPanel;

	// A crossword compiler which fills a given grid.
	private FillingCompiler wordChecker;

	// A crossword compiler which builds grids of a given size from the databases.
	private CrosswordCompiler solver;

	/**
	 * Current wizard step. It moves FORM to SELECT to RESULTS through the buttons. It decides
	 * where the "3s" back command returns to and whether compiler change events are shown. Only
	 * the "p" command sets STEP_CLOSED.
	 */
	private int step = STEP_FORM;	// the current step


	/**
	 * @param parent	Frame to which this dialog is relative
	 */
	public AssistantDialog(Frame parent) {
		// The dialog is modal to the parent frame, so showing it blocks input to that frame until
		// it is disposed.
		super(parent, true);
		contentPanel = null;

		setTitle("Arensus: " + Main.getString("4"));

		createPanels();
		loadSettings();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The window's close control stops the compilers as the close button does.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				actionPerformed(new ActionEvent(AssistantDialog.this, ActionEvent.ACTION_PERFORMED, "p"));
			}
		});
	}


	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();

		// Both compilers are stopped before disposing, so neither keeps running for a closed
		// dialog. Either one may still be null if no search of that kind was started.
		if (command.equals("0o")) {
			// Stoppe den Grid-Compiler, und schliesse danach das Fenster:
			if (solver != null)
				solver.stop();
			if (wordChecker != null)
				wordChecker.stopFilling();
			dispose();
		}

		else if (command.equals("3s")) {
			// Each step holds exactly one centre panel and one button panel in the BorderLayout,
			// so the old pair is removed before the new pair is added.
			contentPanel.removeAll();

			switch (step) {
				case STEP_SELECT:
					contentPanel.add(sourcePanel, BorderLayout.CENTER);
					contentPanel.add(firstButtonPanel, BorderLayout.SOUTH);
					step = STEP_FORM;
					break;
				// Going back from the results pauses or finishes the compilers rather than
				// stopping them. The next startSearch builds a new grid compiler and hands the
				// filling compiler the board then chosen.
				case STEP_RESULTS:
					if (solver != null)
						solver.pause();
					if (wordChecker != null)
						wordChecker.finish();
					contentPanel.add(choicePanel, BorderLayout.CENTER);
					contentPanel.add(secondButtonPanel, BorderLayout.SOUTH);
					step = STEP_SELECT;
					break;
			}
			// Swapping children needs a new layout and repaint before the new step becomes
			// visible.
			contentPanel.updateUI();
		}

		else if (command.equals("3t")) {
			contentPanel.removeAll();

			switch (step) {
				case STEP_FORM:
					contentPanel.add(choicePanel, BorderLayout.CENTER);
					contentPanel.add(secondButtonPanel, BorderLayout.SOUTH);
					// Searching needs at least one database. The same check runs again whenever
					// the database choice changes.
					searchButton.setEnabled(Main.getDatabases().size() > 0);
					step = STEP_SELECT;
					break;
			}
			contentPanel.updateUI();
		}

		// ...starte die Suche:
		else if (command.equals("0n"))
			startSearch();

		// Stoppe den Grid-Compiler, und schliesse danach das Fenster:
		else if (command.equals("p")) {
			if (solver != null)
				solver.stop();
			if (wordChecker != null)
				wordChecker.stopFilling();
			// STEP_CLOSED makes stateChanged ignore any compiler event that arrives after closing.
			step = STEP_CLOSED;
			dispose();
		}

		// Ändert sich die Datenbankauswahl, aktiviere oder
		// deaktiviere den "Suchen"-Knopf:
		else if (command.equals("CHOOSEDATABASE"))
			searchButton.setEnabled(Main.getDatabases().size() > 0);
	}


	/**
	 * Change listener for both compilers. Events are ignored unless the results step is shown, so
	 * events arriving after going back or closing leave the result panel untouched.
	 */
	public void stateChanged(ChangeEvent ce) {
		Object src = ce.getSource();

		if (step != STEP_RESULTS)
			return;

		/* Wenn der Lückenfüllcompiler ein Ergebnis liefert (durch Ändern seines
		   Zustands)... */
		if (src instanceof FillingCompiler) {
			int status = ((FillingCompiler) src).getState();

			// Aktualisiere das Gitter...
			resultPanel.updatePuzzle(wordChecker.fillGrid().getCells(),
									 new Vector<>());

			// Wenn der Compiler ein Ergebnis liefert...
			if (status == CrosswordCompiler.STATE_DONE) {
				// ...füge das Ergebnis hinzu, fülle noch einmal auf, etc:
				wordChecker.placeWords();

				// The word list is sorted before display. The finished grid and its words go into
				// the current tab. Then a new empty tab is added and filling restarts, so every
				// further result lands in its own tab.
				Vector answers = wordChecker.getResults();
				Collections.sort(answers);
				Puzzle grid = wordChecker.fillGrid().copy();

				resultPanel.updatePuzzle(grid.getCells(),
										 answers);
				resultPanel.addPuzzle(grid.getCells(),
									  new Vector<>());
				wordChecker.startFilling();
			}
		}

		else if (src instanceof CrosswordCompiler) {
			int status = solver.getState();

			// Aktualisiere das Gitter...
			resultPanel.updatePuzzle(solver.getCellStates(),
									 new Vector<>());

			// Wenn der Compiler ein Ergebnis liefert...
			if (status == CrosswordCompiler.STATE_DONE) {
				Vector result = solver.getPlacedWordList();
				Collections.sort(result);
				Puzzle puzzle = solver.getResult();

				resultPanel.updatePuzzle(puzzle.getCells(), result);
				// Cells are reset before the next tab is added, so the new tab starts from the
				// cleared state rather than the finished grid.
				solver.resetCells();
				resultPanel.addPuzzle(solver.getCellStates(),
									  new Vector<>());
				solver.start();
			}
		}

		resultPanel.updateUI();
	}


	/**
	 * Erzeuge die enthaltenen Panels.
	 */
	private void createPanels() {
		// These locals shadow the fields of the same names. The fields are only assigned at the
		// end of this method, after all three button panels exist.
		JPanel firstButtonPanel, secondButtonPanel, resultButtonPanel;
		JButton backButton, nextButton;
		JButton cancelButton, searchButton;

		{
			// Erzeuge Bereich für Formularwahl...
			firstButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			// ... erzeuge den "Weiter"-Knopf:
			nextButton = new JButton(Main.getString("3t"));
			// The action command is also the resource key of the label. actionPerformed dispatches
			// on these strings, so the key and the handled command must stay the same.
			nextButton.setActionCommand("3t");
			nextButton.addActionListener(this);
			firstButtonPanel.add(nextButton);

			// ... erzeuge den "Abbrechen"-Knopf:
			cancelButton = new JButton(Main.getString("0o"));
			cancelButton.setActionCommand("0o");
			cancelButton.addActionListener(this);
			firstButtonPanel.add(cancelButton);

			// ... passe die Breite der Knöpfe einander an:
			if (nextButton.getWidth() > cancelButton.getWidth())
				cancelButton.setPreferredSize(nextButton.getPreferredSize());
			else
				nextButton.setPreferredSize(cancelButton.getPreferredSize());

			// ... korrigiere die Ränder:
			firstButtonPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
		}

		{
			// Erzeuge Bereich für Datenbankwahl...
			secondButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			// ... erzeuge den "Zurück"-Knopf:
			backButton = new JButton(Main.getString("3s"));
			backButton.setActionCommand("3s");
			backButton.addActionListener(this);
			secondButtonPanel.add(backButton);

			// ... erzeuge den "Suchen"-Knopf:
			searchButton = new JButton(Main.getString("0n"));
			searchButton.setActionCommand("0n");
			searchButton.addActionListener(this);
			secondButtonPanel.add(searchButton);

			// ... erzeuge den "Abbrechen"-Knopf:
			cancelButton = new JButton(Main.getString("0o"));
			cancelButton.setActionCommand("0o");
			cancelButton.addActionListener(this);
			secondButtonPanel.add(cancelButton);

			// ... passe die Breite der Knöpfe einander an:
			if (backButton.getWidth() > cancelButton.getWidth())
				cancelButton.setPreferredSize(backButton.getPreferredSize());
			else
				backButton.setPreferredSize(cancelButton.getPreferredSize());

			// ... korrigiere die Ränder:
			secondButtonPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
		}

		{
			// Erzeuge Bereich für Ergebnis...
			resultButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

			// ... erzeuge den "Zurück"-Knopf:
			backButton = new JButton(Main.getString("3s"));
			backButton.setActionCommand("3s");
			backButton.addActionListener(this);
			resultButtonPanel.add(backButton);

			// ... erzeuge den "Abschliessen"-Knopf:
			cancelButton = new JButton(Main.getString("p"));
			cancelButton.setActionCommand("p");
			cancelButton.addActionListener(this);
			resultButtonPanel.add(cancelButton);

			// ... passe die Breite der Knöpfe einander an:
			if (backButton.getWidth() > cancelButton.getWidth())
				cancelButton.setPreferredSize(backButton.getPreferredSize());
			else
				backButton.setPreferredSize(cancelButton.getPreferredSize());

			// ... korrigiere die Ränder:
			resultButtonPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
		}

		this.firstButtonPanel = firstButtonPanel;
		this.secondButtonPanel = secondButtonPanel;
		this.resultButtonPanel = resultButtonPanel;
		this.searchButton = searchButton;

		// Erzeuge Bereich für Suchmuster...
		sourcePanel = new SourcePanel();

		// Erzeuge Bereich für Datenbankwahl...
		choicePanel = new DatabasePanel();
		// Changes to the database choice arrive in actionPerformed as "CHOOSEDATABASE", where the
		// search button is re-checked.
		choicePanel.setChooseListener(this);

		// Erzeuge Bereich für Ergebnis...
		resultPanel = new PuzzleTabsPanel();
		resultPanel.setSideText(Main.getString("71"));

		// Erzeuge Bereich für Inhalte...
		contentPanel = new JPanel(new BorderLayout());
		// The dialog opens at STEP_FORM, which matches the initial value of step.
		contentPanel.add(sourcePanel, BorderLayout.CENTER);
		contentPanel.add(firstButtonPanel, BorderLayout.SOUTH);

		getContentPane().add(contentPanel, BorderLayout.CENTER);
	}


	/**
	 * Beginne eine Grid-Füllung.
	 */
	private void startSearch() {
		// Any mode other than the list mode counts as a random grid, the same way getSourceMode
		// decides.
		boolean completeCrosswordMode = sourcePanel.getSourceMode() == SourcePanel.MODE_RANDOM;

		// Zeige den Bereich für Ergebnisse:
		contentPanel.removeAll();
		// Result tabs from an earlier search are cleared before new ones are added.
		resultPanel.clearPuzzles();

		contentPanel.add(resultPanel, BorderLayout.CENTER);
		contentPanel.add(resultButtonPanel, BorderLayout.SOUTH);

		step = STEP_RESULTS;


		// Start form search:
		if (completeCrosswordMode) {
			// Themagitter-Compiler erzeugen:
			int height = sourcePanel.getFormHeight();
			int width = sourcePanel.getFormWidth();

			// Each search builds the compiler with the databases and size current then, and ends
			// the one of an earlier search.
			if (solver != null)
				solver.stop();
			solver = new CrosswordCompiler(Main.getDatabases(), width, height);
			solver.addChangeListener(this);

			// Suche nach Themagittern:
			solver.resetCells();
			resultPanel.addPuzzle(solver.getCellStates(), new Vector<>());
			solver.start();
		}


		// Start list search:
		else {
			// Lückenfüllcompiler erzeugen:
			Puzzle puzzle = sourcePanel.getSelectedBoard().copy();

			// The filling compiler and its listener are made once; each search hands it the word
			// length and the board copy made above, which is also shown as the first tab.
			if (wordChecker == null) {
				wordChecker = new FillingCompiler();
				wordChecker.addChangeListener(this);
			}
			wordChecker.setWordLength(Main.getMinimumWordLength());
			wordChecker.setGrid(puzzle);

			// Lückenfüllcompiler starten. Zuerst werden mögliche Wörter
			// gesammelt...
			wordChecker.collectWords(Main.getDatabases());

			// Funktionierte das Suchen nach Wörtern?
			if (!wordChecker.hasCandidates()) {
				InfoDialog infoDialog = new InfoDialog(ArensusWindow.getInstance());
				infoDialog.setTitle(Main.getString("2E"));
				infoDialog.setBounds(Utils.centerRectIn(
						350, 200, getBounds()));
				infoDialog.setText("In der Wörterliste sind nicht alle Begriffe vorhanden.");
				infoDialog.show();
			} else {
				// ...füge das leere Gitter hinzu:
				resultPanel.addPuzzle(puzzle.getCells(), new Vector<>());

				// Ordne Wörter zufällig in das Gitter ein:
				wordChecker.assignRandomWords();

				// Starte Suche...
				wordChecker.startFilling();
			}
		}

		// Aktualisiere die Anzeige:
		contentPanel.updateUI();
	}


	/**
	 * Aktualisiere die Texte und Optionen aus den Properties.
	 */
	private void loadSettings() {
		// Informationen zum "Von"-Panel setzen:
		sourcePanel.setInfo(Main.getString("8"));
		choicePanel.setDescription(Main.getString("9"));
		resultPanel.setInfoText(Main.getString("a"));

		// Bereichsgrösse von Themagitter-Compiler setzen:
		sourcePanel.setFormWidth(Integer.parseInt(Main.getProperty("user.assistant.freeform.width", "15")));
		sourcePanel.setFormHeight(Integer.parseInt(Main.getProperty("user.assistant.freeform.height", "15")));
	}
}
