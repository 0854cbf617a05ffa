/*
 * Writes the puzzle as a UTF-8 text file for the applet. The first line is "width,height". Then
 * comes one line per type-3 cell in row-major order, holding the column, row, direction tag,
 * answer letters from the grid, the clue without soft hyphens, and the clue wrapped to the cell
 * size. Wrapping measures text on a Graphics2D from a tiny off-screen image, so it follows the
 * constructor's font.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.util.TextWrap;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * Saves the puzzle in TPZ format.
 */
public class TpzWriter extends PuzzleExporter
        implements GridConstants, Localizable, TokenTypes {

    protected String fontName = "SansSerif";
    protected int fontStyle = Font.PLAIN;
    protected Font font;

    /**
     * Constructor for the TPZ writer.
     */
    public TpzWriter() {
        this(null);
    }

    /**
     * Constructor for the TPZ writer.
     *
     * @param puzzle this puzzle will be written into the TPZ-file
     */
    public TpzWriter(Puzzle puzzle) {
        super(puzzle);
        fontName = "SansSerif";
        fontStyle = Font.PLAIN;
        // cellSize is already 45 from the superclass field initializer, so the font size is
        // (int)(45 * 0.2) = 9.
        font = new Font(fontName, fontStyle, (int) (cellSize * 0.2));
    }

    /**
     * Writes the puzzle in TPZ format to the given file.
     *
     * @param filename name of the file
     */
    public void export(String filename) throws IOException {
        if (puzzle == null) return;
        String coord = "";

        BufferedImage b_img = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = b_img.createGraphics();
        g.setFont(font);
        TextWrap.setGraphics(g);
        TextWrap.setMaxSize((int) (cellSize * 0.9), (int) (cellSize * 0.9));

        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
        bw.write("" + width + ',' + height);
        bw.newLine();

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (grid[i][j].hasType(3)) {
                    int arrow = grid[i][j].getClueArrow();
                    bw.write("" + j + "," + i + "/");
                    coord = "";
                    // Arrow codes set the direction tag and where the answer starts: 6 ES (below,
                    // then east), 2 SE (right, then down), 1 EE (right, then east), 11 EN (above,
                    // then east), 9 SW (left, then down), 4 SS (below, then down). Any other code
                    // leaves the part before "=" empty.
                    if (arrow == 6) coord = "ES/" + collectWord(i + 1, j, true);
                    else if (arrow == 2) coord = "SE/" + collectWord(i, j + 1, false);
                    else if (arrow == 1) coord = "EE/" + collectWord(i, j + 1, true);
                    else if (arrow == 11) coord = "EN/" + collectWord(i - 1, j, true);
                    else if (arrow == 9) coord = "SW/" + collectWord(i, j - 1, false);
                    else if (arrow == 4) coord = "SS/" + collectWord(i + 1, j, false);
                    bw.write(coord + "=");
                    // Wrapped lines are joined with a literal backslash-n pair, so each record
                    // stays on one file line.
                    bw.write(TextWrap.stripSoftHyphens(grid[i][j].getClue()) + "//");
                    Iterator e = TextWrap.wrapText(grid[i][j].getClue()).iterator();
                    if (e.hasNext()) bw.write(e.next().toString());
                    while (e.hasNext()) {
                        bw.write("\\n" + e.next());
                    }
                    bw.newLine();
                }
            }
        }
        bw.flush();
        bw.close();
    }

    /**
     * Concatenates the letters of consecutive type-1 cells from (i, j) eastward or downward,
     * stopping at the grid edge or at another cell type. Only the advancing index is
     * bounds-checked, so the start cell must lie inside the grid.
     */
    private String collectWord(int i, int j, boolean eastFlag) {
        String word = "";
        if (eastFlag) {
            while ((j < width) && grid[i][j].hasType(1)) {
                word += grid[i][j].getLetter();
                j++;
            }
        } else {
            while ((i < height) && grid[i][j].hasType(1)) {
                word += grid[i][j].getLetter();
                i++;
            }
        }

        return word;
    }

}
