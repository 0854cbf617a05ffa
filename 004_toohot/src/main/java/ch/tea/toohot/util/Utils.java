/*
 * Static helpers for the GUI: building a category tree from a text resource, mapping language
 * codes and indexes, placing rectangles on the screen, copying a resource to a file, and
 * converting colours, units and strings. loadTree opens the reader and reads the first line into
 * static fields, then readChildren advances the same reader, so both share one position in the
 * input. Screen size is read once, at class load.
 */
package ch.tea.toohot.util;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.TreeNode;
import ch.tea.toohot.resource.NumericCodes;
import ch.tea.toohot.resource.ResourceKeys;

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
import java.net.URLClassLoader;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public class Utils implements ResourceKeys, NumericCodes {

	protected static Dimension screenSize;

	static {
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	}
	private static DefaultMutableTreeNode rootNode;
	private static BufferedReader reader;
	private static String currentLine;
	public static Random random = new Random();

	/**
	 * Reads the tree resource. Each line holds "level: name"; a line
	 * containing '{' opens a block of children that ends at a line
	 * containing '}'.
	 */
	public static DefaultMutableTreeNode loadTree () {

		// A resource that cannot be opened is logged and gives null.
		try {
			reader = new BufferedReader
					(new InputStreamReader
											(Main.urlLoader.findResource(Main.getString("6z"))
															.openStream()));
		}
		catch (IOException e) {
			Main.logErr(e.getLocalizedMessage());
			return null;
		}
			try {

				currentLine = reader.readLine();

				if (currentLine != null) {

					currentLine = currentLine
							.trim();

					// For "1: Animals {" the key is "1"; cutting before the character preceding
					// '{' gives "1: Animals", whose value part is "Animals". A '{' at index 0
					// opens no block.
					if (currentLine
							.indexOf('{') > 0) {

						String key = keyPart(currentLine);
						String value = currentLine
								.substring(0, currentLine
										.indexOf('{')
										- 1);
						value = valuePart(value);

						TreeNode filter = new TreeNode(value, true);
						filter.setLevel(Integer
								.parseInt(key));

						rootNode = new DefaultMutableTreeNode(filter);

						// readChildren expects currentLine to hold the first child line.
						currentLine = reader.readLine();

						readChildren(rootNode);
					} else {
						// Without '{' the whole trimmed line names the root and no level is set.
						rootNode = new DefaultMutableTreeNode(
								new TreeNode(currentLine, true));
					}
				}
			} catch (IOException e) {
				Main.logErr(e.getLocalizedMessage());

			}

		return rootNode;
	}

	/**
	 * Maps 0 to 9 except 5 to keys; 5 and any other value get the key for 0.
	 */
	public static String getResourceKey(int key) {
		switch (key) {
		case 0:
			return "6q";
		case 2:
			return "6s";
		case 3:
			return "6t";
		case 4:
			return "6v";
		case 1:
			return "6r";
		case 6:
			return "6w";
		case 7:
			return "6u";
		case 8:
			return "6x";
		case 9:
			return "6y";
		}
		return "6q";
	}

	/**
	 * Inverse of languageCode for its ten codes; anything else, null included, gives -1.
	 */
	public static int languageIndex(String languageID) {
		if ("de".equals(languageID))

			return 0;

		if ("en".equals(languageID))

			return 1;

		if ("fr".equals(languageID))

			return 2;

		if ("it".equals(languageID))

			return 3;

		if ("rr".equals(languageID))

			return 7;

		if ("es".equals(languageID))

			return 4;

		if ("pt".equals(languageID))

			return 6;

		if ("tk".equals(languageID))

			return 8;

		if ("kd".equals(languageID))

			return 9;

		if ("nl".equals(languageID))

			return 5;

		return -1;
	}

	public static String languageCode(int langCode) {
		switch (langCode) {
		case 0:
			return "de";
		case 1:
			return "en";
		case 2:
			return "fr";
		case 3:
			return "it";
		case 6:
			return "pt";
		case 7:
			return "rr";
		case 5:
			return "nl";
		case 4:
			return "es";
		case 8:
			return "tk";
		case 9:
			return "kd";
		}
		return "";
	}

	/**
	 * Clamps to the screen, then centres: 800 by 600 on 1280 by 1024 gives 240, 212.
	 */
	public static Rectangle centeredRect(int width, int height) {
		if (width > screenSize.width) width = screenSize.width;
		if (height > screenSize.height) height = screenSize.height;
		int left = (screenSize.width - width) / 2;
		int top  = (screenSize.height - height) / 2;
		return new Rectangle(left, top, width, height);
	}

	/**
	 * Clamps r's size in place, centres it on frame, then shifts it back onto the screen, top left
	 * last. Frame 100, 100, 400 by 300 and r 200 by 100 give 200, 200.
	 */
	public static Rectangle centerWithin(Rectangle r, Rectangle frame) {
		if (r.width > screenSize.width) r.width = screenSize.width;
		if (r.height > screenSize.height) r.height = screenSize.height;
		int left = frame.x + (frame.width - r.width) / 2;
		int top  = frame.y + (frame.height - r.height) / 2;
		
		if (left + r.width > screenSize.width)
			left = screenSize.width - r.width; 

		if (top + r.height > screenSize.height)
			top = screenSize.height - r.height; 

		if (top < 0)
			top = 0; 
		if (left < 0)
			left = 0; 

		
		return new Rectangle(left, top, r.width, r.height);
	}

	public static Rectangle centerSizeWithin(int width, int height, Rectangle frame) {
		int left = frame.x + (frame.width - width) / 2;
		int top = frame.y + (frame.height - height) / 2;
		if (left + width > screenSize.width) left = screenSize.width - width;
		if (top + height > screenSize.height) top = screenSize.height - height;
		if (top < 0) top = 0;
		if (left < 0) left = 0;
		return new Rectangle(left, top, width, height);
	}


	public static void copyResource(String srcResource, String targetName) throws IOException {

		// Only used for a file URL when the class loader finds no resource.
		File src = new File(srcResource);
		byte[] buffer = new byte[2000];
		FileOutputStream out = new FileOutputStream(targetName);
		URLClassLoader loader = (URLClassLoader) new Utils().getClass()
				.getClassLoader();
		URL url = loader
				.findResource(srcResource);
		if (url == null) {
			url = new URL(
					"file:///"
							+ src.getAbsoluteFile());
		}

		InputStream in = url
				.openStream();
		int nbRead;
		// Copies up to 2000 bytes at a time until read returns 0 or -1.
		do {
			nbRead = in.read(buffer, 0, 2000);
			if (nbRead > 0)
				out.write(buffer, 0, nbRead);
		} while (nbRead > 0);
		out.flush();
		in.close();
		out.close();
	}

	/**
	 * 200 gives digits 12 and 8, "C8"; digits outside 0-15 become "0".
	 */
	public static String toHexByte(int value) {
		return toHexDigit(value / 16) + toHexDigit(value % 16);
	}

	public static String toHexDigit(int digit) {
		if (digit >= 0 && digit < 10)
			return "" + (char) ('0' + digit);
		else if (digit >= 10 && digit < 16)
			return "" + (char) ('A' + digit - 10);
		else
			return "0";
	}

	/**
	 * Up to six hex digits in either case: "ff8000" gives 0xFF8000; null or longer input gives
	 * null.
	 */
	public static Color parseColor(String rgb) {
		if (rgb == null || rgb.length() > 6)
			return null;

		rgb = rgb.toUpperCase();
		char[] ch = rgb.toCharArray();
		int result = 0;
		for (int i = 0; i < ch.length; i ++) {
			result = result * 16 +
					(ch[i] > '9'? ch[i] - 'A' + 10 : ch[i] - '0' );
		}

		return new Color(result);
	}

	public static String colorToHex(Color color) {
		return toHexByte(color.getRed())
				+ toHexByte(color.getGreen()) + toHexByte(color.getBlue());
	}

	/**
	 * 72 points per inch, 2.54 cm per inch, truncated: 2.54 gives 72, 1 gives 28.
	 */
	public static int cmToPoints(double cm) {
		return (int) (cm / 2.54 * 72.0);
	}

	public static double pointsToCm(int points) {
		return points * .035277777777777776;
	}

	/**
	 * Literal replacement, left to right; replaced text is not searched again, so "a-b-c" with "-"
	 * to "+" gives "a+b+c".
	 */
	public static String replaceAll(String value, String search,
			String replacement) {
		String result = "";
		int i;
		while ((i = value.indexOf(search)) >= 0) {
			result += value.substring(0, i) + replacement;
			value = value.substring(i + search.length());
		}

		return result + value;
	}

	/**
	 * Gives the narrower component the wider one's preferred width, keeping heights.
	 */
	public static void matchPreferredWidth(JComponent a, JComponent b) {
		Dimension aDim = a.getPreferredSize();
		Dimension bDim = b.getPreferredSize();
		if (aDim.width > bDim.width) {
			bDim.setSize(aDim.width, bDim.height);
			b.setPreferredSize(bDim);
		} else {
			aDim.setSize(bDim.width, aDim.height);
			a.setPreferredSize(aDim);
		}
	}

	/**
	 * Adds nodes until a line containing '}' or the end of input. A '{' line reads on and
	 * recurses; the recursion returns on its closing line, which the read at the loop's end skips.
	 */
	protected static void readChildren(DefaultMutableTreeNode parent) throws IOException {
		DefaultMutableTreeNode node1 = null;

		while (currentLine != null && currentLine
				.indexOf('}') < 0) {

			currentLine = currentLine.trim();

			if (currentLine
					.indexOf('{') > 0) {
				String key = keyPart(currentLine);
				String value =
						currentLine.substring(0,
								currentLine.indexOf('{') - 1);
				value = valuePart(value);
				TreeNode filter = new TreeNode(value, true);
				filter.setLevel(Integer.parseInt(key));
				node1 = new DefaultMutableTreeNode(filter);
				currentLine = reader.readLine();
				readChildren(node1);
			} else if (currentLine
					.indexOf('}') < 0 && currentLine.length() > 0) {
				// A key that fails parseInt prints its trace and creates no node.
				try {
					String key = keyPart(currentLine);
					String value = valuePart(currentLine);
					TreeNode filter = new TreeNode(value, true);
					filter.setLevel(Integer.parseInt(key));
					node1 = new DefaultMutableTreeNode(filter);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			if (node1 != null) {
				parent.add(node1);
			}

			currentLine = reader.readLine();

		}
	}

	/**
	 * Splits at the first ':' only past index 0, otherwise returns the whole line; valuePart does
	 * the same.
	 */
	private static String keyPart(String line) {
		int pos = line.indexOf(':');
		
		if (pos > 0)
			return line.substring(0, pos).trim();
		
		return line;
	}

	private static String valuePart(String line) {
		int pos = line.indexOf(':');
		
		if (pos > 0)
			return line.substring(pos + 1).trim();
		
		return line;
	}

}
