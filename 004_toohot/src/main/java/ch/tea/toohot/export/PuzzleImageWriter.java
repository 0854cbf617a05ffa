/*
 * Renders the puzzle model to two JPEG files using a PuzzleView painted onto one shared
 * BufferedImage. The first image is drawn with the view's number display off and the second with
 * it on. The second is painted over the first image rather than on a fresh one. An overlay text is
 * applied to the first drawing only when Main.isLicensed() is false, and cleared before the
 * second.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.board2.PuzzleView;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;

public class PuzzleImageWriter
    extends PuzzleExporter
{
  protected PuzzleView renderer;

  public PuzzleImageWriter()
  {
    this(null);
  }

  public PuzzleImageWriter(Puzzle puzzle)
  {
    super(puzzle);
  }

  public void exportFile(String filename)
      throws IOException
  {
    // With no model, the method returns without writing either file.
    if (model == null)
      return;
    ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpeg").next();
    ImageWriteParam param = imageWriter.getDefaultWriteParam();
    // Size comes from inherited fields: for margin 10, width 15, height 15 and cellSize 20, this
    // gives 10*2+15*20 = 320 by 10+15*20+20 = 330.
    Rectangle bounds = new Rectangle(margin * 2 + width * cellSize, margin + height * cellSize + 20);
    BufferedImage bufferedImage = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = (Graphics2D) bufferedImage.getGraphics();
    renderer = new PuzzleView(model, Main.getDataViewOption());
    renderer.setShowNumbers(false);
    if (!Main.isLicensed()) {
      renderer.setOverlayText(Main.getString("7D"));
      renderer.drawBoard(bounds, g);
      renderer.setOverlayText(null);
    } else {
      renderer.drawBoard(bounds, g);
    }
    IIOImage iioImage = new IIOImage(bufferedImage, null, null);
    // Only the file name part is checked, so "out" or ".x" (dot at index 0) gains ".jpg", while
    // "out.jpeg" is kept as is.
    if (new File(filename).getName().lastIndexOf('.') < 1)
      filename = filename + ".jpg";
    FileImageOutputStream output = new FileImageOutputStream(new File(filename));
    imageWriter.setOutput(output);
    imageWriter.write(null, iioImage, param);
    output.close();

    // Write solution
    renderer.setShowNumbers(true);
    // The second image uses the same default write parameters.
    renderer.drawBoard(bounds, g);
    IIOImage solIioImage = new IIOImage(bufferedImage, null, null);
    // For example, "p.jpg" becomes "p_sol.jpg". This relies on the last dot, which lies in the file
    // name after the check above.
    String sol_filename = filename.substring(0, filename.lastIndexOf('.')) + "_sol" + filename.substring(filename.lastIndexOf('.'));
    output = new FileImageOutputStream(new File(sol_filename));
    imageWriter.setOutput(output);
    imageWriter.write(null, solIioImage, param);
    output.close();
    // cleanup.
    imageWriter.dispose();
  }
}
