package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.puzzle.Puzzle;
import ch.tea.toohot.puzzle.PuzzleRenderer;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import org.freehep.graphics2d.VectorGraphics;
import org.freehep.graphicsio.emf.EMFGraphics2D;

public class EmfExporter extends PuzzleExporter
{
   protected PuzzleRenderer renderer;

   public EmfExporter()
   {
      this(null);
   }

   public EmfExporter(Puzzle model)
   {
      super(model);
   }

   public void exportFile(String name) throws IOException
   {
      if (model ==  null)
         return;

      cellSize = Main.getDataViewOption().getCellSize();
      // The width has a margin on both sides, the height only one margin plus 20 pixels; with
      // margin 10, a 5x4 grid and cell size 30 this gives 170 by 150.
      int canvasWidth = 2 * margin + width * cellSize;
      int canvasHeight = margin + height * cellSize + 20;
      Rectangle bounds = new Rectangle(canvasWidth, canvasHeight);

      renderer = new PuzzleRenderer(model, Main.getDataViewOption());
      renderer.setShowSolution(false);

      // A file name with a dot at index 0 or none at all has no usable extension, so ".emf" is
      // appended; "a.b" is kept as it is.
      if (new File(name).getName().lastIndexOf('.') < 1)
      {
         name += ".emf";
      }
      VectorGraphics graphics = new EMFGraphics2D(new File(name), new Dimension(bounds.width, bounds.height));
      graphics.startExport();
      if (!Main.isLicensed())
      {
         // unlicensed copies get a notice text on the puzzle
         renderer.setWatermark(Main.getString("7D"));
         renderer.render(bounds, graphics);
         // The watermark is cleared before the solution file is drawn, so only the puzzle file
         // carries it.
         renderer.setWatermark(null);
      }
      else
      {
         renderer.render(bounds, graphics);
      }

      graphics.endExport();


      // the solution goes to a second file with "_sol" before the extension
      String solutionName = name.substring(0, name.lastIndexOf('.'));
      solutionName += "_sol" + name.substring(name.lastIndexOf('.'));
      graphics = new EMFGraphics2D(new File(solutionName), new Dimension(bounds.width, bounds.height));
      graphics.startExport();
      // The renderer still has showSolution false from the first pass and must be switched before
      // the second render.
      renderer.setShowSolution(true);
      renderer.render(bounds, graphics);
      graphics.endExport();
   }
}
