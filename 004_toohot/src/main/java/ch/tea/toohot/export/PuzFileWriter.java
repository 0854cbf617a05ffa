/*
 * Serializes the inherited puzzle grid into one binary file. The order is: zero-terminated header
 * strings and format bytes, the dimensions, one solution byte per cell, then a record per cell of
 * type and data byte followed by extras that depend on the type and flags. Five zero-terminated
 * puzzle texts and the clue texts come last. Clues are collected while the records are written, so
 * their order follows the row-major cell order, with first before second clue; a reader must walk
 * the records the same way to pair them.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.model.Exportable;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Writes a puzzle into a binary file.
 */
public class PuzFileWriter
  extends PuzzleExporter
  implements Exportable
{

  public
  PuzFileWriter ()
  {
    this (null);
  }


  public
  PuzFileWriter (
      Puzzle puzzle)
  {
    super (puzzle);
  }

  /////

  public
  void exportFile (String fileName)
    throws IOException
  {
    if (model==null)
    { return;
    }

    FileOutputStream outputStream   = new FileOutputStream (new File (fileName));
    BufferedOutputStream bufferedOS = new BufferedOutputStream (outputStream);

    Vector clues = new Vector ();
    Vector notes = new Vector ();
    String generator = "";
    String text = "";
    String version = "";


    generator = "Arensus Crossword Puzzle Compiler";
    // Each header string is written as its bytes followed by a zero terminator.
    bufferedOS.write (generator.getBytes ("ISO-8859-1"), 0, generator.length ());
    bufferedOS.write (0);

    version = "0.4.7";
    bufferedOS.write (version.getBytes ("ISO-8859-1"), 0, version.length ());
    bufferedOS.write (0);

    bufferedOS.write (1);

    // Dimensions are two base-128 digits, high digit first: a width of 200 gives 1 and 72, and a
    // width of 15 gives 0 and 15.
    if (width>127)
    { bufferedOS.write (width/128);
      bufferedOS.write (width%128);
    }
    else
    { bufferedOS.write (0);
      bufferedOS.write (width);
    }

    if (height>127)
    { bufferedOS.write (height/128);
      bufferedOS.write (height%128);
    }
    else
    { bufferedOS.write (0);
      bufferedOS.write (height);
    }

    bufferedOS.write (1);

    /////

    // Solution
    for (int i=0; i<height; i++)
    { for (int j=0; j<width; j++)
      { String letter = cells[i][j].getLetter ();

        // One byte per cell in row-major order: the first character of the letter, or zero for a
        // missing or empty letter; write(int) keeps only the low eight bits.
        if (letter!=null && letter.length ()>=1)
        { bufferedOS.write (letter.charAt (0));
        }
        else
        { bufferedOS.write (0);
        }
      }
    }

    // Now associate every grid position with a cell type and a data byte.
    int blocktype, data;

    for (int i=0; i<height; i++)
    { for (int j=0; j<width; j++)
      { blocktype = cells[i][j].getType ();
        // Flags and barriers share one byte through bitwise OR, so a reader can only separate them
        // if their bits do not overlap.
        data = cells[i][j].getFlags () | cells[i][j].getBarriers ();

        bufferedOS.write (blocktype);
        bufferedOS.write (data);

        switch (blocktype)
        {
          case 1:

            // If one of the extra flags is set, write the two extra values
            // into the stream.
            if (cells[i][j].hasFlag (16) || cells[i][j].hasFlag (32))
            { bufferedOS.write (cells[i][j].getCellArrow ());
              bufferedOS.write (cells[i][j].getSecondCellArrow ());
            }

            if (cells[i][j].hasFlag (GridConstants.FLAG_NUMBER))
            { clues.add (cells[i][j].getClue ());

              // Both clue slots are queued even when empty, so each numbered cell adds exactly two
              // clue strings.
              clues.add (cells[i][j].getSecondClue ());

              // Numbers are written as four base-128 digits, high digit first: 300 gives 0, 0, 2
              // and 44.
              int number = cells[i][j].getNumber ();

              bufferedOS.write (number/(128*128*128));
              number %= 128*128*128;

              bufferedOS.write (number/(128*128));
              number %= 128*128;

              bufferedOS.write (number/128);
              number %= 128;

              bufferedOS.write (number);
            }

            if (cells[i][j].hasFlag (GridConstants.FLAG_SYMBOL))
            { int number = cells[i][j].getSecondNumber ();

              bufferedOS.write (number/(128*128*128));
              number %= 128*128*128;

              bufferedOS.write (number/(128*128));
              number %= 128*128;

              bufferedOS.write (number/128);
              number %= 128;

              bufferedOS.write (number);
            }
            break;

          // A type 3 cell adds one clue and one arrow byte, a type 4 cell adds two of each, and
          // other types have no extra bytes.
          case 3:
            clues.add (cells[i][j].getClue ());

            bufferedOS.write (cells[i][j].getClueArrow ());
            break;

          case 4:
            clues.add (cells[i][j].getClue ());

            clues.add (cells[i][j].getSecondClue ());

            bufferedOS.write (cells[i][j].getClueArrow ());
            bufferedOS.write (cells[i][j].getSecondClueArrow ());
            break;
        }

      }
    }

    // Puzzle texts, each terminated by a zero byte.
    if (model.getTitle ()==null)
    { text = "Arensus Crossword Puzzle";
    }
    else
    { text = model.getTitle ();
    }

    bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
    bufferedOS.write (0);


    if (model.getAuthor ()==null)
    { text = "";
    }
    else
    { text = model.getAuthor ();
    }

    bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
    bufferedOS.write (0);


    if (model.getCopyright ()==null)
    { text = "";
    }
    else
    { text = model.getCopyright ();
    }

    bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
    bufferedOS.write (0);


    if (model.getDescription ()==null)
    { text = "";
    }
    else
    { text = model.getDescription ();
    }

    bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
    bufferedOS.write (0);


    if (model.getComment ()==null)
    { text = "Created with Arensus Crossword Puzzles Compiler http://www.crossword.example/";
    }
    else
    { text = model.getComment ();
    }

    bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
    bufferedOS.write (0);


    // Now it's time to write the clues.
    for (Enumeration e=clues.elements (); e.hasMoreElements (); )
    { text = (String) e.nextElement ();

      // A null clue still gets its zero terminator, so the number of clue strings written equals
      // the number queued.
      if (text!=null)
      { bufferedOS.write (text.getBytes ("ISO-8859-1"), 0, text.length ());
      }

      bufferedOS.write (0);
    }

    // Closing the buffered stream also closes the file stream it wraps.
    bufferedOS.flush ();
    bufferedOS.close ();
  }

}
