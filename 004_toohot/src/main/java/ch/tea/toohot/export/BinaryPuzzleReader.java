/*
 * Builds a puzzle from a binary file in one forward pass: header, one letter byte per cell, a
 * variable-length record per cell, five metadata strings, then clue strings. Every step indexes
 * the grid made by allocate, so the reads must follow the file byte for byte. The finally block
 * closes the stream whether or not loading fails.
 */
package ch.tea.toohot.export;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This Class is responsible for reading puzzles in binary format.
 */
public class BinaryPuzzleReader extends PuzzleReader {

  /**
   * Loads a puzzle from a file.
   */
  public ch.tea.toohot.board2.Puzzle readPuzzle(String filename) throws IOException, ch.tea.toohot.errors.ToohotLoadException {
    FileInputStream in = new FileInputStream(new File(filename));
    BufferedInputStream bIn = new BufferedInputStream(in);
    try {
    // read header:
    String name = readString(bIn);
    String version = readString(bIn);
    // Any version other than exactly 0.4.7 is refused before the size is read.
    if(!"0.4.7".equals(version)) {
      throw new ch.tea.toohot.errors.ToohotLoadException("Version stimmt nicht.");
    }
    int options = bIn.read();
    // Each dimension is two seven-bit bytes, high byte first: bytes 1 and 5 give 1*128+5 = 133. At
    // end of stream both reads return -1, giving -129, which the check below rejects.
    width = bIn.read()*128;
    width += bIn.read();
    height = bIn.read()*128;
    height += bIn.read();
    // Width 0 with rows present is rejected because the row-major loops below advance i only when
    // j reaches width, which never happens once j++ makes it 1.
    if(height < 0 || width < 0 || (width == 0 && height > 0)) {
      throw new ch.tea.toohot.errors.ToohotLoadException("Ungueltige Groesse.");
    }
    allocate(height, width);

    puzzle.setGenerator(name);
    puzzle.setVersion(version);
    puzzle.setType(options);
    puzzle.setComplete(bIn.read());

    for(int i=0; i<height; i++) {
      for(int j=0; j<width; j++) {
        grid[i][j].setLetter(String.valueOf((char)bIn.read()));
      }
    }

    int i=0, j=0;
    int type, ext;
    while(i<height) {
      type = bIn.read();
      grid[i][j].setType(type);
      ext = bIn.read();
      // The low two bits of the extension byte are barrier bits and the rest are flags; the flags
      // decide which optional fields follow.
      grid[i][j].setFlag(true, ext & ~3);
      grid[i][j].setBarrier(true, ext & 3);
      switch(type) {
      case 1:
        if(grid[i][j].hasFlag(16) || grid[i][j].hasFlag(32)) {
          grid[i][j].setCellArrow(bIn.read());
          grid[i][j].setSecondCellArrow(bIn.read());
        }
        if(grid[i][j].hasFlag(FLAG_NUMBER)) {
          // four bytes with 7 bits each
          int c1 = bIn.read();
          int c2 = bIn.read();
          int c3 = bIn.read();
          int c4 = bIn.read();
          // Example: bytes 0, 0, 1, 2 give 1*128+2 = 130.
          c1 = c1*128*128*128+c2*128*128+c3*128+c4;
          grid[i][j].setNumber(c1);
        }
        if(grid[i][j].hasFlag(FLAG_SYMBOL)) {
          int c1 = bIn.read();
          int c2 = bIn.read();
          int c3 = bIn.read();
          int c4 = bIn.read();
          c1 = c1*128*128*128+c2*128*128+c3*128+c4;
          grid[i][j].setSecondNumber(c1);
        }
        break;
      case 3:
        grid[i][j].setClueArrow(bIn.read());
        break;
      case 4:
        grid[i][j].setClueArrow(bIn.read());
        grid[i][j].setSecondClueArrow(bIn.read());
        break;
      default:
        break;
      }
      j++;
      if(j == width) {
        j=0;
        i++;
      }
    }
    puzzle.setTitle(readString(bIn));
    puzzle.setAuthor(readString(bIn));
    puzzle.setCopyright(readString(bIn));
    puzzle.setDescription(readString(bIn));
    puzzle.setComment(readString(bIn));

    // read the clues
    i=0;
    j=0;
    while(i<height) {
      String s;
      int cellType = grid[i][j].getType();
      grid[i][j].initClues();
      // Clue strings follow in the same row-major order: one for type 3, two for type 4 or
      // numbered cells, none otherwise. A wrong count here shifts every later string.
      if(cellType == 3 || cellType == 4
         || grid[i][j].hasFlag(FLAG_NUMBER)) {
        s = readString(bIn);
        grid[i][j].setClue(s);
  
        if(cellType == 4
           || grid[i][j].hasFlag(FLAG_NUMBER)) {
          grid[i][j].setSecondClue(readString(bIn));
        }
      }
      j++;
      if(j == width) {
        i++;
        j=0;
      }
    }

    puzzle.setFilename(filename);
    return puzzle;
    } finally {
      bIn.close();
    }
  }

}
