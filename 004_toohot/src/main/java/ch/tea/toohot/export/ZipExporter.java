package ch.tea.toohot.export;

import ch.tea.toohot.category.Category;
import ch.tea.toohot.filter.NameFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * ZipExporter
 *   Writes the entries of a category into a zip archive.
 */
public class ZipExporter
  extends DataHolder
  implements ArchiveNames
{

  private ZipOutputStream zipStream;

  private BlockOutputStream fileStream;

  /////

  public
  ZipExporter ()
  { super ();
  }


  public
  ZipExporter (
      Category category)
  { super (category);
  }

  /////

  public
  void saveFile (String target)
    throws IOException
  {
    // The archive is written through a block stream with a block size of 256.
    fileStream = new BlockOutputStream (new File (target), 256);
    zipStream = new ZipOutputStream (fileStream);
    zipStream.setLevel (Deflater.BEST_COMPRESSION);

    // Start writing the archive.
    writeCategoriesEntry ();
    writeCluesEntry ();

    // Closing the zip stream writes the central directory; without it the archive is unreadable.
    zipStream.close ();
  }

  /**
   * Write the categories entry.
   */
  private
  void writeCategoriesEntry ()
    throws IOException
  {
    // The categories entry is created with no content.
    zipStream.putNextEntry (new ZipEntry (categoriesFile));

    zipStream.closeEntry ();
  }

  /**
   * Write the clue list.
   */
  private
  void writeCluesEntry ()
    throws IOException
  {
    NameFilter nameFilter;
    Iterator iterator = model.getEntries ().iterator ();

    zipStream.putNextEntry (new ZipEntry (clueFile));

    while (iterator.hasNext ())
    { nameFilter = (NameFilter) iterator.next ();

      // Fixed subitem list: four fixed values are written for each filter, whose own list is
      // left as it is.
      ArrayList subitems = new ArrayList ();
      subitems.add ("2");
      subitems.add ("5");
      subitems.add ("2990");
      subitems.add ("342");

      StringBuffer buffer = new StringBuffer ();
      // Fields are separated by ";" and records end with "|"; escaping the text fields keeps
      // these separators unambiguous.
      buffer.append (escape (nameFilter.pattern)).append (";")
        .append (escape (nameFilter.name)).append (";")
        .append (nameFilter.getKind ()).append (";")
        .append (nameFilter.getLimit ()).append (";")
        .append (joinList (subitems)).append ("|");
      byte[] b = buffer.toString ().getBytes ();
      zipStream.write (b, 0, b.length);
    }

    zipStream.closeEntry ();
  }

  private
  String joinList (ArrayList list) {
    String result = "";
    if (     list != null
        &&   list.size ()>0)
    { result = (String) list.get (0);
      // Joins with commas, for example [a, b, c] gives "a,b,c"; an empty or null list gives "".
      for (int i=1; i<list.size (); i++)
      { result += ",";
        result += (String) list.get (i);
      }
    }
    return result;
  }

  /**
   * Prefix backslashes, semicolons and bars with a backslash.
   */
  private
  String escape (String string)
  {
    // Backslash is escaped first so that backslashes added for ";" and "|" are not doubled again.
    String[] doubles = {"\\", ";", "|"};
    int position = 0;

    for (int i=0; i<doubles.length; i++)
    { position = 0;

      while (position >= 0)
      { position = string.indexOf (doubles[i], position);

        if (position >= 0)
        { string = string.substring (0, position)+"\\"
            +string.substring (position);
          // Skips the inserted backslash and the matched character so the same occurrence is not
          // found again.
          position += 2;
        }
      }
    }

    return string;
  }

}
