package ch.tea.toohot.util;

import ch.tea.toohot.Main;
import ch.tea.toohot.model.TextFlag;
import ch.tea.toohot.resource.Localizable;
import ch.tea.toohot.resource.Translatable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public class Utils implements Localizable, Translatable {

  /**
   * Random generator.
   */
  public static Random random = new Random();

  /**
   * Size of the current screen.
   */
  protected static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  private static DefaultMutableTreeNode rootNode;

  private static BufferedReader reader;

  private static String currentLine;

  /**
   * Reads the tree resource line by line. A line that contains '{' after its first character opens
   * a node whose children follow. A line containing '}' closes that node. Returns null only if the
   * resource cannot be opened. An empty resource leaves the previous root in place, because
   * rootNode is static.
   */
  public static DefaultMutableTreeNode loadTree() {
    try {
      reader = new BufferedReader(new InputStreamReader(Main.urlLoader.findResource(Main.getString("6z")).openStream()));
    } catch (IOException ioe) {
      System.out.println(ioe);
      return null;
    }

    try {
      // reader and currentLine are static and shared with readTreeChildren, so concurrent calls
      // would interleave their reads.
      currentLine = reader.readLine();
      if (currentLine != null) {
        currentLine = currentLine.trim();
        if (currentLine.indexOf('{') > 0) {
          // The label drops the '{' and the one character before it. For example, "Colors {" gives
          // "Colors". If there is no space before the brace, the last character of the name is
          // lost.
          rootNode = new DefaultMutableTreeNode(
              new TextFlag(label(currentLine.substring(0, currentLine.indexOf(123) - 1)), true));
          // readTreeChildren expects currentLine to already hold the first child line.
          currentLine = reader.readLine();
          readTreeChildren(rootNode);
        } else {
          rootNode = new DefaultMutableTreeNode(new TextFlag(label(currentLine), true));
        }
      }
    } catch (IOException ioe) {
      System.out.println(ioe);
    }

    return rootNode;
  }

  /**
   * Maps a language index to its resource key. Index 5 is missing here, so it falls to the default
   * key along with any other unknown index.
   */
  public static String languageKey(final int p_languageIndex) {
    switch (p_languageIndex) {
      case 0: {
        return "6q"; // DE
      }

      case 1: {
        return "6r"; // EN
      }

      case 2: {
        return "6s"; // FR
      }

      case 3: {
        return "6t"; // IT
      }

      case 4: {
        return "6v"; // ES
      }

      case 7: {
        return "6u"; // RR
      }

      case 6: {
        return "6w"; // PT
      }

      case 8: {
        return "6x"; // TK
      }

      case 9: {
        return "6y"; // KD
      }

      default: {
        return "6q"; // DE
      }
    }
  }

  /**
   * This is the inverse of languageCode. It returns -1 for an unknown code or null, and the
   * comparison is case sensitive.
   */
  public static int languageIndex(final String p_languageCode) {
    if ("de".equals(p_languageCode)) {
      return 0;
    }

    if ("en".equals(p_languageCode)) {
      return 1;
    }

    if ("fr".equals(p_languageCode)) {
      return 2;
    }

    if ("it".equals(p_languageCode)) {
      return 3;
    }

    if ("rr".equals(p_languageCode)) {
      return 7;
    }

    if ("es".equals(p_languageCode)) {
      return 4;
    }

    if ("pt".equals(p_languageCode)) {
      return 6;
    }

    if ("tk".equals(p_languageCode)) {
      return 8;
    }

    if ("kd".equals(p_languageCode)) {
      return 9;
    }

    if ("nl".equals(p_languageCode)) {
      return 5;
    }

    return -1;
  }

  /**
   * Index 5 maps to "nl" here but has no key in languageKey. Unknown indexes give an empty string.
   */
  public static String languageCode(final int p_languageIndex) {
    switch (p_languageIndex) {
      case 0: {
        return "de";
      }

      case 1: {
        return "en";
      }

      case 2: {
        return "fr";
      }

      case 3: {
        return "it";
      }

      case 4: {
        return "es";
      }

      case 7: {
        return "rr";
      }

      case 6: {
        return "pt";
      }

      case 8: {
        return "tk";
      }

      case 9: {
        return "kd";
      }

      case 5: {
        return "nl";
      }

      default: {
        return "";
      }
    }
  }

  /**
   * Returns a rectangle centered on the screen.
   *
   * @param p_width  Width if the rectangle.
   * @param p_height Height of the rectangle.
   */
  public static Rectangle centeredRect(final int p_width, final int p_height) {
    // Each dimension is clamped to the screen size, so x and y are never negative. For example,
    // width 1200 on a 1024 screen gives width 1024 and x 0.
    int width = (p_width > screenSize.width) ? screenSize.width : p_width;
    int height = (p_height > screenSize.height) ? screenSize.height : p_height;
    int x = (screenSize.width - width) / 2;
    int y = (screenSize.height - height) / 2;

    return new Rectangle(x, y, width, height);
  }

  /**
   * Centers a rectangle inside another.
   *
   * @param p_small Rectangle to be centered.
   * @param p_large Rectangle to center within.
   */
  public static Rectangle centerWithin(final Rectangle p_small, final Rectangle p_large) {
    // This clamps p_small in place, so the caller's rectangle is changed.
    if (p_small.width > screenSize.width) {
      p_small.width = screenSize.width;
    }

    if (p_small.height > screenSize.height) {
      p_small.height = screenSize.height;
    }

    int x = p_large.x + (p_large.width - p_small.width) / 2;
    int y = p_large.y + (p_large.height - p_small.height) / 2;

    // Overflow past the right or bottom edge is corrected first. The clamps to 0 come after, so
    // the top-left corner wins when the rectangle is larger than the screen.
    if (x + p_small.width > screenSize.width) {
      x = screenSize.width - p_small.width;
    }

    if (y + p_small.height > screenSize.height) {
      y = screenSize.height - p_small.height;
    }

    if (y < 0) {
      y = 0;
    }

    if (x < 0) {
      x = 0;
    }

    return new Rectangle(x, y, p_small.width, p_small.height);
  }

  /**
   * Centers a rectangle of given size inside another.
   *
   * @param p_width  Width of rectangle to be centered.
   * @param p_height Height of rectangle to be centered.
   * @param p_large  Rectangle to center within.
   */
  public static Rectangle centerRectIn(final int p_width, final int p_height, final Rectangle p_large) {
    // Same placement as centerWithin, but the size is not clamped to the screen.
    int x = p_large.x + (p_large.width - p_width) / 2;
    int y = p_large.y + (p_large.height - p_height) / 2;

    if (x + p_width > screenSize.width) {
      x = screenSize.width - p_width;
    }

    if (y + p_height > screenSize.height) {
      y = screenSize.height - p_height;
    }

    if (y < 0) {
      y = 0;
    }

    if (x < 0) {
      x = 0;
    }

    return new Rectangle(x, y, p_width, p_height);
  }

  /**
   * The same as centerRectIn, under the name some callers use.
   */
  public static Rectangle centerSizeWithin(final int p_width, final int p_height, final Rectangle p_large) {
    return centerRectIn(p_width, p_height, p_large);
  }

  /**
   * Copies resource files between directories or from a JAR file.
   *
   * @param p_sourcePath      Relative path to source file.
   * @param p_destinationPath Destination path.
   */
  public static void copyResource(final String p_sourcePath, final String p_destinationPath) throws IOException {
    File sourceFile = new File(p_sourcePath);
    byte[] block = new byte[2000];
    URL sourceUrl;
    InputStream sourceStream;
    // The destination is opened, and so truncated, before the source is looked up. If opening the
    // source fails, an empty file is left behind and the output stream stays unclosed.
    FileOutputStream destinationStream = new FileOutputStream(p_destinationPath);

    // The class path is tried first. The plain file path is the fallback only when no resource
    // matches.
    sourceUrl = Utils.class.getClassLoader().getResource(p_sourcePath);
    if (sourceUrl == null) {
      sourceUrl = new URL("file:///" + sourceFile.getAbsoluteFile());
    }

    sourceStream = sourceUrl.openStream();

    int rc;
    // A read returning 0 also ends the loop. The end of the stream returns -1.
    do {
      rc = sourceStream.read(block, 0, block.length);
      if (rc > 0) {
        destinationStream.write(block, 0, rc);
      }
    } while (rc > 0);

    destinationStream.flush();

    sourceStream.close();
    destinationStream.close();
  }

  /**
   * Returns the hexadecimal string of a byte value.
   *
   * @param p_value Value to convert.
   */
  public static String toHex2(final int p_value) {
    // Meant for 0..255. For example, 171 gives "AB". Values outside that range give digits that
    // hexDigit maps to "0".
    return hexDigit(p_value / 16) + hexDigit(p_value % 16);
  }

  /**
   * Returns the hexadecimal digit of a value from 0 to 15, "0" for any other value.
   *
   * @param p_value Value to convert.
   */
  public static String hexDigit(final int p_value) {
    if (p_value >= 0 && p_value < 10) {
      return "" + (char) (p_value + 0x30);
    }

    if (p_value >= 10 && p_value < 16) {
      // 0x37 + 10 is 'A', so the digits are uppercase.
      return "" + (char) (p_value + 0x37);
    }

    return "0";
  }

  /**
   * Converts a hex string to a color.
   *
   * @param p_hexString Hex string to convert.
   */
  public static Color parseHexColor(final String p_hexString) {
    // No checking of the characters is done. Non-hex characters produce arbitrary values. For
    // example, "FF8000" gives 0xFF8000, which is orange. A string shorter than 6 characters is
    // read as a smaller number, not padded.
    if ((p_hexString != null) && (p_hexString.length() <= 6)) {
      char[] pixel = p_hexString.toUpperCase().toCharArray();
      int condensedColor = 0;
      for (int i = 0; i < pixel.length; i++) {
        condensedColor = condensedColor * 16 + ((pixel[i] > '9') ? (pixel[i] - 0x37) : (pixel[i] - 0x30));
      }
      return new Color(condensedColor);
    } else {
      return null;
    }
  }

  /**
   * The same as parseHexColor, under the name some callers use.
   */
  public static Color parseColor(final String p_hexString) {
    return parseHexColor(p_hexString);
  }

  /**
   * Returns a hex representation of an AWT Color.
   *
   * @param p_color Color to convert.
   */
  public static String colorToHex(final Color p_color) {
    return toHex2(p_color.getRed()) + toHex2(p_color.getGreen()) + toHex2(p_color.getBlue());
  }

  /**
   * Converts a centimeter value to points.
   *
   * @param p_centimeters Value to convert.
   */
  public static int cmToPoints(final double p_centimeters) {
    // 72 points per inch and 2.54 cm per inch. The result is truncated: 1 cm gives 28.35, which
    // becomes 28.
    return (int) (p_centimeters / 2.54 * 72.0);
  }

  /**
   * Converts a point value to centimeters.
   *
   * @param p_points Value to convert.
   */
  public static double pointsToCm(final int p_points) {
    // 2.54 / 72
    return 0.035277777777777776 * p_points;
  }

  /**
   * Replaces all occurrences of a pattern inside a string.
   *
   * @param p_text        String in which replacements take place.
   * @param p_pattern     Pattern to be replaced.
   * @param p_replacement Replacement for each occurrence.
   */
  public static String replaceAllOccurrences(final String p_text, final String p_pattern, final String p_replacement) {
    // An empty pattern would match at 0 forever, so this loop never ends. Matches do not overlap
    // and are scanned left to right.
    String result = "";
    String stringWip = p_text;
    int position = stringWip.indexOf(p_pattern);

    while (position >= 0) {
      result += stringWip.substring(0, position) + p_replacement;
      stringWip = stringWip.substring(position + p_pattern.length());
      position = stringWip.indexOf(p_pattern);
    }

    return result + stringWip;
  }

  /**
   * The same as replaceAllOccurrences, under the name some callers use.
   */
  public static String replaceAll(final String p_text, final String p_pattern, final String p_replacement) {
    return replaceAllOccurrences(p_text, p_pattern, p_replacement);
  }

  /**
   * Matches the preferred widths of two components (expands the smaller one to fit the other one).
   *
   * @param p_component1 First component.
   * @param p_component2 Second component.
   */
  public static void matchPreferredWidth(final JComponent p_component1, final JComponent p_component2) {
    // This resizes the Dimension objects returned by getPreferredSize. When the widths are equal,
    // component 1 is set to its own width.
    Dimension size1 = p_component1.getPreferredSize();
    Dimension size2 = p_component2.getPreferredSize();

    if (size1.width > size2.width) {
      size2.setSize(size1.width, size2.height);
      p_component2.setPreferredSize(size2);
    } else {
      size1.setSize(size2.width, size1.height);
      p_component1.setPreferredSize(size1);
    }
  }


  // Internal methods
  protected static void readTreeChildren(final DefaultMutableTreeNode p_parent) throws IOException {
    // child persists across iterations, so a blank line adds the previous child to the parent a
    // second time.
    DefaultMutableTreeNode child = null;

    while ((currentLine != null) && (currentLine.indexOf('}') < 0)) {
      currentLine = currentLine.trim();
      if (currentLine.indexOf('{') > 0) {
        child = new DefaultMutableTreeNode(new TextFlag(label(currentLine.substring(0, currentLine.indexOf(123) - 1)), true));
        currentLine = reader.readLine();
        readTreeChildren(child);
      } else {
        if (currentLine.indexOf('}') < 0 && currentLine.length() > 0) {
          child = new DefaultMutableTreeNode(new TextFlag(label(currentLine), true));
        }
      }

      if (child != null) {
        p_parent.add(child);
      }

      currentLine = reader.readLine();
    }
  }

  // The tree resource is shared with TreeReader, whose lines read "level: name".
  private static String label(final String p_line) {
    int position = p_line.indexOf(':');
    return (position > 0) ? p_line.substring(position + 1).trim() : p_line;
  }
}
