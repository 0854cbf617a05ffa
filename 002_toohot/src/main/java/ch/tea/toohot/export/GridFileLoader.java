/*
 * Reads a puzzle from a UTF-8 text file and returns it as a Puzzle. readPuzzle parses a
 * "columns,rows" header first, and allocateGrid fills the grid, height and width fields from it.
 * Each valid entry line then goes to placeWord, which indexes that grid directly, so the grid must
 * exist first. Lines starting with "#" are skipped, and entry lines that fail any format check are
 * dropped silently.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.board2.Cell;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.resource.Localizable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;

/**
 * Liest ein Raetsel aus einer Textdatei: erste Zeile "x,y" (Groesse),
 * danach Zeilen "spalte,zeile/richtung/WORT=hinweis".
 */
public class GridFileLoader extends PuzzleReader implements Localizable, TokenTypes
{
    /**
     *
     * @param filename String
     * @return Puzzle
     * @throws IOException
     */
    public Puzzle readPuzzle(String filename) throws IOException
    {
        int x = -1, y = -1;
        // baue 2D-Array mit Cell uebertragen
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
        try
        {
        String line;
        // The labelled block ends the header search at the first non-comment line: "12,10" sets
        // x=12 and y=10 and breaks out, and any other line makes the method return null.
        parse1:
        {
            while ((line = in.readLine()) != null)
            {
                if (line.startsWith("#"))
                    continue;
                int pos = line.indexOf(',');
                if (pos > 0)
                {
                    x = Integer.parseInt(line.substring(0, pos));
                    y = Integer.parseInt(line.substring(pos+1));
                    break parse1;
                }
                return null;
            }
        }

        // A grid is built only when both sides exceed 2, and it is indexed [row][column]; "12,10"
        // gives 10 rows of 12 cells. With no header line, x and y stay -1 and nothing is allocated
        // here.
        if (x > 2 && y > 2)
            allocateGrid(y, x);

        // Entry lines have the form "col,row/DIR/WORD=clue". For example, "3,4/EE/TEA=hot drink"
        // gives col 3, row 4, direction 1, word "TEA" and clue "hot drink". A non-numeric column
        // or row throws NumberFormatException.
        while ((line = in.readLine()) != null)
        {
            if (line.startsWith("#"))
                continue;
            int cpos = line.indexOf(',');
            if (cpos > 0)
            {
                int col = Integer.parseInt(line.substring(0, cpos));
                String sub = line.substring(cpos+1);
                int rpos = sub.indexOf('/');
                if (rpos > 0)
                {
                    int row = Integer.parseInt(sub.substring(0, rpos));
                    String sub2 = sub.substring(rpos+1);
                    int dpos = sub2.indexOf('/');
                    if (dpos > 0)
                    {
                        int direction;
                        String dir = sub2.substring(0, dpos);
                        // Only these six codes are accepted; any other code skips the whole line.
                        if ("ES".equals(dir))
                            direction = 6;
                        else if ("SE".equals(dir))
                            direction = 2;
                        else if ("EE".equals(dir))
                            direction = 1;
                        else if ("EN".equals(dir))
                            direction = 11;
                        else if ("SW".equals(dir))
                            direction = 9;
                        else if ("SS".equals(dir))
                            direction = 4;
                        else
                            continue;

                        sub = sub2.substring(dpos+1);
                        // Wort=Hinweis, optional gefolgt von //Kommentar
                        cpos = sub.indexOf('=');
                        if (cpos > 0)
                        {
                            sub2 = sub.substring(0, cpos);
                            int comment = sub.indexOf("//");
                            String clue;
                            // A trailing "//" ends the clue, so "TEA=hot drink//x" gives the clue
                            // "hot drink".
                            if (comment != -1)
                            {
                                clue = sub.substring(cpos+1, comment);
                                sub.substring(comment+2);
                            }
                            else
                                clue = sub.substring(cpos+1);
                            placeWord(clue, sub2, row, col, direction);
                        }
                    }
                }
            }
        }

        Puzzle puzzle = new Puzzle(grid);
        String tccFile;
        // A ".tpz" suffix of any case is replaced, so "a.TPZ" becomes "a.tcc", while "a.txt"
        // becomes "a.txt.tcc".
        if (filename.toLowerCase().endsWith(".tpz"))
            tccFile = filename.substring(0, filename.length()-4)+".tcc";
        else
            tccFile = filename+".tcc";
            
        puzzle.setFilename(tccFile);

        return puzzle;
        }
        finally
        {
            // This runs on every exit, including the null return and parse exceptions.
            in.close();
        }
    }

    private void allocateGrid(int ysize, int xsize)
    {
        height = ysize;
        width = xsize;
        grid = new Cell[ysize][];
        for (int i=0; i < ysize; i++)
        {
            grid[i] = new Cell[xsize];
            for (int j=0; j < xsize; j++)
                grid[i][j] = new Cell();
        }
    }

    /**
     * Marks the start cell as a clue cell of type 3 whose arrow is the direction. It then steps
     * one cell and writes one letter per cell, each of type 1. For example, "SE" (2) at row 0, col
     * 0 with "TEA" puts the letters down column 1 in rows 0 to 2. A word running past the grid
     * edge throws ArrayIndexOutOfBoundsException.
     */
    private void placeWord(String clue, String word, int row, int col, int direction)
    {
        // 8: Wort waagrecht, 16: Wort senkrecht
        int word_dir = 8;

        grid[row][col].setClue(clue);
        grid[row][col].setType(3);
        grid[row][col].setClueArrow(direction);

        // weiter mit normaler Buchstaben-Zelle
        switch (direction)
        {
            // The step sets where the word starts. Codes 2, 9 and 4 switch the word to vertical
            // (16); codes 1, 11 and 6 keep it horizontal (8).
            case 2: // SE
                col++;
                word_dir = 16;
                break;
            case 1: // EE
                col++;
                break;
            case 11: // EN
                row--;
                break;
            case 9: // SW
                col--;
                word_dir = 16;
                break;
            case 6: // ES
                row++;
                break;
            case 4: // SS
                row++;
                word_dir = 16;
                break;
        }
        int wordlen = word.length();
        // Wort eintragen
        if (word_dir == 8)
        {
            for (int j=0; j < wordlen; j++)
            {
                grid[row][col+j].setLetter(word.substring(j, j + 1));
                grid[row][col+j].setType(1);
            }
        }
        else
        {
            for (int i=0; i < wordlen; i++)
            {
                grid[row+i][col].setLetter(word.substring(i, i + 1));
                grid[row+i][col].setType(1);
            }
        }
    }
}
