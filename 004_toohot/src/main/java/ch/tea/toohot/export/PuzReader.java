/*
 * Reads a puz file: a fixed header with the size, the solution letters, a layout grid of block
 * cells, three metadata strings, then clues. Clue numbers are not stored but recomputed from the
 * layout while the clue strings are consumed, so the numbering walk must match the file's clue
 * order.
 */
package ch.tea.toohot.export;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This Class is responsible for reading puzzles in puz format.
 */
public class PuzReader extends PuzzleReader {

  /**
   * Loads a puzzle from a file.
   */
  public ch.tea.toohot.board2.Puzzle readPuzzle(String filename) throws IOException, ch.tea.toohot.errors.ToohotLoadException {
    byte[] lin = new byte[2000];
    int cnt = 0;

    FileInputStream in = new FileInputStream(new File(filename));
    BufferedInputStream bIn = new BufferedInputStream(in);
    try {
    // read header:
    bIn.read(lin, 0, 46);
    // Size bytes are signed, so a value above 127 turns negative and is rejected below.
    width = (int)lin[44];
    height = (int)lin[45];
    if(height < 0 || width < 0) {
      throw new ch.tea.toohot.errors.ToohotLoadException("Ungueltige Groesse.");
    }
    allocate(height, width);

    bIn.read(lin, 46, 6);

    for(int i=0; i<height; i++) {
      for(int j=0; j<width; j++) {
        grid[i][j].setLetter(String.valueOf((char)bIn.read()));
      }
    }
    for(int i=0; i<height; i++) {
      for(int j=0; j<width; j++) {
        int c = bIn.read();
        // A '.' makes a block cell (type 2); every other byte makes a letter cell (type 1).
        if(c == '.') {
          grid[i][j].setType(2);
        } else {
          grid[i][j].setType(1);
        }
      }
    }
    puzzle.setTitle(readString(bIn));
    puzzle.setAuthor(readString(bIn));
    puzzle.setCopyright(readString(bIn));
    // number the cells where a word starts and read their clues
    for(int i=0; i<height; i++) {
      for(int j=0; j<width; j++) {
        // A cell starts an across word when it and its right neighbour are letter cells and it is
        // in column 0 or follows a type 2 or 0 cell. Numbers rise in row-major order: in a
        // blockless 3x3 grid, (0,0) gets 1, (0,1) 2, (0,2) 3, (1,0) 4 and (2,0) 5.
        if( (j==0 && j+1<width &&
             grid[i][j].hasType(1)
             && grid[i][j+1].hasType(1))
            || (j>0 && j+1<width
                && (grid[i][j-1].hasType(2)
                    || grid[i][j-1].hasType(0))
                && grid[i][j].hasType(1)
                && grid[i][j+1].hasType(1) )) {
          cnt++;
          grid[i][j].setClue(readString(bIn));
          grid[i][j].setNumber(cnt);
          grid[i][j].setFlag(true, FLAG_NUMBER);
        }
        if((i==0 && i+1<height &&
            grid[i][j].hasType(1)
            && grid[i+1][j].hasType(1))
           || (i>0 && i+1<height
               && (grid[i-1][j].hasType(2)
                   || grid[i-1][j].hasType(0))
               && grid[i][j].hasType(1)
               && grid[i+1][j].hasType(1))) {
          // A cell starting both words keeps its across number, and its across clue was read
          // first.
          if(grid[i][j].getNumber()<=0) {
            cnt++;
            grid[i][j].setNumber(cnt);
            grid[i][j].setFlag(true, FLAG_NUMBER);
          }
          grid[i][j].setSecondClue(readString(bIn));
        }
      }
    }

    String s = "";
    // The ending is checked case-insensitively, so Grid.PUZ becomes Grid.tcc.
    if(filename.toLowerCase().endsWith(".puz")) {
      s = filename.substring(0, filename.length()-4) + ".tcc";
    } else {
      s = filename;
    }
    puzzle.setFilename(s);
    return puzzle;
    } finally {
      bIn.close();
    }
  }

}
