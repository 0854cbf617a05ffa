/*
 * Shows a modal, zoomable, paged preview of a puzzle on a page format built from the
 * user.pdf.setup.* properties, with a toolbar for paging, zooming, page setup, printing and
 * closing. The constructor stores the puzzle, and initPreview then builds the format, the
 * PrintPreviewPanel, its scroll pane, the toolbar and the first button states. Toolbar events
 * reach actionPerformed, which dispatches paging through gotoPage and zooming through setZoom.
 * Both paths keep shared state in currentPage and zoomMode, and resizing the dialog reapplies the
 * fit modes through fitToWindow.
 */
package ch.tea.toohot.pdfsetup;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.gui.MainFrame;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.Utils;

import com.lowagie.text.PageSize;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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

/*
 * Dialog that shows a preview of the pages laid out with
 * the configured page setup.
 */
public class PrintPreviewDialog extends JDialog implements ActionListener, PropertyChangeListener, Localizable {
    /**
     * Fixed scale factors. Their indices 0 to 6 serve both as zoomMode values and as combo box
     * indices; for example, index 2 is 0.75.
     */
    private static final double[] zoomLevels = {.25, .5, 0.75, 1.0, 1.5, 2.0, 4.0};
    /**
     * Index 3 is scale 1.0, shown as "100 %".
     */
    private static final int DEFAULT_ZOOM_INDEX = 3;
    /**
     * The fit modes take the two combo indices right after the seven fixed levels, so a combo
     * index can be used as zoomMode directly.
     */
    private static final int FIT_WIDTH = 7;
    private static final int FIT_PAGE = 8;

    private JComboBox zoomBox;
    /**
     * Either an index into zoomLevels or FIT_WIDTH/FIT_PAGE. It stays 0 until setZoom is first
     * called.
     */
    private int zoomMode;

    private JButton printButton;
    private JButton pageSetupButton;
    private JButton firstPageButton;
    private JButton previousPageButton;
    private JButton nextPageButton;
    private JButton lastPageButton;
    private JButton zoomOutButton;
    private JButton zoomInButton;
    private JButton closeButton;
    private JLabel pageCountLabel;
    private JTextField pageField;

    private PrintPreviewPanel preview;
    private JScrollPane scrollPane;
    private PageFormat pageFormat;
    private Puzzle puzzle;
    /**
     * 1-based number of the page shown. initPreview sets it to 1 before the toolbar reads it.
     */
    private int currentPage;

    public PrintPreviewDialog(Frame owner, PageFormat pageFormat, Puzzle puzzle) {
        // The dialog is modal (third argument true), so its owner is blocked while the preview is
        // open.
        super(owner, "Arensus: " + Main.getString("e"), true);
        // preview is still null at this point, so these two setters only store their arguments.
        // initPreview then uses the stored puzzle but replaces pageFormat with one built from the
        // properties.
        setPageFormat(pageFormat);
        setPuzzle(puzzle);
        initPreview();
        pack();
        // Closing disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // Commands come from the components built in buildToolBar. An unknown command matches no
        // branch and is ignored.
        if (command.equals("p")) {
            dispose();
        } else if (command.equals("1e")) {
            // Print and page setup are passed on unchanged to the main frame's handler. After
            // printing the preview closes; after page setup it stays open.
            MainFrame.getInstance().actionPerformed(event);
            dispose();
        } else if (command.equals("1i")) {
            MainFrame.getInstance().actionPerformed(event);
            
        } else if (command.equals("firstpage")) {
            firstPage();
        } else if (command.equals("previouspage")) {
            previousPage();
        } else if (command.equals("gotopage")) {
            // handled by the page field's own listener
        } else if (command.equals("nextpage")) {
            nextPage();
        } else if (command.equals("lastpage")) {
            lastPage();
        } else if (command.equals("1y")) {
            zoomOut();
        } else if (command.equals("1x")) {
            zoomIn();
        } else if (command.equals("zoomSelect")) {
            // The combo index is passed straight in as the zoom mode. This works because indices 7
            // and 8 equal FIT_WIDTH and FIT_PAGE.
            setZoom(this.zoomBox.getSelectedIndex());
        }
    }

    public void firstPage() {
        currentPage = 1;
        gotoPage(currentPage);
    }

    public void lastPage() {
        // The page count comes from the preview.
        currentPage = preview.getNumberOfPages();
        gotoPage(currentPage);
    }

    public void nextPage() {
        // Paging stops at the last page, but gotoPage still runs so the field and buttons are
        // refreshed.
        if (currentPage < preview.getNumberOfPages()) {
            ++currentPage;
        }
        gotoPage(currentPage);
    }

