package ch.tea.toohot.export;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This Class is responsible for reading puzzles in puz format.
 */
public class PuzReader extends PuzzleParser {

  /**
   * Loads a puzzle from a file.
   */
  public ch.tea.toohot.model.Puzzle readPuzzle(String filename) throws IOException, ch.tea.toohot.exception.FormatException {
    byte[] lin = new byte[2000];
    int cnt = 0;

    FileInputStream in = new FileInputStream(new File(filename));
    BufferedInputStream bIn = new BufferedInputStream(in);
    // read header:
    bIn.read(lin, 0, 46);
    cols = (int)lin[44];
    rows = (int)lin[45];
    if(rows < 0 || cols < 0) {
      throw new ch.tea.toohot.exception.FormatException("Ungueltige Groesse.");
    }
    initPuzzle(rows, cols);

    bIn.read(lin, 46, 6);

    for(int i=0; i<rows; i++) {
      for(int j=0; j<cols; j++) {
        cells[i][j].setLetter(String.valueOf((char)bIn.read()));
      }
    }
    for(int i=0; i<rows; i++) {
      for(int j=0; j<cols; j++) {
        int c = bIn.read();
        if(c == '-') {
          cells[i][j].setType(1);
        } else if(c == '.') {
          cells[i][j].setType(2);
        }
      }
    }
    puzzle.setTitle(readString(bIn));
    puzzle.setAuthor(readString(bIn));
    puzzle.setCopyright(readString(bIn));
    // number the cells where a word starts and read their clues
    for(int i=0; i<rows; i++) {
      for(int j=0; j<cols; j++) {
        if( (j==0 && j+1<cols &&
             cells[i][j].isType(1)
             && cells[i][j+1].isType(1))
            || (j>0 && j+1<cols
                && (cells[i][j-1].isType(2)
                    || cells[i][j-1].isType(0))
                && cells[i][j].isType(1)
                && cells[i][j+1].isType(1) )) {
          cnt++;
          cells[i][j].setAcrossClue(readString(bIn));
          cells[i][j].setNumber(cnt);
          cells[i][j].setFlag(true, 4);
        }
        if((i==0 && i+1<rows &&
            cells[i][j].isType(1)
            && cells[i+1][j].isType(1))
           || (i>0 && i+1<rows
               && (cells[i-1][j].isType(2)
                   || cells[i-1][j].isType(0))
               && cells[i][j].isType(1)
               && cells[i+1][j].isType(1))) {
          if(cells[i][j].getNumber()<=0) {
            cnt++;
            cells[i][j].setNumber(cnt);
            cells[i][j].setFlag(true, 4);
          }
          cells[i][j].setDownClue(readString(bIn));
        }
      }
    }

    String s = "";
    if(filename.toLowerCase().endsWith(".puz")) {
      s = filename.substring(0, filename.length()-4) + ".tcc";
    } else {
      s = filename;
    }
    puzzle.setFileName(s);
    return puzzle;
  }

}
