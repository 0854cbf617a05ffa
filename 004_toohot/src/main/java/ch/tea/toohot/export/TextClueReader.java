package ch.tea.toohot.export;

import ch.tea.toohot.category.Category;
import ch.tea.toohot.filter.NameFilter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * TextClueReader
 *   A class that can be used to read clue
 *   answer pairs from a text file.
 */
public class TextClueReader
  extends IntHolder
{

  /**
   * The separator between the two texts of a line.
   */
  protected String separator;

  /**
   * The mode, whether the first text is the
   * pattern or name.
   */
  protected int mode;

  ////

  public
  int getMode ()
  {
    return mode;
  }


  public
  String getSeparator ()
  {
    return separator;
  }


  public
  void setMode (int mode)
  {
    this.mode = mode;
  }


  public
  void setSeparator (String string)
  {
    this.separator = string;
  }

  ////

  public
  Category readClues (String filename)
    throws IOException
  {
    Vector vector = new Vector (100);
    BufferedReader reader = new BufferedReader (new FileReader (filename));
    String line;

    try {
    do
    { line = reader.readLine ();

      // A separator at the very start of a line is rejected, so the first text is never empty.
      if (     line!=null
          &&   line.indexOf (separator)>0)
      { int index = line.indexOf (separator);

        // A separator at the end is also rejected; a line with several separators splits at the
        // first one.
        if (index>0 && index<(line.length ()-1))
        { NameFilter nameFilter = new NameFilter ();

          // Mode 0 reads pattern then name, mode 1 name then pattern; any other mode leaves both
          // fields unset yet still adds the filter.
          if (mode==0)
          { nameFilter.pattern = line.substring (0, index).trim ();
            nameFilter.name    = line.substring (index+separator.length ()).trim ();
          }
          else if (mode==1)
          { nameFilter.name    = line.substring (0, index).trim ();
            nameFilter.pattern = line.substring (index+separator.length ()).trim ();
          }
          nameFilter.position  = value;
          vector.add (nameFilter);
        }
      }

    } while (line!=null);
    } finally { reader.close (); }

    // The reader is closed before returning.
    return new Category (vector, true, value);
  }

}
