package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

/**
 * This class writes a puzzle to an Enhanced Meta File (EMF) and its companion solution file
 * (same name as the original file, with "_sol" appended before the extension). The puzzle
 * goes to the file that the filename parameter of the export function points to; the solution
 * file is placed in the same directory. The extension "emf" is added if the name has none.
 */
public class EmfExporter extends PuzzleExporter {

    protected PuzzleView viewer;

    /*=============
     * Constructors.
     *============*/

    public EmfExporter() {
        this(null);
    }

    public EmfExporter(Puzzle puzzle) {
        super(puzzle);
    }

    public void export(String filename) throws IOException {

        if (puzzle == null) {
            return;
        }

        // The cell size comes from the view options, overriding the inherited value. The width
        // adds the margin on both sides; the height adds it once, plus 20 pixels (5 * 4).
        this.cellSize = Main.getDataViewOption().getCellWidth();
        Rectangle area = new Rectangle(
                margin * 2 + width * cellSize,
                margin + (height * cellSize) + 5 * 4);

        viewer = new PuzzleView(puzzle, Main.getDataViewOption());
        viewer.setShowNumbers(false);

        // >===== Save the puzzle

        if (new File(filename).getName().lastIndexOf('.') < 1) {
            filename += ".emf";
        }

        VectorGraphics graphics = new EMFGraphics2D(
                new File(filename),
                new Dimension(area.width, area.height));

        graphics.startExport();

        // The overlay is cleared right after the puzzle is drawn, so the solution is drawn without
        // it.
        if (!Main.licensed) {
            viewer.setOverlayText(Main.getString("7D"));
            viewer.drawBoard(area, graphics);
            viewer.setOverlayText(null);
        } else {
            viewer.drawBoard(area, graphics);
        }

        graphics.endExport();

        // >===== Save the solution

        filename = filename.substring(0, filename.lastIndexOf('.')) + "_sol" + filename.substring(filename.lastIndexOf('.'));

        graphics = new EMFGraphics2D(
                new File(filename), new Dimension(area.width, area.height));

        graphics.startExport();

        // The same viewer and area are reused; the solution drawing differs from the puzzle only
        // by setShowNumbers(true).
        viewer.setShowNumbers(true);
        viewer.drawBoard(area, graphics);

        graphics.endExport();
    }
}
