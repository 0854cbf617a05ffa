package ch.tea.toohot.util;

import java.util.ArrayList;

public class TreeReader {
    public final static int SOURCE_FILE = 0;
    public final static int SOURCE_RESOURCE = 1;

    /**
     * Both keySide and separator are shared static state and are reset by detectSeparator.
     */
    public static int keySide = 0; // 0 = key left of the separator, 1 = key right of it

    public static char separator = '\0';

    /**
     * Finds the index of the first character below '@'
     * (digits, punctuation, whitespace) in the string.
     *
     * @param str the string in question
     * @return index of that character, -1 if none found
     */

    public static int firstLowCharIndex(String str) {
        if (str == null) {
            return -1;
        }
        char[] letters = str.toCharArray();
        for (int i = 0; i < letters.length; i++) {
            // Characters below 0x40 are the digits, punctuation and whitespace, so this finds
            // where a plain word stops.
            if (letters[i] < 0x40) // less than '@'
            {
                return i;
            }
        }
        return -1;
    }

    public static ch.tea.toohot.filter.TreeNode readTreeResource(String fn)
            throws java.io.IOException {
        java.io.BufferedReader br =
                new java.io.BufferedReader(
                        new java.io.InputStreamReader(
                                ch.tea.toohot.Main.findResource(fn).openStream()));
        return readTree(br);
    }

    public static ch.tea.toohot.filter.TreeNode readTreeFromZip(java.util.zip.ZipInputStream zin)
            throws java.io.IOException {
        java.io.BufferedReader br =
                new java.io.BufferedReader(
                        new java.io.InputStreamReader(zin));
        return readTree(br);
    }

    public static ch.tea.toohot.filter.TreeNode readTree(java.io.BufferedReader br)
            throws java.io.IOException {
        ch.tea.toohot.filter.TreeNode root = null;
        // The reader and current line are kept in static fields for readChildren, so only one tree
        // can be read at a time.
        reader = br;
        currentLine = br.readLine();
        if (currentLine == null) {
            return null;    // empty stream
        }
        currentLine = currentLine.trim();

        // A header line is expected to look like "level: name {"; the character just before '{' is
        // cut off.
        if (currentLine.indexOf('{') > 0) {
            String item_level = nameBeforeColon(currentLine);
            String item_name = textAfterColon(currentLine.substring(0, currentLine.indexOf('{') - 1));
            root = new ch.tea.toohot.filter.TreeNode(item_name, true);
            int level = Integer.parseInt(item_level);
            root.setLevel(level);
            currentLine = br.readLine();
            readChildren(root);

        } else {
            root = new ch.tea.toohot.filter.TreeNode(currentLine, true);
        }

        return root;

    }

    public static void uncheckAll(ch.tea.toohot.filter.TreeNode tree) {
        ArrayList a = tree.getChildren();
        tree.setChecked(false);
        for (int i = 0; i < a.size(); i++) {
            uncheckAll((ch.tea.toohot.filter.TreeNode) a.get(i));
        }
    }

