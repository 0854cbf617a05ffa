/*
 * Draws the puzzle and its solution into two SVG files through SVGGraphics2D, using one PuzzleView
 * for both. The first file has no numbers; the "_sol" file shows them. Each drawing is wrapped in
 * startExport and endExport.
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
import org.freehep.graphicsio.svg.SVGGraphics2D;

/**
 * Exportiert ein Raetsel und seine Loesung als SVG-Dateien.
 */
public class SvgExporter extends PuzzleExporter
{
    protected PuzzleView renderer;

    public SvgExporter()
    {
        super();
    }

    /**
     *
     * @param puzzle Puzzle
     */
    public SvgExporter(Puzzle puzzle)
    {
        super(puzzle);
    }

    public void export(String filename) throws IOException
    {
        if (puzzle == null)
            return;

        // cellSize is taken from the view option's cell width before the canvas size uses it.
        cellSize = Main.getDataViewOption().getCellWidth();
        final Rectangle dim = new Rectangle(width*cellSize + 2*margin,
                                            height*cellSize + margin + 20);
        // renderer
        renderer = new PuzzleView(puzzle, Main.getDataViewOption());
        renderer.setShowNumbers(false);

        // Adds ".svg" when the name has no dot after its first character, so the solution name
        // below always finds a dot.
        if (new File(filename).getName().lastIndexOf('.') < 1)
            filename += ".svg";

        VectorGraphics out = new SVGGraphics2D(new File(filename), 
                                               new Dimension(dim.width, dim.height));
        out.startExport();
        if (!Main.licensed)
        {
            renderer.setOverlayText(Main.getString("7D"));
            renderer.drawBoard(dim, out);
            renderer.setOverlayText(null);
        }
        else
            renderer.drawBoard(dim, out);
        out.endExport();

        // For example, "p.svg" becomes "p_sol.svg".
        String solutionFile = 
            filename.substring(0, filename.lastIndexOf('.'))+"_sol"+
            filename.substring(filename.lastIndexOf('.'));

        // create solution file with numbers shown
        out = new SVGGraphics2D(new File(solutionFile),
                                new Dimension(dim.width, dim.height));
        out.startExport();
        // The overlay was cleared after the first file, so the solution has numbers but no overlay
        // text.
        renderer.setShowNumbers(true);
        renderer.drawBoard(dim, out);
        out.endExport();
    }
}
