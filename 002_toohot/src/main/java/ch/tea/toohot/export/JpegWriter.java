/*
 * Renders the puzzle into two JPEG files: first the grid without numbers, then the same image
 * redrawn with numbers under a name with "_sol" before the extension. Image size comes from the
 * inherited margin, width, height and cellSize. One ImageIO writer serves both files and is
 * disposed afterwards. Without a license the first image carries an overlay text, which is cleared
 * before the second drawing.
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

public class JpegWriter extends PuzzleExporter
{
  protected PuzzleView renderer;
  
  public JpegWriter() { this(null); }

  public JpegWriter(Puzzle puzzle) { super( puzzle ); }

  /**
   * save as jpg image file
   *
   *@param  filename  target filename (complete)
   *@exception  IOException  if an error occurs while writing
   */
  public void export( String filename ) throws IOException
  {
    // No puzzle means nothing is written.
    if ( puzzle == null ) return;

    ImageWriter lwriter = ImageIO.getImageWritersByFormatName( "jpeg" ).next();

    ImageWriteParam lparam = lwriter.getDefaultWriteParam();

    // Two margins across but one down, plus 20 pixels; with margin 10, width 15, height 12 and
    // cellSize 20 the image is 320 by 270.
    Rectangle   lbounds      = new Rectangle(margin * 2 + width * this.cellSize,
    margin     + height * this.cellSize + 20);
    BufferedImage limg       = new BufferedImage(lbounds.width, lbounds.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D    lg2d       = (Graphics2D)limg.getGraphics();
    renderer = new PuzzleView( puzzle, Main.getDataViewOption() );
    renderer.setShowNumbers( false );

    if ( ! Main.licensed )
    {
      renderer.setOverlayText(Main.getString("7D"));
      renderer.drawBoard(lbounds, lg2d );
      renderer.setOverlayText( null );
    }
    else
    {
      renderer.drawBoard(lbounds, lg2d );
    }

    IIOImage      limage     = new IIOImage(  limg, null, null );
    // A name whose only dot is at index 0, or which has no dot, gets ".jpg" appended; "grid"
    // becomes "grid.jpg".
    if ( new File( filename ).getName().lastIndexOf('.') < 1) filename += ".jpg";

    FileImageOutputStream lfos       = new FileImageOutputStream( new File( filename ));

    lwriter.setOutput(lfos);
    lwriter.write(null, limage, lparam);

    lfos.close();

    // Write solution grid
    renderer.setShowNumbers( true );
    renderer.drawBoard(lbounds, lg2d );
    limage     = new IIOImage(  limg, null, null );
    // Inserts "_sol" before the last dot of the full path, so "out/grid.jpg" becomes
    // "out/grid_sol.jpg".
    filename = filename.substring( 0, filename.lastIndexOf('.')) + "_sol"
             +  filename.substring( filename.lastIndexOf('.'));

    lfos = new FileImageOutputStream( new File( filename ));
    lwriter.setOutput(lfos);
    lwriter.write(null, limage, lparam);

    lfos.close();
    lwriter.dispose();
  }

}