    /**
     * Guesses the separator of a key/value file first, and then which side of it holds the key.
     */
    public static char detectSeparator(String filename)
            throws java.io.IOException {
        //try the separator types we know; semicolon, equals, colon, space and tab
        int counts[] = {0, 0, 0, 0, 0};
        char candidates[] = {';', '=', ':', ' ', '\t'};
        boolean possible[] = {true, true, true, true, true};
        //count = number of candidate separators found on the current line
        int count = 0;
        boolean finished = false;

        java.io.BufferedReader br =
                new java.io.BufferedReader(
                        new java.io.FileReader(filename));
        String line;
        separator = '\0';
        keySide = 0;
        line = br.readLine();
        while (line != null && !finished) {
            count = 0;
            for (int i = 0; i < candidates.length; i++) {
                // counts never drops below zero, so this test always passes and possible just
                // records whether the separator showed up on every line so far.
                if (counts[i] >= 0 && line.indexOf(candidates[i]) >= 0) {
                    counts[i]++;
                    count++;
                } else {
                    possible[i] = false;
                }
            }
            // Scanning stops at the first line that contains exactly one candidate.
            if (count == 1) {
                // only one candidate left on this line, stop looking
                finished = true;
            }
            line = br.readLine();
        }

        // If the last line read had no candidates, the flags are rebuilt from the counts of the
        // last separator found at all, not the largest count.
        if (count == 0) {
            // take the count of the last separator that was seen at all
            int max = 0;
            for (int i = 0; i < candidates.length; i++) {
                if (counts[i] > 0) {
                    max = counts[i];
                }
            }
            for (int i = 0; i < candidates.length; i++) {
                if (counts[i] == max) {
                    possible[i] = true;
                }
            }
        }
        // If no flag is set, the separator stays '\0'.
        int i = 0;
        while (i < possible.length && !possible[i]) {
            i++;
        }
        if (i < possible.length) {
            separator = candidates[i];
        }
        // second step - find arrangement of key and value

        finished = false;
        // The file is opened a second time to start again from the first line; the first reader is
        // never closed.
        br =
                new java.io.BufferedReader(
                        new java.io.FileReader(filename));
        line = br.readLine();
        while (line != null && !finished) {
            int position = line.indexOf(separator);
            // A line without the separator is skipped.
            if (position < 0) {
                line = br.readLine();
                continue;
            }
            int left = firstLowCharIndex(line.substring(0, position).trim());
            int right = firstLowCharIndex(line.substring(position + 1).trim());
            // The key is taken to be the side that has no low characters while the other side has
            // some.
            if (left < 0 && right >= 0) {
                keySide = 0; // left side is the key
                finished = true;
            } else if (right < 0 && left >= 0) {
                keySide = 1; // right side is the key
                finished = true;
            }
            line = br.readLine();
        }
        return separator;
    }

    private static String nameBeforeColon(String str) {
        int colon = str.indexOf(':');
        if (colon > 0) {
            return str.substring(0, colon).trim();
        } else {
            return str;
        }
    }

    private static String textAfterColon(String str) {
        int colon = str.indexOf(':');
        if (colon > 0) {
            return str.substring(colon + 1).trim();
        } else {
            return str;
        }

    }

    private static void readChildren(ch.tea.toohot.filter.TreeNode parent) throws java.io.IOException {
        ch.tea.toohot.filter.TreeNode child = null;
        // A line that contains '}' ends this level; the loop runs the same way at every depth
        // through recursion.
        while (currentLine != null && currentLine.indexOf('}') < 0) {
            currentLine = currentLine.trim();
            child = null;

            if (currentLine.indexOf('{') > 0) {
                String item_level = nameBeforeColon(currentLine);
                String item_name = textAfterColon(currentLine.substring(0, currentLine.indexOf('{') - 1));
                child
                        = new ch.tea.toohot.filter.TreeNode(item_name, true);
                // A non-numeric level in a header line is not caught here, unlike plain lines.
                int level = Integer.parseInt(item_level);
                child.setLevel(level);
                currentLine = reader.readLine();
                readChildren(child);
            } else if (currentLine.indexOf('}') < 0) {
                if (currentLine.length() > 0) {
                    try {
                        String item_level = nameBeforeColon(currentLine);
                        String item_name = textAfterColon(currentLine);
                        child =
                                new ch.tea.toohot.filter.TreeNode(item_name, true);
                        int level = Integer.parseInt(item_level);
                        child.setLevel(level);
                    } catch (java.lang.NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }    // line length is > 0
            }    // else clause
            // child is cleared for each line, so a blank line or a failed parse adds nothing.
            if (child != null) {
                parent.addChild(child);
            }
            currentLine = reader.readLine();
        }
    }

    public static String[] checkedLevels(ch.tea.toohot.filter.TreeNode tree) {
        collected = new ArrayList();
        collectSelected(tree);
        String s[] = new String[collected.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = (String) collected.get(i);
        }
        collected = null;
        return s;
    }

    private static void collectSelected(ch.tea.toohot.filter.TreeNode tree) {
        ArrayList a = tree.getChildren();
        if (tree.isChecked()) {
            // The node's level, not its name, is what ends up in the list.
            collected.add(String.valueOf(tree.getLevel()));
        }
        for (int i = 0; i < a.size(); i++) {
            collectSelected((ch.tea.toohot.filter.TreeNode) a.get(i));
        }

    }

    // ========================================
    private static String currentLine;
    private static java.io.BufferedReader reader;

    private static ArrayList collected;
}// class TreeReader
