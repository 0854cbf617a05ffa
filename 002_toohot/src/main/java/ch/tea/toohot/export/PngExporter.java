/*
 * Draws the puzzle with a PuzzleView into one RGB image and saves it twice through a single PNG
 * ImageWriter. The first pass is drawn without numbers; the second redraws the same image with
 * numbers into a "_sol" file. The writer gets a new output stream before each write and is
 * disposed at the end.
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
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.FileImageOutputStream;

/**
 * Exportiert ein Raetsel und seine Loesung als PNG-Bilder.
 */
public class PngExporter extends PuzzleExporter
{
    protected PuzzleView renderer;

    public PngExporter()
    {
        this(null);
    }

    /**
     *
     * @param puzzle Puzzle
     */
    public PngExporter(Puzzle puzzle)
    {
        super(puzzle);
    }

    public void export(String filename) throws IOException
    {
        if (puzzle == null)
            return;

        ImageWriter out = ImageIO.getImageWritersByFormatName("png").next();
        IIOMetadata info = null;
        ImageWriteParam pars = out.getDefaultWriteParam();

        // For example, a 10 by 8 grid with cellSize 30 and margin 10 gives a canvas of 320 by 270
        // pixels.
        final Rectangle dim = new Rectangle(width*cellSize + 2*margin,
                                            height*cellSize + margin + 20);
        // Bild erzeugen
        BufferedImage image = new BufferedImage(dim.width, dim.height,
                                                BufferedImage.TYPE_INT_RGB);

        Graphics2D g = (Graphics2D)image.getGraphics();
        renderer = new PuzzleView(puzzle, Main.getDataViewOption());
        renderer.setShowNumbers(false);
        // unlizenziert: Hinweistext einblenden
        if (!Main.licensed)
        {
            // The overlay appears only in the first image; clearing it keeps it out of the
            // solution image.
            renderer.setOverlayText(Main.getString("7D"));
            renderer.drawBoard(dim, g);
            renderer.setOverlayText(null);
        }
        else
            renderer.drawBoard(dim, g);

        IIOImage write = new IIOImage(image, null, info);
        // A name with no dot after its first character gets ".png", so "puzzle" becomes
        // "puzzle.png".
        if (new File(filename).getName().lastIndexOf('.') < 1)
            filename += ".png";

        FileImageOutputStream fos = new FileImageOutputStream(new File(filename));
        out.setOutput(fos);
        out.write(info, write, pars);
        fos.close();

        // create solution file with numbers shown!
        renderer.setShowNumbers(true);
        renderer.drawBoard(dim, g);

        write = new IIOImage(image, null, info);
        // The suffix goes before the last dot, so "out/p.png" becomes "out/p_sol.png".
        String solutionFile = 
            filename.substring(0, filename.lastIndexOf('.'))+"_sol"+
            filename.substring(filename.lastIndexOf('.'));
        fos = new FileImageOutputStream(new File(solutionFile));
        out.setOutput(fos);
        out.write(info, write, pars);
        fos.close();
        out.dispose();
    }
}
