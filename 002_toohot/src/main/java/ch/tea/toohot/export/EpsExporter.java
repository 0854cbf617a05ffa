package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.ps.EPSGraphics2D;

public class EpsExporter extends PuzzleExporter {
    protected PuzzleView renderer;

    public EpsExporter() {
        this(null);
    }

    public EpsExporter(Puzzle puzzle) {
        super(puzzle);
    }

    /**
     * Writes two files: the board as given and, with "_sol" before the extension, the same board
     * with numbers shown.
     */
    public void export(String filename) throws IOException {
        if (puzzle == null) {
            return;
        }

        cellSize = Main.getDataViewOption().getCellWidth();

        // Width is the cells plus a margin on both sides; height is the cells plus one margin and
        // 20 extra units, e.g. margin 10, 5 rows of 20 gives 130.
        Rectangle box = new Rectangle(
                margin * 2 + width * cellSize,
                margin + height * cellSize + 20);

        renderer = new PuzzleView(puzzle, Main.getDataViewOption());
        renderer.setShowNumbers(false);

        Properties p = new Properties();
        p.setProperty("PageSize", "A5");

        // A dot at the start of the file name or no dot in the file name counts as no extension,
        // so ".eps" is appended; the solution name below depends on a dot being present.
        if (new File(filename).getName().lastIndexOf('.') < 1) {
            filename += ".eps";
        }
        
        // create new vector graphics export file
        VectorGraphics vGraph;
        vGraph = new EPSGraphics2D(new File(filename),
                new Dimension(box.width, box.height));

        vGraph.startExport();

        // The overlay text is cleared after drawing so it does not carry into the solution file.
        if (!Main.licensed) {
            renderer.setOverlayText(Main.getString("7D"));
            renderer.drawBoard(box, vGraph);
            renderer.setOverlayText(null);
        } else {
            renderer.drawBoard(box, vGraph);
        }

        vGraph.endExport();

        // save second file with solution
        String solutionFile = filename.substring(0, filename.lastIndexOf('.'))
                + "_sol" + filename.substring(filename.lastIndexOf('.'));

        vGraph = new EPSGraphics2D(new File(solutionFile),
                new Dimension(box.width, box.height));

        // The page size property is set only on the solution file.
        vGraph.setProperties(p);

        vGraph.startExport();

        // The renderer is reused, so numbers are switched on only after the first file is
        // finished.
        renderer.setShowNumbers(true);
        renderer.drawBoard(box, vGraph);

        vGraph.endExport();
    }
}
