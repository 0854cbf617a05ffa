/*
 * Reads and writes a puzzle as one binary stream made of four parts in a fixed order. First comes
 * a header of zero-terminated format and version strings, then single bytes and two-digit base-128
 * sizes. Next are one letter byte per cell and one typed record per cell. Last come five
 * zero-terminated text fields followed by the clue texts. save writes the grid taken in by
 * copyFrom; load fills a fresh grid. The clue texts must follow the same cell order and type rules
 * in both directions, or load assigns them to the wrong cells.
 */
package ch.tea.toohot.crossword;

import ch.tea.toohot.board.Cell;
import ch.tea.toohot.board.CellConstants;
import ch.tea.toohot.board.Puzzle;
import ch.tea.toohot.errors.ToohotException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class PuzzleFile implements CellConstants
{
   private int rows;
   private int columns;

   /**
    * Read from the header by load; save writes a constant 1 in its place.
    */
   private int flags;

   /**
    * Read from the header by load; save writes a constant 1 in its place.
    */
   private int mode;

   private String title;
   private String author;
   private String notes;
   private String copyright;
   private String comment;

   private String formatName;
   private String version;

   /**
    * Set only after a load or save finishes without an exception.
    */
   private String filePath;

   /**
    * Indexed [row][column]. It must be set by load or copyFrom before save is called.
    */
   private Cell[][] cells = null;

   private Puzzle source;

   public PuzzleFile()
   {
   }

   /**
    * Reads in the same order save writes. The version must be exactly "0.5.1" and the grid cannot
    * have more cells than the file has bytes. Either failure throws ToohotException before any
    * cells are created.
    */
   public void load(String name) throws IOException, ToohotException
   {
      File file = new File(name);
      FileInputStream fileIn = new FileInputStream(file);
      BufferedInputStream blockIn = new BufferedInputStream(fileIn);
      try
      {

      formatName = readString(blockIn);
      version = readString(blockIn);

      // The format name is read but not checked; only the version decides whether the file is
      // accepted.
      if (!"0.5.1".equals(version))
      {
         throw new ToohotException("Version stimmt nicht.");
      }

      // Skips the byte that save writes just before the flags byte.
      blockIn.read();

      flags = blockIn.read();
      // Sizes are two base-128 digits, high digit first. For example, bytes 2 and 44 give 2 * 128
      // + 44 = 300 columns.
      columns = (blockIn.read()) * 128;
      columns += blockIn.read();
      rows = (blockIn.read()) * 128;
      rows += blockIn.read();
      mode = blockIn.read();

      // every cell stores at least one letter byte
      if ((long)rows * (long)columns > file.length())
      {
         throw new ToohotException("Groesse stimmt nicht.");
      }

      try
      {
         // If either size is below 1, allocateCells throws, and the stack trace is printed here
         // instead of being passed to the caller.
         allocateCells();
      }
      catch (Exception e2)
      {
         e2.printStackTrace();
      }

      int number;

      for (int row = 0; row < rows; row++)
      {
         for (int col = 0; col < columns; col++)
         {
            // Each letter is a single byte turned into a one-character string; save writes 0 for a
            // cell with no letter.
            cells[row][col].setLetter(String.valueOf((char)blockIn.read()));
         }
      }

      // Walks every cell in row order with one loop. col grows at the end of the body; when it
      // reaches columns, the update moves to the next row and the body resets col to 0. For
      // example, with 3 columns, (0, 2) is followed by (1, 0). The loop stops once row reaches
      // rows.
      for (int row = 0, col = 0; row < rows; row = (col == columns) ? ++row : row)
      {
         col = (col == columns) ? 0 : col;
         // Each record starts with the cell type and its side flags. Which value bytes follow
         // depends on both.
         int kind = blockIn.read();
         cells[row][col].setState(kind);
         int cellFlags = blockIn.read();
         cells[row][col].setSidesFlag(true, cellFlags);
         switch (kind)
         {
            case 1:
            {
               if (cells[row][col].hasSides(8))
               {
                  // Four base-128 digits, high digit first. For example, bytes 0, 0, 2, 44 give
                  // 300.
                  number = (blockIn.read()) * 128
                          * 128 * 128;
                  number += (blockIn.read()) * 128
                          * 128;
                  number += (blockIn.read()) * 128;
                  number += (blockIn.read());
                  cells[row][col].setClueIndex(number);
               }
               if (cells[row][col].hasSides(16))
               {
                  number = (blockIn.read()) * 128
                          * 128 * 128;
                  number += (blockIn.read()) * 128
                          * 128;
                  number += (blockIn.read()) * 128;
                  number += (blockIn.read());
                  cells[row][col].setColorIndex(number);
               }
               break;
            }
            case 4:
            {
               // Type 4 carries one byte, the across number.
               number = blockIn.read();
               cells[row][col].setNumberAcross(number);
               break;
            }
            case 8:
            {
               number = blockIn.read();
               cells[row][col].setNumberAcross(number);
               // Type 8 carries two bytes, across and then down.
               cells[row][col].setNumberDown(blockIn.read());
               break;
            }
         }
         col++;
      }

      //strings...
      title = readString(blockIn);
      author = readString(blockIn);
      notes = readString(blockIn);
      copyright = readString(blockIn);
      comment = readString(blockIn);

      // Clue strings follow in the same cell order, one for type 4, two for type 8 or for a type 1
      // cell with flag 8, mirroring the order save adds them.
      for (int row = 0, col = 0; row < rows; row = (col == columns) ? ++row : row)
      {
         col = (col == columns) ? 0 : col;

         // The cell states were set in the previous loop, so this pass decides from them how many
         // clue strings belong to each cell.
         int kind = cells[row][col].getState();
         cells[row][col].getSides();
         
         if (kind == 4 ||
                  kind == 8 ||
                  (kind == 1 && cells[row][col].hasSides(8)))
         {
            cells[row][col].setNote(readString(blockIn));
            if (kind == 8 ||
                     (kind == 1 && cells[row][col].hasSides(8)))
            {
               cells[row][col].setAnswer(readString(blockIn));
            }
         }
         col++;
      }

      }
      finally
      {
         fileIn.close();
      }

      // Reached only on success; an exception leaves the previous filePath in place.
      filePath = name;
   }

   /**
    * Writes the header, the letters, the typed records, the five text fields and the clue texts in
    * this order, matching what load reads. Clue texts are collected while the records are written
    * and are output only at the end.
    */
   public void save(String name) throws IOException
   {
      FileOutputStream fileOut = new FileOutputStream(new File(name));
      BufferedOutputStream blockOut = new BufferedOutputStream(fileOut);

      // clue texts in cell order, written after the header strings
      Vector clueTexts = new Vector();

      // The strings are written with their char count as the byte count, which matches the byte
      // length only when every character is a single byte.
      String outputString = "Arensus Crossword Puzzle Compiler";
      blockOut.write(outputString.getBytes(), 0, outputString.length());
      blockOut.write(0);
      outputString = "0.5.1"; //string VERSION
      blockOut.write(outputString.getBytes(), 0, outputString.length());
      blockOut.write(0);
      //flags
      blockOut.write(1);
      blockOut.write(1);
      //width and height
      if (columns > 127)
      {
         // Two base-128 digits, high first. For example, 300 columns are written as 2 and 44;
         // sizes up to 127 are written as 0 and the size.
         blockOut.write(columns / 128);
         blockOut.write(columns % 128);
      }
      else
      {
         blockOut.write(0);
         blockOut.write(columns);
      }

      if (rows > 127)
      {
         blockOut.write(rows / 128);
         blockOut.write(rows % 128);
      }
      else
      {
         blockOut.write(0);
         blockOut.write(rows);
      }
      // Fills the mode position that load reads.
      blockOut.write(1);

      //now letters...
      for (int row = 0; row < rows; row++)
      {
         for (int col = 0; col < columns; col++)
         {
            String letter = cells[row][col].getLetter();
            // Only the first character of a letter is written, and it is cut to its low 8 bits by
            // write(int).
            if (letter != null && letter.length() >= 1)
            {
               blockOut.write(letter.charAt(0));
            }
            else
            {
               blockOut.write(0);
            }
         }
      }

      //now cells: type, flags and the values that belong to the type
      for (int row = 0, col = 0; row < rows; row = (col == columns) ? ++row : row)
      {
         // Uses the same row and column walk as load, so the records come out in the order load
         // expects.
         col = (col == columns) ? 0 : col;
         int number;
         int kind = cells[row][col].getState();
         int sides = cells[row][col].getSides();
         blockOut.write(kind);
         blockOut.write(sides);
         switch (kind)
         {
            case 1:
            {
               if (cells[row][col].hasSides(8))
               {
                  // The note and then the answer are queued at the point where this cell's record
                  // is written. This keeps them in the order load reads them back.
                  clueTexts.add(cells[row][col].getNote());
                  clueTexts.add(cells[row][col].getAnswer());
                  number = cells[row][col].getClueIndex();
                  // Splits the clue index into four base-128 digits. For example, 300 becomes 0,
                  // 0, 2, 44.
                  blockOut.write(number / (128 * 128 * 128));
                  number %= 128 * 128 * 128;
                  blockOut.write(number / (128 * 128));
                  number %= 128 * 128;
                  blockOut.write(number / 128);
                  number %= 128;
                  blockOut.write(number);
               }
               if (cells[row][col].hasSides(16))
               {
                  number = cells[row][col].getColorIndex();
                  blockOut.write(number / (128 * 128 * 128));
                  number %= 128 * 128 * 128;
                  blockOut.write(number / (128 * 128));
                  number %= 128 * 128;
                  blockOut.write(number / 128);
                  number %= 128;
                  blockOut.write(number);
               }
               break;
            }
            case 4:
            {
               // Type 4 queues only a note, matching load, which reads one string for this type.
               clueTexts.add(cells[row][col].getNote());
               blockOut.write(cells[row][col].getNumberAcross());
               break;
            }
            case 8:
            {
               clueTexts.add(cells[row][col].getNote());
               clueTexts.add(cells[row][col].getAnswer());
               blockOut.write(cells[row][col].getNumberAcross());
               blockOut.write(cells[row][col].getNumberDown());
               break;
            }
         }
         col++;
      }
      //strings...
      outputString = (title == null) ? "Arensus Crossword Puzzle" : title;
      // getBytes uses the platform default charset, which is the same one readString uses to
      // decode.
      blockOut.write(outputString.getBytes());
      blockOut.write(0);
      outputString = (author == null) ? "" : author;
      blockOut.write(outputString.getBytes());
      blockOut.write(0);
      outputString = (notes == null) ? "" : notes;
      blockOut.write(outputString.getBytes());
      blockOut.write(0);
      outputString = (copyright == null) ? "" : copyright;
      blockOut.write(outputString.getBytes());
      blockOut.write(0);
      outputString = (comment == null)
              ? "Created with Arensus Crossword Puzzles Compiler http://www.crossword.example/" : comment;
      blockOut.write(outputString.getBytes());
      blockOut.write(0);


      for (Enumeration it = clueTexts.elements(); it.hasMoreElements();)
      {
         Object temp = it.nextElement();
         // A null note or answer is written as only the terminator, so load reads it back as an
         // empty string, not null.
         if (temp != null)
         {
            String s = (String)temp;
            blockOut.write(s.getBytes());
         }
         blockOut.write(0);
      }

      // Closing the buffered stream also closes the FileOutputStream under it.
      blockOut.flush();
      blockOut.close();
      filePath = name;
   }

   /**
    * Takes over the sizes, the cell array and the text fields of a Puzzle so that save can write
    * them. The puzzle's editor field is stored as the comment.
    */
   public void copyFrom(Puzzle puzzleData)
   {
      rows = puzzleData.getHeight();
      columns = puzzleData.getWidth();
      cells = puzzleData.getCells();
      title = puzzleData.getTitle();
      author = puzzleData.getAuthor();
      notes = puzzleData.getNotes();
      copyright = puzzleData.getCopyright();
      comment = puzzleData.getEditor();
   }

   /**
    * Builds a full grid of new Cell objects, so every position is non-null before load fills it.
    */
   private void allocateCells() throws Exception
   {
      if (columns < 1 || rows < 1)
      {
         throw new Exception("width or height not set properly");
      }
      cells = new Cell[rows][];

      for (int row = 0; row < rows; row++)
      {
         cells[row] = new Cell[columns];
         for (int col = 0; col < columns; col++)
         {
            cells[row][col] = new Cell();
         }
      }
   }

   // reads a zero-terminated string
   private String readString(BufferedInputStream blockIn) throws IOException
   {
      // Reading stops at a zero byte or at the end of the stream. A truncated file therefore
      // yields a short or empty string instead of an exception.
      ByteArrayOutputStream string = new ByteArrayOutputStream();
      int in;

      while ((in = blockIn.read()) != 0
              && in != -1)
      {
         string.write(in);
      }

      return new String(string.toByteArray());
   }
}
