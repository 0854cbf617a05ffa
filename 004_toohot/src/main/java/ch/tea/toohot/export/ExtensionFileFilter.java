/*
 * Filters a Swing file chooser to directories plus files whose last extension, compared without
 * regard to case, is in a list parsed from comma-separated text.
 */
package ch.tea.toohot.export;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * ExtensionFileFilter
 *   Accepts directories and files with one of a comma separated
 *   list of extensions.
 */
public class ExtensionFileFilter
  extends FileFilter
{

  private ArrayList extensions;

  private String description;

  /////

  public
  ExtensionFileFilter (
      String extensionText,
      String descriptionText)
  { super ();
    extensions = new ArrayList ();
    int position;

    // Each comma ends one entry, so "GIF,png" yields gif and png; spaces are kept, and a trailing
    // comma adds an empty entry.
    while ((position = extensionText.indexOf (',')) != -1)
    { extensions.add (extensionText.substring (0, position).toLowerCase ());
      extensionText = extensionText.substring (position + 1);
    }

    extensions.add (extensionText.toLowerCase ());
    description = descriptionText;
  }

  /////

  public
  boolean accept (
      File file)
  {
    if (file.isDirectory ())
    { return true;
    }

    String string = file.getName ();

    int position = string.lastIndexOf (".");

    if (position == -1)
    { return false;
    }
    // Names with no dot, or ending in a dot, are rejected; "a.b.JPG" is tested as jpg.
    if (position == string.length () - 1)
    { return false;
    }

    return extensions.contains (string.substring (position + 1).toLowerCase ());
  }

  public
  String getDescription ()
  {
    return description;
  }

  public
  String getFirstExtension ()
  {
    // The list is never empty, because the constructor always adds the text after the last comma.
    return (String) extensions.get (0);
  }

}