    /**
     * Syncs the page field and the four paging buttons with page, then shows it. With one page,
     * both the first and second branches match: the first enables next/last, then the second
     * disables all four because page > 1 is false. For page 2 of 3, only the third branch runs and
     * enables all four. A page outside 1..count matches no branch, and the buttons keep their
     * previous states.
     */
    public void gotoPage(int page) {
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
        if ((page > 1) && (page < preview.getNumberOfPages())) {
            firstPageButton.setEnabled(true);
            previousPageButton.setEnabled(true);
            nextPageButton.setEnabled(true);
            lastPageButton.setEnabled(true);
        }
        // The preview switches to the page. updateUI then reinstalls the scroll pane's
        // look-and-feel delegate so it lays out again around the changed preview.
        preview.setPageMode(page);
        scrollPane.updateUI();
    }

    public void previousPage() {
        // Reached from the previous button, which gotoPage disables on page 1.
        --currentPage;
        gotoPage(currentPage);
    }

    public boolean isPuzzleTooLarge() {
        // Returns false before initPreview has created the preview.
        if (preview != null) {
            return preview.isGridTooLarge();
        }
        return false;
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    public void print() throws PrinterException {
        PrinterJob printJob = PrinterJob.getPrinterJob();
        // The preview supplies the pages, their formats and their painting. If the user cancels
        // the print dialog nothing is printed, and a PrinterException from print propagates to the
        // caller.
        printJob.setPageable(this.preview);
        if (printJob.printDialog()) {
            printJob.print();
        }
    }

    /**
     * Recomputes the scale after a resize, but only for the two fit modes; for a fixed level it
     * returns without touching the preview. Example for FIT_PAGE with a 620x500 view and portrait
     * A4 (595x842): scaleX = 596/595 ≈ 1.0, scaleY = 476/842 ≈ 0.57, and the smaller value, 0.57,
     * is used so the whole page fits. PageFormat width and height follow the orientation, so
     * landscape swaps them.
     */
    public void fitToWindow() {
        double scaleX = 1.0;
        double scaleY = 1.0;
        double scale = 1.0;
        if (zoomMode == FIT_WIDTH) {
            scaleX = (preview.getVisibleRect().width - 24) / pageFormat.getWidth();
            scale = scaleX;
        } else if (zoomMode == FIT_PAGE) {
            scaleX = (preview.getVisibleRect().width - 24) / pageFormat.getWidth();
            scaleY = (preview.getVisibleRect().height - 24) / pageFormat.getHeight();
            scale = (scaleX < scaleY) ? scaleX : scaleY;
        } else {
            return;
        }
        preview.setScale(scale);
        return;
    }

    public void setPageFormat(PageFormat pageFormat) {
        this.pageFormat = pageFormat;
        // The format reaches the preview only once the preview exists. Before initPreview, the
        // value is only stored.
        if (preview != null) {
            preview.setPageFormat(pageFormat);
        }
    }

    public void setPuzzle(Puzzle puzzle) {
        this.puzzle = puzzle;
        if (preview != null) {
            preview.setCrossword(puzzle);
        }
    }

    /**
     * Computes the scale for zoomMode: the fit modes work as in fitToWindow, and any other value
     * is used as an index into zoomLevels. It then updates the zoom buttons, mirrors the mode in
     * the combo box and applies the scale. A mode below 0 or above 8 makes the zoomLevels lookup
     * throw ArrayIndexOutOfBoundsException.
     */
    public void setZoom(int zoomMode) {
        double scaleX = 1.0;
        double scaleY = 1.0;
        double scale;
        this.zoomMode = zoomMode;
        if (this.zoomMode == FIT_WIDTH) {

            scaleX = (preview.getVisibleRect().width - 24) / pageFormat.getWidth();
            scale = scaleX;
        } else if (this.zoomMode == FIT_PAGE) {

            scaleX = (preview.getVisibleRect().width - 24) / pageFormat.getWidth();
            scaleY = (preview.getVisibleRect().height - 24) / pageFormat.getHeight();
            scale = (scaleX < scaleY) ? scaleX : scaleY;
        } else {
            scale = zoomLevels[this.zoomMode];
        }

        // At index 0 zoom-out is disabled, and at index 6 zoom-in is. For the fit modes 7 and 8,
        // only the zoom-out enable below applies.
        if (this.zoomMode == 0) {
            zoomOutButton.setEnabled(false);
        }
        if (this.zoomMode == (PrintPreviewDialog.zoomLevels.length - 1)) {
            zoomInButton.setEnabled(false);
        }

        if (this.zoomMode > 0) {
            zoomOutButton.setEnabled(true);
        }
        if (this.zoomMode < (PrintPreviewDialog.zoomLevels.length - 1)) {
            zoomInButton.setEnabled(true);
        }

        // Keeps the combo box in step when the zoom came from the buttons.
        zoomBox.setSelectedIndex(this.zoomMode);
        preview.setScale(scale);
        scrollPane.updateUI();
        getContentPane().repaint();
    }

    public void zoomIn() {
        // Steps up only from a fixed level below the top. In a fit mode (7 or 8) it returns
        // without change.
        if (zoomMode >= (PrintPreviewDialog.zoomLevels.length - 1)) {
            return;
        }
        setZoom(zoomMode + 1);
    }

    public void zoomOut() {
        // Steps down only from fixed levels 1 to 6. At 0 or in a fit mode, nothing changes.
        if ((zoomMode == 0) || (zoomMode > (PrintPreviewDialog.zoomLevels.length - 1))) {
            return;
        } else {
            setZoom(zoomMode - 1);
        }
    }

    /**
     * Build the toolbar for the dialog with all the components.
     */
    private JPanel buildToolBar() {
        // Preferred width and height in pixels for the icon buttons and the page field.
        int size = 20;
        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // PRINT
        printButton = new JButton(Main.getString("1e"));
        printButton.setActionCommand("1e");
        printButton.addActionListener(this);
        toolBar.add(printButton);
        // PAGE SETUP
        pageSetupButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/PageSetup16.gif")));
        pageSetupButton.setActionCommand("1i");
        pageSetupButton.addActionListener(this);
        pageSetupButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(pageSetupButton);

        // FIRST PAGE
        firstPageButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/FirstPage16.gif")));
        firstPageButton.setActionCommand("firstpage");
        firstPageButton.addActionListener(this);
        firstPageButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(firstPageButton);

        // PREVIOUS PAGE
        previousPageButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/Back16.gif")));
        previousPageButton.setActionCommand("previouspage");
        previousPageButton.addActionListener(this);
        previousPageButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(previousPageButton);

        toolBar.add(new JLabel(Main.getString("3j")));
        // page field
        pageField = new JTextField("" + currentPage);
        pageField.setActionCommand("gotopage");
        // Pressing Enter in the field jumps to the typed page. A non-numeric entry makes parseInt
        // throw NumberFormatException before currentPage changes.
        pageField.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        currentPage = Integer.parseInt(pageField.getText());
                        gotoPage(currentPage);
                    }
                }
        );
        pageField.setPreferredSize(new Dimension(size, size));
        toolBar.add(pageField);
        // page count
        pageCountLabel = new JLabel("");
        toolBar.add(pageCountLabel);

        // NEXT PAGE
        nextPageButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/Forward16.gif")));
        nextPageButton.setActionCommand("nextpage");
        nextPageButton.addActionListener(this);
        nextPageButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(nextPageButton);

        // LAST PAGE
        lastPageButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/LastPage16.gif")));
        lastPageButton.setActionCommand("lastpage");
        lastPageButton.addActionListener(this);
        lastPageButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(lastPageButton);

        // ZOOM OUT
        zoomOutButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/ZoomOut16.gif")));
        zoomOutButton.setActionCommand("1y");
        zoomOutButton.addActionListener(this);
        zoomOutButton.setPreferredSize(new Dimension(size, size));

        toolBar.add(zoomOutButton);

        // ZOOM IN
        zoomInButton = new JButton(new ImageIcon(Main.urlLoader.findResource("files/img/ZoomIn16.gif")));
        zoomInButton.setActionCommand("1x");
        zoomInButton.addActionListener(this);
        zoomInButton.setPreferredSize(new Dimension(size, size));
        toolBar.add(zoomInButton);

        // ZOOM SELECT
        zoomBox = new JComboBox();
        for (int i = 0; i < zoomLevels.length; i++) {
            // Each label is the level times 100, truncated to an int: 0.25 gives "25 %" and 1.5
            // gives "150 %".
            zoomBox.addItem(String.valueOf((int) (zoomLevels[i] * 100)) + " " + "%");
        }
        // These two entries sit at indices 7 and 8, matching FIT_WIDTH and FIT_PAGE.
        zoomBox.addItem(Main.getString("3k"));
        zoomBox.addItem(Main.getString("j"));
        zoomBox.setActionCommand("zoomSelect");
        zoomBox.addActionListener(this);
        // The listener is already attached, so this selection goes through actionPerformed to
        // setZoom(3), which applies scale 1.0. Because of this, preview and scrollPane must exist
        // before buildToolBar runs.
        zoomBox.setSelectedIndex(DEFAULT_ZOOM_INDEX);
        toolBar.add(zoomBox);
        // CLOSE DIALOG
        closeButton = new JButton(Main.getString("p"));
        closeButton.setActionCommand("p");
        closeButton.addActionListener(this);
        toolBar.add(closeButton);

        toolBar.setMinimumSize(new Dimension(20, 20));
        return toolBar;
    }

    private void initPreview() {
        Paper paper = new Paper();
        // A missing property falls back to "a4".
        String previewPaperSize = Main.getProperty("user.pdf.setup.size", "a4");

        Main.logInf("Papier.A3(" + PageSize.A3.getWidth() + "," + PageSize.A3.getHeight() + ")");
        Main.logInf("Papier.A4(" + PageSize.A4.getWidth() + "," + PageSize.A4.getHeight() + ")");
        Main.logInf("Papier.A5(" + PageSize.A5.getWidth() + "," + PageSize.A5.getHeight() + ")");
        Main.logInf("Papier.B5(" + PageSize.B5.getWidth() + "," + PageSize.B5.getHeight() + ")");
        Main.logInf("Papier.letter(" + PageSize.LETTER.getWidth() + "," + PageSize.LETTER.getHeight() + ")");
        Main.logInf("Papier.legal(" + PageSize.LEGAL.getWidth() + "," + PageSize.LEGAL.getHeight() + ")");

        // Sizes are in points (1/72 inch). An unrecognised setting keeps the Paper default of US
        // Letter, 612x792, whose imageable area is then replaced below.
        if ("a4".equals(previewPaperSize)) {
            paper.setSize(595, 842);
        } else if ("a5".equals(previewPaperSize)) {
            paper.setSize(421, 595);
        } else if ("b5".equals(previewPaperSize)) {
            paper.setSize(501, 709);
        } else if ("letter".equals(previewPaperSize)) {
            paper.setSize(612, 792);
        } else if ("legal".equals(previewPaperSize)) {
            paper.setSize(612, 1008);
        }

        // Margins are read in centimetres, with defaults of 1.5 top and bottom and 1.0 left and
        // right. A non-numeric property makes parseDouble throw NumberFormatException.
        int topMargin = Utils.cmToPoints(Double.parseDouble(Main.getProperty("user.pdf.setup.top", "1.5")));
        int bottomMargin = Utils.cmToPoints(Double.parseDouble(Main.getProperty("user.pdf.setup.bottom", "1.5")));
        int leftMargin = Utils.cmToPoints(Double.parseDouble(Main.getProperty("user.pdf.setup.left", "1.0")));
        int rightMargin = Utils.cmToPoints(Double.parseDouble(Main.getProperty("user.pdf.setup.right", "1.0")));

        // Paper's setImageableArea takes x, y, width, height, so the left margin is used as x and
        // the top margin as y. Width subtracts left and right, and height subtracts top and
        // bottom.
        paper.setImageableArea(
                leftMargin,
                topMargin,
                (int) paper.getWidth() - leftMargin - rightMargin,
                (int) paper.getHeight() - topMargin - bottomMargin);
        
        pageFormat = new PageFormat();
        pageFormat.setPaper(paper);
        // Only "horizontal" switches to landscape. Any other value keeps PageFormat's default
        // portrait orientation.
        String previewOrientationSetting = Main.getProperty("user.pdf.setup.orientation", "vertical");
        if ("horizontal".equals(previewOrientationSetting)) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        }

        // Order matters here. currentPage must be set before buildToolBar fills the page field,
        // and preview and scrollPane must exist first because the toolbar's default zoom selection
        // calls setZoom on them.
        currentPage = 1;
        preview = new PrintPreviewPanel(pageFormat, puzzle);

        scrollPane = new JScrollPane(preview);
        getContentPane().add(buildToolBar(), BorderLayout.NORTH);
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // set up counts
        firstPageButton.setEnabled(false);
        // Page 1 is showing, so first and previous start disabled. Next and last are disabled too
        // when there is at most one page.
        previousPageButton.setEnabled(false);
        pageCountLabel.setText(Main.getString("3i") + preview.getNumberOfPages());
        if (preview.getNumberOfPages() < 2) {
            nextPageButton.setEnabled(false);
            lastPageButton.setEnabled(false);
        }
        // Now do the global formatter
        Main.setPageFormat(pageFormat);
        // Resizing reapplies FIT_WIDTH or FIT_PAGE. fitToWindow leaves fixed zoom levels alone.
        addComponentListener(
                new ComponentAdapter() {
                    public void componentResized(ComponentEvent event) {
                        fitToWindow();
                    }
                }
        );
    }
}
