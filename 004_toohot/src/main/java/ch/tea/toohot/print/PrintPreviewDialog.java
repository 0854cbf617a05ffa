/*
 * Shows a modal preview of a puzzle as printed pages and lets the user page through it, zoom, open
 * page setup and print. The constructor stores the puzzle and calls initialize, which builds a
 * PageFormat from the saved page-setup settings, creates the PrintPreview and the toolbar, and
 * attaches a ResizeListener. Toolbar controls report to actionPerformed through action commands,
 * and it dispatches to the paging and zoom methods. These methods share currentPage and zoomMode
 * and keep the enabled state of each button in step with them. print hands the same PrintPreview
 * to a PrinterJob as its Pageable.
 */
package ch.tea.toohot.print;

import ch.tea.toohot.Main;
import ch.tea.toohot.util.Utils;
import ch.tea.toohot.gui.ArensusWindow;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.resource.SettingKeys;

import com.lowagie.text.PageSize;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class PrintPreviewDialog extends JDialog implements ActionListener,
        SettingKeys, PropertyChangeListener, ResourceKeys {

    /**
     * The page format and puzzle are stored before initialize() builds the preview, because
     * initialize() reads puzzle when it creates the PrintPreview.
     */
    public PrintPreviewDialog(Frame owner, PageFormat format,
            Puzzle puzzle) {

        // The third argument makes the dialog modal, so showing it blocks the caller until it
        // closes.
        super(owner, "Arensus: " + Main.getString("e"), true);

        // Both setters only store their values here, because preview is still null; initialize
        // then replaces the stored page format with one built from the page-setup settings.
        setPageFormat(format);
        setPuzzle(puzzle);
        initialize();
        pack();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Dispatches on the action command: "p" closes the dialog, "1e" forwards the event to the main
     * window and then closes, "1i" forwards it and keeps the dialog open, and the other commands
     * call the paging and zoom methods. "gotopage" is ignored here because the page field has its
     * own listener, which parses the typed number.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        String comand = actionEvent.getActionCommand();
        if (comand.equals("p")) {
            dispose();
        } else if (comand.equals("1e")) {
            ArensusWindow.getInstance().actionPerformed(actionEvent);
            dispose();
        } else if (comand.equals("1i")) {
            ArensusWindow.getInstance().actionPerformed(actionEvent);
        } else if (comand.equals("firstpage"))
            firstPage();
        else if (comand.equals("previouspage"))
            previousPage();
        else if (comand.equals("gotopage"))
            return;
        else if (comand.equals("nextpage"))
            nextPage();
        else if (comand.equals("lastpage"))
            lastPage();
        else if (comand.equals("1y"))
            zoomOut();
        else if (comand.equals("1x"))
            zoomIn();
        else if (comand.equals("zoomSelect")) {
            // The combo's selected index is the zoom mode itself: 0 to 6 pick an entry of
            // ZOOM_LEVELS, and 7 and 8 pick the two fit modes appended after them.
            setZoom(zoomCombo.getSelectedIndex());
        }
    }

    public void firstPage() {
        currentPage = 1;
        showPage(currentPage);
    }

    public void lastPage() {
        currentPage = preview.getNumberOfPages();
        showPage(currentPage);
    }

    /**
     * On the last page the number stays the same, but the page is still redrawn and the buttons
     * are reset.
     */
    public void nextPage() {
        if (currentPage < preview.getNumberOfPages())
            currentPage++;
        showPage(currentPage);
    }

    /**
     * Sets the navigation buttons for the given page and tells the preview which page to draw.
     * With a single page, the checks for the first page and the last page both match, and first
     * and previous stay disabled. A page number typed outside 1 to the page count
     * changes no button state.
     */
    public void showPage(int page) {
        pageField.setText("" + page);

        if (page == 1) {
            firstPageButton.setEnabled(false);
            previousPageButton.setEnabled(false);
            nextPageButton.setEnabled(true);
            lastPageButton.setEnabled(true);
        }

        if (page == preview.getNumberOfPages()) {
            firstPageButton.setEnabled(page > 1);
            previousPageButton.setEnabled(page > 1);
            nextPageButton.setEnabled(false);
            lastPageButton.setEnabled(false);
        }

        if (page > 1 && page < preview.getNumberOfPages()) {
            firstPageButton.setEnabled(true);
            previousPageButton.setEnabled(true);
            nextPageButton.setEnabled(true);
            lastPageButton.setEnabled(true);
        }

        preview.setCurrentPage(page);
        scrollPane.updateUI();
    }

    /**
     * Has no lower bound and depends on showPage disabling the previous button on page 1, so that
     * it is not called there.
     */
    public void previousPage() {
        currentPage--;
        showPage(currentPage);
    }

    /**
     * Returns false before a preview exists and otherwise delegates to the preview's hasMorePages.
     */
    public boolean isPuzzleTooLarge() {
        return preview != null ? preview.hasMorePages() : false;
    }

    /**
     * Holds the one-based number of the page shown; the navigation methods change it and then call
     * showPage.
     */
    private int currentPage;

    public void propertyChange(PropertyChangeEvent propertychangeevent) {
    }

    /**
     * printDialog returns false when the user cancels, and then nothing is printed; a
     * PrinterException from the job propagates to the caller.
     */
    public void print() throws PrinterException {
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPageable(preview);
        if (printerJob.printDialog()) {
            printerJob.print();
        }
    }

    /**
     * Recomputes the scale only for the two fit modes; fixed levels return early, so a resize
     * keeps the chosen percentage. Fit width divides the visible width less 24 by the page width,
     * for example (624 − 24) / 595 ≈ 1.01 for an A4 page, and fit page takes the smaller of that
     * ratio and the matching ratio for height.
     */
    public void updateFitZoom() {
        double scale;
        if (zoomMode == ZOOM_FIT_WIDTH) {
            scale = preview.getVisibleRect().width - 24D;
            scale = scale / pageFormat.getWidth();
        } else if (zoomMode == ZOOM_FIT_PAGE) {
            scale = preview.getVisibleRect().width - 24D;
            scale = scale / pageFormat.getWidth();
            double scaleHeight;
            scaleHeight = preview.getVisibleRect().height - 24D;
            scaleHeight = scaleHeight / pageFormat.getHeight();
            if (scale >= scaleHeight)
                scale = scaleHeight;
        } else {
            return;
        }

        preview.setScale(scale);
    }

    public void setPageFormat(PageFormat pageformat) {
        pageFormat = pageformat;
        if (preview != null)
            preview.setPageFormat(pageFormat);
    }

    public void setPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
        if (preview != null)
            preview.setPuzzle(this.puzzle);
    }

    /**
     * Sets zoomMode and the preview scale. Fit page in a 624 by 400 view with a 595 by 842 page
     * gives a width ratio of 600/595 ≈ 1.01 and a height ratio of 376/842 ≈ 0.45, so it uses 0.45.
     * Other indexes read ZOOM_LEVELS directly, so an index outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setZoom(int i) {
        double scale = 0D;
        double scaleHeight = 1.0D;
        zoomMode = i;
        if (zoomMode == ZOOM_FIT_WIDTH) {
            scale = preview.getVisibleRect().width - 24D;
            scale /= pageFormat.getWidth();
        } else if (zoomMode == ZOOM_FIT_PAGE) {
            scale = preview.getVisibleRect().width - 24D;
            scale /= pageFormat.getWidth();
            scaleHeight = preview.getVisibleRect().height - 24D;
            scaleHeight /= pageFormat.getHeight();
            if (scale >= scaleHeight)
                scale = scaleHeight;
        } else {
            scale = ZOOM_LEVELS[i];
        }
        // Index 0 disables zoom out and index 6 disables zoom in; the fit modes 7 and 8 are above
        // 0, so they enable zoom out and leave zoom in as it was.
        if (zoomMode == 0)
            zoomOutButton.setEnabled(false);
        if (zoomMode == ZOOM_LEVELS.length - 1)
            zoomInButton.setEnabled(false);
        if (zoomMode > 0)
            zoomOutButton.setEnabled(true);
        if (zoomMode < ZOOM_LEVELS.length - 1)
            zoomInButton.setEnabled(true);
        zoomCombo.setSelectedIndex(zoomMode);
        preview.setScale(scale);
        scrollPane.updateUI();
        getContentPane().repaint();
    }

    /**
     * Does nothing at the largest level or in a fit mode, since 7 and 8 are both at least
     * ZOOM_LEVELS.length − 1.
     */
    public void zoomIn() {
        if (zoomMode >= ZOOM_LEVELS.length - 1)
            return;
        setZoom(zoomMode + 1);
    }

    /**
     * Also does nothing in a fit mode, because 7 and 8 exceed ZOOM_LEVELS.length − 1; from a fit
     * mode, only the combo can return to a fixed level.
     */
    public void zoomOut() {
        if (zoomMode == 0 || zoomMode > ZOOM_LEVELS.length - 1)
            return;
        setZoom(zoomMode - 1);
    }

    /**
     * Builds the toolbar from left to right: OK, page setup, first and previous page, the page
     * field with its count label, next and last page, zoom out and zoom in, the zoom combo and
     * cancel. Each button's action command routes its click to actionPerformed.
     */
    private JPanel buildToolBar() {
        // Every icon button, and the page field, is given a square size of buttonSize pixels.
        int buttonSize = 20;
        JPanel jpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        okButton = new JButton(Main.getString("1e"));
        okButton.setActionCommand("1e");
        okButton.addActionListener(this);
        jpanel.add(okButton);

        pageSetupButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/PageSetup16.gif")));
        pageSetupButton.setActionCommand("1i");
        pageSetupButton.addActionListener(this);
        pageSetupButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(pageSetupButton);

        firstPageButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/FirstPage16.gif")));
        firstPageButton.setActionCommand("firstpage");
        firstPageButton.addActionListener(this);
        firstPageButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(firstPageButton);

        previousPageButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/Back16.gif")));
        previousPageButton.setActionCommand("previouspage");
        previousPageButton.addActionListener(this);
        previousPageButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(previousPageButton);

        jpanel.add(new JLabel(Main.getString("3j")));

        pageField = new JTextField("" + currentPage);
        pageField.setActionCommand("gotopage");
        pageField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number; currentPage is then left unchanged and no page is redrawn.
                currentPage = Integer.parseInt(pageField.getText());
                showPage(currentPage);
            }

        });
        pageField.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(pageField);

        pageCountLabel = new JLabel("");
        jpanel.add(pageCountLabel);

        nextPageButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/Forward16.gif")));
        nextPageButton.setActionCommand("nextpage");
        nextPageButton.addActionListener(this);
        nextPageButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(nextPageButton);

        lastPageButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/LastPage16.gif")));
        lastPageButton.setActionCommand("lastpage");
        lastPageButton.addActionListener(this);
        lastPageButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(lastPageButton);

        zoomOutButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/ZoomOut16.gif")));
        zoomOutButton.setActionCommand("1y");
        zoomOutButton.addActionListener(this);
        zoomOutButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(zoomOutButton);

        zoomInButton = new JButton(new ImageIcon(Main.urlLoader
                .findResource("files/img/ZoomIn16.gif")));
        zoomInButton.setActionCommand("1x");
        zoomInButton.addActionListener(this);
        zoomInButton.setPreferredSize(new Dimension(buttonSize, buttonSize));
        jpanel.add(zoomInButton);

        zoomCombo = new JComboBox();
        // Each level becomes a percent label, so 0.25 gives "25 %"; the two strings added after
        // the loop take combo indexes 7 and 8, which match ZOOM_FIT_WIDTH and ZOOM_FIT_PAGE.
        for (int i = 0; i < ZOOM_LEVELS.length; i++)
            zoomCombo.addItem(String.valueOf((int) (ZOOM_LEVELS[i] * 100D))
                    + " %");

        zoomCombo.addItem(Main.getString("3k"));
        zoomCombo.addItem(Main.getString("j"));
        zoomCombo.setActionCommand("zoomSelect");
        zoomCombo.addActionListener(this);
        // Index 3 is the 100 % level. The zoom listener is already attached, so selecting it here
        // calls setZoom(3) before preview or scrollPane exist.
        zoomCombo.setSelectedIndex(DEFAULT_ZOOM_INDEX);
        jpanel.add(zoomCombo);

        cancelButton = new JButton(Main.getString("p"));
        cancelButton.setActionCommand("p");
        cancelButton.addActionListener(this);
        jpanel.add(cancelButton);

        jpanel.setMinimumSize(new Dimension(buttonSize, buttonSize));

        return jpanel;
    }

    /**
     * Builds the page format from the saved settings rather than from the constructor's argument:
     * paper size by name, margins converted from centimetres to points, and orientation. It then
     * creates the preview and the toolbar and sets the starting navigation state.
     */
    private void initialize() {
        Paper paper = new Paper();
        // Falls back to "a4" when no paper size is saved; a name other than the five handled below
        // leaves Paper at its default letter size.
        String s = Main.getProperty("page-setup.paper.size", "a4");

        // These lines only log the library's page dimensions; nothing below reads them.
        Main.logInf("Papier.A3(" + PageSize.A3.getWidth() + ","
                + PageSize.A3.getHeight() + ")");
        Main.logInf("Papier.A4(" + PageSize.A4.getWidth() + ","
                + PageSize.A4.getHeight() + ")");
        Main.logInf("Papier.A5(" + PageSize.A5.getWidth() + ","
                + PageSize.A5.getHeight() + ")");
        Main.logInf("Papier.B5(" + PageSize.B5.getWidth() + ","
                + PageSize.B5.getHeight() + ")");
        Main.logInf("Papier.letter(" + PageSize.LETTER.getWidth() + ","
                + PageSize.LETTER.getHeight() + ")");
        Main.logInf("Papier.legal(" + PageSize.LEGAL.getWidth() + ","
                + PageSize.LEGAL.getHeight() + ")");

        if ("a4".equals(s)) {
            paper.setSize(595D, 842D);
        } else if ("a5".equals(s)) {
            paper.setSize(421D, 595D);
        } else if ("b5".equals(s)) {
            paper.setSize(501D, 709D);
        } else if ("letter".equals(s))
            paper.setSize(612D, 792D);
        else if ("legal".equals(s))
            paper.setSize(612D, 1008D);

        // Double.parseDouble throws NumberFormatException if a saved margin is not a number, which
        // aborts construction of the dialog; the defaults are 1.5 cm for top and bottom and 1.0 cm
        // for left and right.
        int top = Utils.cmToPoints(Double.parseDouble(Main.getProperty(
                "page-setup.border.top", "1.5")));
        int bottom = Utils.cmToPoints(Double.parseDouble(Main.getProperty(
                "page-setup.border.bottom", "1.5")));

        int left = Utils.cmToPoints(Double.parseDouble(Main.getProperty(
                "page-setup.border.left", "1.0")));
        int right = Utils.cmToPoints(Double.parseDouble(Main.getProperty(
                "page-setup.border.right", "1.0")));

        // x is the left border, y the top border
        paper.setImageableArea(left, top, (int) paper.getWidth() - left - right,
                (int) paper.getHeight() - top - bottom);

        pageFormat = new PageFormat();
        pageFormat.setPaper(paper);
        // A new PageFormat starts in portrait, so only a saved "horizontal" changes it; any other
        // value keeps portrait.
        if ("horizontal".equals(Main.getProperty(
                "page-setup.paper.orientation", "vertical"))) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        }
        currentPage = 1;

        // The preview must exist before the page count is read below.
        preview = new PrintPreview(pageFormat, puzzle);

        scrollPane = new JScrollPane(preview);

        getContentPane().add(buildToolBar(), "North");
        getContentPane().add(scrollPane, "Center");

        // currentPage starts at 1, so first and previous start disabled; next and last are also
        // disabled when the preview has fewer than two pages.
        firstPageButton.setEnabled(false);
        previousPageButton.setEnabled(false);

        pageCountLabel.setText(Main.getString("3i")
                + preview.getNumberOfPages());

        if (preview.getNumberOfPages() < 2) {
            nextPageButton.setEnabled(false);
            lastPageButton.setEnabled(false);
        }

        Main.setPageFormat(pageFormat);
        addComponentListener(new ResizeListener(this));
    }

    /**
     * Holds scale factors, where 1.0 means 100 %. Their indexes are the fixed zoom modes, so
     * ZOOM_FIT_WIDTH and ZOOM_FIT_PAGE must stay equal to this array's length and its length plus
     * one.
     */
    private final static double ZOOM_LEVELS[] = { 0.25D, 0.5D, 0.75D, 1.0D,
            1.5D, 2D, 4D };

    private final static int DEFAULT_ZOOM_INDEX = 3;

    private final static int ZOOM_FIT_WIDTH = 7;

    private final static int ZOOM_FIT_PAGE = 8;

    /**
     * Values 0 to 6 index ZOOM_LEVELS, 7 is fit width and 8 is fit page; it stays 0 until setZoom
     * first runs.
     */
    private int zoomMode;

    private PrintPreview preview;

    private PageFormat pageFormat;

    private Puzzle puzzle;

    private JButton okButton;

    private JButton pageSetupButton;

    private JButton firstPageButton;

    private JButton previousPageButton;

    private JButton nextPageButton;

    private JButton lastPageButton;

    private JButton zoomOutButton;

    private JButton zoomInButton;

    private JComboBox zoomCombo;

    private JButton cancelButton;

    private JTextField pageField;

    private JLabel pageCountLabel;

    private JScrollPane scrollPane;
}
