package ch.tea.toohot.export;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This Class is responsible for reading puzzles in binary format.
 */
public class BinaryPuzzleReader extends PuzzleParser {

  /**
   * Loads a puzzle from a file.
   */
  public ch.tea.toohot.model.Puzzle readPuzzle(String filename) throws IOException, ch.tea.toohot.exception.FormatException {
    FileInputStream in = new FileInputStream(new File(filename));
    BufferedInputStream bIn = new BufferedInputStream(in);
    // read header:
    String name = readString(bIn);
    String version = readString(bIn);
    if(!"0.4.7".equals(version)) {
      throw new ch.tea.toohot.exception.FormatException("Version stimmt nicht.");
    }
    int options = bIn.read();
    cols = bIn.read()*128;
    cols += bIn.read();
    rows = bIn.read()*128;
    rows += bIn.read();
    if(rows < 0 || cols < 0 || (cols == 0 && rows > 0)) {
      throw new ch.tea.toohot.exception.FormatException("Ungueltige Groesse.");
    }
    initPuzzle(rows, cols);

    puzzle.setName(name);
    puzzle.setVersion(version);
    puzzle.setOptions(options);
    puzzle.setGridStyle(bIn.read());

    for(int i=0; i<rows; i++) {
      for(int j=0; j<cols; j++) {
        cells[i][j].setLetter(String.valueOf((char)bIn.read()));
      }
    }

    int i=0, j=0;
    int type, ext;
    while(i<rows) {
      type = bIn.read();
      cells[i][j].setType(type);
      ext = bIn.read();
      cells[i][j].setFlag(true, ext);
      switch(type) {
      case 1:
        if(cells[i][j].hasFlag(16) || cells[i][j].hasFlag(32)) {
          cells[i][j].setAcrossIndex(bIn.read());
          cells[i][j].setDownIndex(bIn.read());
        }
        if(cells[i][j].hasFlag(4)) {
          // four bytes with 7 bits each
          int c1 = bIn.read();
          int c2 = bIn.read();
          int c3 = bIn.read();
          int c4 = bIn.read();
          c1 = c1*128*128*128+c2*128*128+c3*128+c4;
          cells[i][j].setNumber(c1);
        }
        if(cells[i][j].hasFlag(8)) {
          int c1 = bIn.read();
          int c2 = bIn.read();
          int c3 = bIn.read();
          int c4 = bIn.read();
          c1 = c1*128*128*128+c2*128*128+c3*128+c4;
          cells[i][j].setClueId(c1);
        }
        break;
      case 3:
        cells[i][j].setBlockValue(bIn.read());
        break;
      case 4:
        cells[i][j].setBlockValue(bIn.read());
        cells[i][j].setCodeValue(bIn.read());
        break;
      default:
        break;
      }
      j++;
      if(j == cols) {
        j=0;
        i++;
      }
    }
    puzzle.setTitle(readString(bIn));
    puzzle.setAuthor(readString(bIn));
    puzzle.setCopyright(readString(bIn));
    puzzle.setNotes(readString(bIn));
    puzzle.setDescription(readString(bIn));

    // read the clues
    i=0;
    j=0;
    while(i<rows) {
      String s;
      int ts = cells[i][j].getType();
      cells[i][j].clearClues();
      if(ts == 3 || ts == 4
         || cells[i][j].hasFlag(4)) {
        s = readString(bIn);
        cells[i][j].setAcrossClue(s);
  
        if(ts == 4
           || cells[i][j].hasFlag(4)) {
          cells[i][j].setDownClue(readString(bIn));
        }
      }
      j++;
      if(j == cols) {
        i++;
        j=0;
      }
    }

    puzzle.setFileName(filename);
    return puzzle;
  }

}
