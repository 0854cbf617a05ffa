package ch.tea.toohot;

import ch.tea.toohot.export.BinaryPuzzleReader;
import ch.tea.toohot.export.PuzReader;
import ch.tea.toohot.export.GridFileLoader;
import ch.tea.toohot.model.Widget;
import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.errors.ToohotLoadException;
import ch.tea.toohot.resource.ResourceKeys;

import java.io.IOException;

/**
 * Builds puzzles and sets their flags: new documents start modified and editable, and loaded ones
 * start unmodified.
 */
public class TableFactory
    implements ResourceKeys
{
    /**
     * Shared by both new-document methods and never reset, so each untitled file name in a run
     * gets its own number.
     */
    private static int fileCounter = 0;

    public static Puzzle newDocument(int p_width, int p_height)
    {
        Puzzle result = new Puzzle(p_height, p_width);

        // The author is the user's first and last name joined by a space, and the owner is copied
        // from it so the two match.
        result.setAuthor(Main.getUserInfo().getFirstName() + " " + Main.getUserInfo().getLastName());
        result.setOwner(result.getAuthor());
        result.setTitle(Main.getString("X"));
        result.setDescription(Main.getString("4l") + Main.getString("X"));
        fileCounter++;
        // For example, the third new document gets the "0x" string followed by "3.tcc".
        result.setFilename(Main.getString("0x") + fileCounter + ".tcc");
        // New documents start modified so they count as unsaved until they are written.
        result.setModified(true);
        result.setEditable(true);
        result.setUntitled(true);

        return result;
    }

    public static Puzzle newDocumentFrom(Cell[][] p_cells)
    {
        // Same defaults as newDocument, but the grid comes from the given cells instead of a blank
        // width by height.
        Puzzle result = new Puzzle(p_cells);

        result.setAuthor(Main.getUserInfo().getFirstName() + " " + Main.getUserInfo().getLastName());
        result.setOwner(result.getAuthor());
        result.setTitle(Main.getString("X"));
        result.setDescription(Main.getString("4l") + Main.getString("X"));
        fileCounter++;
        result.setFilename(Main.getString("0x") + fileCounter + ".tcc");
        result.setModified(true);
        result.setEditable(true);
        result.setUntitled(true);

        return result;
    }

    /**
     * Copies the properties of the puzzle into a new renderer configuration.
     * 
     * @param p the puzzle to take the properties from
     * 
     * @return the new configuration
     */
    public static Widget toRenderer(Puzzle p)
    {
        Widget result = null;

        // A fresh configuration on every call, so later changes to the puzzle do not reach an
        // existing renderer. Group, prefix, suffix and caption hold title, author, copyright
        // and comment.
        result = new Widget(null, p.getAuthor(),
                            p.getCopyright(), null);
        result.setGroup(p.getTitle());
        result.setCaption(p.getComment());

        return result;
    }

    /**
     * Copies the edited texts of the configuration back into the puzzle.
     */
    public static void applyCrosswordInfo(Puzzle p, Widget info)
    {
        p.setTitle(info.getGroup());
        p.setAuthor(info.getPrefix());
        p.setCopyright(info.getSuffix());
        p.setComment(info.getCaption());
    }

    /**
     * loadBinary
     * 
     * Loads a puzzle from a binary file.
     * 
     * @param p_file java.lang.String
     * 
     * @return Puzzle
     * 
     * @exception java.io.IOException
     * @exception ToohotLoadException
     */
    public static Puzzle loadBinary(String p_file)
        throws IOException,
               ToohotLoadException
    {
        Puzzle result = new PuzReader().readPuzzle(p_file);

        result.setModified(false);
        result.setEditable(true);

        return result;
    }

    /**
     * loadAlternate
     * 
     * Loads a puzzle from a binary file in the alternate format.
     * 
     * @param p_file java.lang.String
     * 
     * @return Puzzle
     * 
     * @exception java.io.IOException
     * @exception ToohotLoadException
     */
    public static Puzzle loadAlternate(String p_file)
        throws IOException,
               ToohotLoadException
    {
        Puzzle result = new BinaryPuzzleReader().readPuzzle(p_file);

        result.setModified(false);
        // Puzzles in the alternate format open read-only, unlike the other two loaders.
        result.setEditable(false);

        return result;
    }

    /**
     * loadText
     * 
     * Loads a puzzle from a text file.
     * 
     * @param p_cifFile java.lang.String
     * 
     * @return Puzzle
     * 
     * @exception java.io.IOException
     */
    public static Puzzle loadText(String p_cifFile)
        throws IOException
    {
        Puzzle result = new GridFileLoader().readPuzzle(p_cifFile);

        result.setModified(false);
        result.setEditable(true);

        return result;
    }
}
