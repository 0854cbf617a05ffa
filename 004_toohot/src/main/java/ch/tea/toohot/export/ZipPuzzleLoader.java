/*
 * Loads a category from a zip archive. loadPuzzle walks the entries and passes the categories
 * entry to the tree reader and the clues entry to parseClues. parseClues cuts the text into
 * records and fields with the escape helpers and splitList, reading until the current entry ends.
 * Other entries are skipped.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This class loads puzzles from zip files.
 */
public class ZipPuzzleLoader extends IntHolder implements ArchiveNames {
//
// Public Methods
//
  /**
   * Loads the category tree and the clues of a category from its zip file.
   */
  public ch.tea.toohot.category.Category loadPuzzle(ch.tea.toohot.category.Category category) throws IOException {
    File file = new File(category.getName());
    category.getEntries();
    // The name is looked up on the class path first. Only when that lookup fails is it taken as a
    // file path, resolved against the working directory.
    URL url = getClass().getClassLoader().getResource(category.getName());
    if(url == null) {
      url = new URL("file:///"+file.getAbsoluteFile());
    }
    PrefetchInputStream in = new PrefetchInputStream(url, 256);
    ZipInputStream zip = new ZipInputStream(in);
    try {
    ZipEntry entry = zip.getNextEntry();
    while(entry != null) {
      if(categoriesFile.equals(entry.getName())) {
        category.setTree(ch.tea.toohot.util.TreeReader.readTreeFromZip(zip));
      } else if(clueFile.equals(entry.getName())) {
        category.setEntries(parseClues(zip, category.getCategoryId()));
      }
      entry = zip.getNextEntry();
    }
    } finally {
      zip.close();
    }

    return category;
  }

//
// Private Methods
//
  /**
   * Reads the entries. Entries are separated by '|', their fields by ';'.
   */
  private Vector parseClues(ZipInputStream in, int category) throws IOException {
    int len=0;
    char buf[] = new char[256];
    // The reader is left open, because closing it would close the zip stream that loadPuzzle still
    // iterates.
    Reader reader = new InputStreamReader(in);
    String uncut = "";
    int pos;
    int start;
    int exc;
    ch.tea.toohot.filter.NameFilter nf;
    String name, sub, pat, kind, pts;
    Vector vClue = new Vector();
    // 1. Read Data
    // 2. interpret Data:
    do {
      start = 0;
      len = reader.read(buf,0,256);
      if(len == 256) {
        uncut += new String(buf);
      } else if(len > 0) {
        uncut += new String(buf, 0, len);
      }
      do {
        // Records end at an unescaped '|'. Text after the last one waits in uncut for the next
        // read, and whatever remains when the entry ends is dropped.
        pos = indexOfUnescaped(uncut, '|');
        if(pos > 0) {
          sub = uncut.substring(start, pos);
          uncut = uncut.substring(pos+1);
          exc = indexOfUnescaped(sub, ';');
          // Fields are pattern;name;kind;limit;subitems. Example: AB\;C;Name;2;10;x,y gives
          // pattern AB;C, name Name, kind 2, limit 10 and subitems x and y. A record short of
          // fields is logged and dropped. A non-numeric kind or limit throws NumberFormatException
          // out of loadPuzzle.
          if(exc >=0) {
            nf = new ch.tea.toohot.filter.NameFilter();
            pat = sub.substring(start, exc);
            sub = sub.substring(exc+1);
            nf.setRawPattern(unescape(pat));
            exc = indexOfUnescaped(sub, ';');
            if(exc > -1) {
              name = sub.substring(start, exc);
              sub = sub.substring(exc+1);
              nf.setName(unescape(name));
              exc = indexOfUnescaped(sub, ';');
              if(exc > -1) {
                kind = sub.substring(0, exc);
                sub = sub.substring(exc+1);
                nf.setKind(Integer.parseInt(kind));

                exc = indexOfUnescaped(sub, ';');
                if(exc > -1) {
                  pts = sub.substring(0, exc);
                  sub = sub.substring(exc+1);
                  nf.setLimit(Integer.parseInt(pts));
                  nf.setSubitems(splitList(sub));
                  nf.position = category;
                  vClue.add(nf);
                  Main.logInf("Add: "+nf);
                } else {
                  Main.logErr("Hier fehlt noch die Punkt-Bewertung.");
                }
              } else {
                Main.logErr("Hier fehlt noch der Schwierigkeitsgrad.");
              }
            } else {
              Main.logErr("Hier fehlt noch die Definition.");
            }
          } else {
            Main.logErr("Der Begriff muss mit einem ; vom Rest getrennt sein.");
          }
        }
      } while(pos > 0);
    } while(len > 0);

    return vClue;
  }

  /**
   * Returns the index of the first occurrence of c that is not escaped
   * with a backslash.
   */
  private int indexOfUnescaped(String str, char c) {
    int pos = str.indexOf(c, 0);
    if(pos == 0) {
      if(str.length()>=2 && str.charAt(1) == '\\') {
        pos++;
      } else {
        return 0;
      }
    }
    // An occurrence preceded by a backslash is skipped, and when searching for a backslash, one
    // followed by another backslash is skipped too. In a\|b|c the '|' at index 4 is returned; -1
    // means none.
    while(pos > 0 && str.charAt(pos-1) == '\\'
          || c == '\\' && pos < str.length()-1
          && str.charAt(pos+1) == '\\') {
      pos = str.indexOf(c, pos+1);
    }

    return pos;
  }

  private ArrayList splitList(String str) {
    ArrayList result = new ArrayList();
    int pos;
    String sub;
    pos = str.indexOf(',');
    sub = "";
    // Splits on every comma with no escaping. Inner empty items are kept and a trailing one is
    // dropped, so x,,y, gives x, an empty item and y.
    while(pos > -1) {
      result.add(str.substring(0, pos));
      str = str.substring(pos+1);
      pos = str.indexOf(',');
    }
    if(str.length() > 0) {
      result.add(str);
    }
    return result;
  }

  private String unescape(String str) {
    String search[] = {"\\|", "\\;", "\\\\"};
    int si;
    int pos = 0;
    for(int j=0; j<search.length; j++) {
      si = 0;
      pos = 0;
      while(pos >= 0) {
        pos = str.indexOf(search[j], si);
        if(pos >= si) {
          // Drops the backslash before each match, and si skips the kept character, so four
          // backslashes become two.
          str = str.substring(0, pos) + str.substring(pos+1);
          si = pos+1;
        }
      }
    }
    return str;
  }

}
