package ch.tea.toohot.export;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;
import java.util.zip.ZipInputStream;

/**
 * This class loads clues from zipped text files.
 */
public class TxtClueReader extends IntHolder {
//
// Public Methods
//
  /**
   * Loads the clues of a category from a zipped text file. The entries
   * are separated by "||", name and pattern of an entry by the last ','.
   */
  public ch.tea.toohot.category.Category loadTxt(ch.tea.toohot.category.Category category) throws IOException {
    int category_id = category.getCategoryId();
    String uncut = "";
    File file = new File(category.getName());
    Vector entries = category.getEntries();
    // A classpath resource of that name is used first; otherwise the name is taken as a file path.
    URL url = getClass().getClassLoader().getResource(category.getName());
    if(url == null) {
      url = new URL("file:///"+file.getAbsoluteFile());
    }
    PrefetchInputStream in = new PrefetchInputStream(url, 256);
    ZipInputStream zip = new ZipInputStream(in);
    try {
    // Only the first zip entry is read.
    if (zip.getNextEntry() == null)   // no zip entry: the file is no database
      throw new java.util.zip.ZipException(category.getName());
    // Decoded as one character stream, so a character whose bytes span two reads stays whole.
    java.io.Reader reader = new java.io.InputStreamReader(zip);

    int len=0;
    int pos;
    char buf[] = new char[256];
    while(true) {
      len = reader.read(buf,0,256);
      if(len == 256) {
        uncut += new String(buf);
      } else if(len > 0) {
        uncut += new String(buf, 0, len);
      }
      do {
        pos = uncut.indexOf("||");
        // Entries end with "||". "Bern,B.RN||" gives the name "Bern" and the pattern "B.RN". The
        // last comma splits, so names may contain commas, and entries without a comma are dropped.
        if(pos > 0) {
          String entry = uncut.substring(0,pos);
          uncut = uncut.substring(pos+2);
          int comma = entry.lastIndexOf(",");
          if(comma > 0) {
            ch.tea.toohot.filter.NameFilter nf = new ch.tea.toohot.filter.NameFilter();
            nf.name = entry.substring(0, comma);
            nf.pattern = entry.substring(comma+1);
            nf.position = category_id;
            entries.add(nf);
          }
        }
      } while(pos > 0);
      // The loop stops only after a read returns no data and all complete entries have been taken;
      // text after the last "||" is not added.
      if(len <= 0) {
        break;
      }
    }
    } finally {
      zip.close();
    }
    return category;
  }

//
// Private Methods
//
  private void reserved() {
    
  }
}
