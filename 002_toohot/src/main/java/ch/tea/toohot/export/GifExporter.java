/*
 * Renders the puzzle through PuzzleView into two GIF files using FreeHEP graphics. The first file
 * is the named image. The second has "_sol" inserted before the extension and is drawn with
 * numbers switched on.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.gif.GIFGraphics2D;

public class GifExporter extends PuzzleExporter {

    protected PuzzleView renderer;

    /**
     * Constructor for rendering the puzzle as GIF file.
     */
    public GifExporter() {
    }

    /**
     * Constructor for rendering the puzzle as GIF file.
     *
     * @param puzzle this puzzle will be evaluated
     */
    public GifExporter(Puzzle puzzle) {
        super(puzzle);
    }

    /**
     * Stores in GIF-format.
     *
     * @param filename name of the file
     */
    public void export(String filename) throws IOException {
        if (puzzle == null) return;
        Rectangle size = null;

        cellSize = Main.getDataViewOption().getCellWidth();
        // With cellSize 30, margin 10 and a 10 by 10 grid, the width is 10*2 + 300 = 320 and the
        // height is 10 + 300 + 20 = 330.
        size = new Rectangle(margin * 2 + width * cellSize, margin + height * cellSize + 20);
        renderer = new PuzzleView(puzzle, Main.getDataViewOption());
        renderer.setShowNumbers(false);

        // A file name with no dot, or only a leading one, gets ".gif" appended, so the
        // solution-name split below finds a dot in the name.
        if (new File(filename).getName().lastIndexOf('.') < 1) {
            filename += ".gif";
        }
        VectorGraphics g = new GIFGraphics2D(new File(filename), new Dimension(size.width, size.height));
        g.startExport();
        // When licensed is false, the first image carries the overlay text. The overlay is cleared
        // afterwards, so the solution image is drawn without it.
        if (Main.licensed == false) {
            renderer.setOverlayText(Main.getString("7D"));
            renderer.drawBoard(size, g);
            renderer.setOverlayText(null);
        } else {
            renderer.drawBoard(size, g);
        }
        g.endExport();

        String solutionfileName = filename.substring(0, filename.lastIndexOf('.')) + "_sol" + filename.substring(filename.lastIndexOf('.'));
        g = new GIFGraphics2D(new File(solutionfileName), new Dimension(size.width, size.height));
        g.startExport();
        renderer.setShowNumbers(true);
        renderer.drawBoard(size, g);
        g.endExport();
    }

}
