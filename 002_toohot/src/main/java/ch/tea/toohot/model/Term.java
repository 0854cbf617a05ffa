package ch.tea.toohot.model;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Represents a search term.
 */
public class Term implements Comparable, Cloneable {
    /** Sort order constant for ascending order */
    public static final int SORT_ASCENDING = 1;
    /** Sort order constant for descending order */
    public static final int SORT_DESCENDING = -1;

    /** Sort mode constant for sorting by pattern first */
    public static final int SORT_PATTERN_FIRST = 1;
    /** Sort mode constant for sorting by name first */
    public static final int SORT_NAME_FIRST = 0;
    /** Sort mode constant for sorting by pattern string length */
    public static final int SORT_BY_LENGTH = 2;

    /** Sort mode currently used by <code>compareTo</code> method */
    public static int sortMode = SORT_PATTERN_FIRST;

    /** Sort order currently used by <code>compareTo</code> method */
    public static int sortOrder = SORT_ASCENDING;

    /**
     * Must be non-null before compareTo, which upper-cases it with no check.
     */
    public String name = null;

    public String pattern = null;

    public int level;

    public int index;

    /** Stores sub-terms */
    public Vector children = null;

    /**
     * Gets name of this term.
     * @return The name as seen by user later on.
     */
    public String getName() {
        return name;
    }

    /**
     * Constructor creating a new empty terms instance.
     */
    public Term() {
        // Only this constructor creates children; a term made with the two-argument constructor
        // has null children.
        children = new Vector();
    }

   /**
     * Constructor creating a new terms instance.
     * 
     * @param name The name to use as label later.
     * @param pattern The pattern to search for in code.
     */
    public Term(String name, String pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    /**
     * Gets copy of this term.
     * @return The cloned object.
     */
    public Object clone() {
        Term copy = new Term(name, pattern);
        copy.level = level;
        copy.index = index;
        // Shallow copy: the new Vector refers to the same child terms.
        copy.children = children == null ? null : (Vector) children.clone();
         
        return copy;
    }

    /**
     * Compares current instance to another term.
     * 
     * @param obj The term to use for comparison.
     */
    public int compareTo(Object obj) {
        Term cmp = (Term) obj;

        // do some preliminary normalization
        String thisNameUc = Term.stripHyphens(Term.foldAccents(name.toUpperCase()));
        String thatNameUc = Term.stripHyphens(Term.foldAccents(cmp.name.toUpperCase()));

        // Patterns are accent-folded but not upper-cased, so pattern comparison stays
        // case-sensitive unlike names.
        String thisPattern = Term.foldAccents(this.pattern);
        String thatPattern = Term.foldAccents(cmp.pattern);

        // depending on sorter mode, compare first name or term length, then pattern
        switch (sortMode) {
        case SORT_NAME_FIRST:
            if (thisNameUc.compareTo(thatNameUc) == 0) {
                return sortOrder * thisPattern.compareTo(thatPattern);
            }
            return sortOrder * thisNameUc.compareTo(thatNameUc);

        // Longer patterns always come first whatever the sortOrder; only patterns of equal length
        // use the order, e.g. "abc" precedes "ab".
        case SORT_BY_LENGTH:
            if (thisPattern.length() == thatPattern.length()) {
                return sortOrder * thisPattern.compareTo(thatPattern);
            } else if (thisPattern.length() > thatPattern.length()) {
                return -1;
            } else {
                return 1;
            }

        case SORT_PATTERN_FIRST:
            if (thisPattern.compareTo(thatPattern) == 0) {
                return sortOrder * thisNameUc.compareTo(thatNameUc);
            }
            return sortOrder * thisPattern.compareTo(thatPattern);

        default:
            // Any unknown mode treats all terms as equal.
            return 0;
        }
    }

    /**
     * Normalizes given name/pattern by removing all escaped hyphen sequences ("\-").
     * @param s The string to strip.
     * @return Stripped string.
     */
    public static String stripHyphens(String s) {
        // Trims first, then deletes every two-character sequence backslash-hyphen; "a\-b " becomes
        // "ab".
        StringBuffer u = new StringBuffer(s.trim());
        // replace all hyphens
        int h = u.indexOf("\\-");
        while (h >= 0) {
            u.delete(h, h + 2);
            h = u.indexOf("\\-");
        }

        return u.toString();
    }

    /**
     * This replaces more than 20 different accented characters for letters A, E, I, N, C, O, U and Y - to do this, text is traversed character by character and
     * replaced accordingly on the fly. The result is returned as a new String instance.
     * @param text The input to transform.
     * @return Transformed string.
     */
    public static String foldAccents(String text) {
        char[] line = text.toCharArray();
        for (int n = 0; n < line.length; n++) {
            switch (line[n]) {
            case '\u00c0':
            case '\u00c1':
            case '\u00c2':
            case '\u00c3':
            case '\u00c4':
            case '\u00c5':
                line[n] = 'A';
                break;
            case '\u00c7':
                line[n] = 'C';
                break;
            case '\u00c8':
            case '\u00c9':
            case '\u00ca':
            case '\u00cb':
                line[n] = 'E';
                break;
            case '\u00cc':
            case '\u00cd':
            case '\u00ce':
            case '\u00cf':
                line[n] = 'I';
                break;
            case '\u00d1':
                line[n] = 'N';
                break;
            case '\u00d2':
            case '\u00d3':
            case '\u00d5':
            case '\u00d6':
                line[n] = 'O';
                break;
            case '\u00d9':
            case '\u00da':
            case '\u00db':
            case '\u00dc':
                line[n] = 'U';
                break;
            case '\u00dd':
                line[n] = 'Y';
                break;
            default:
            }
        }

        return new String(line);
    }

    /**
     * Sets sort order used for comparing. This is a static method - setting order once affects all comparisons.
     * @param order New order as constant.
     */
    public static void setSortOrder(int order) {
        // Other values are ignored, so sortOrder is only ever 1 or -1.
        if (order == SORT_ASCENDING || order == SORT_DESCENDING) {
            sortOrder = order;
        }
    }

    /**
     * Converts wildcard string to regular expression. With classical globbing syntax for matching a single character (expressed in question mark '?') and for
     * matching characters of an arbitrary length (expressed in star '*') now replaced by a regex.
     * @param glob A "globbed" search term using * and ? for quick and dirty search terms.
     */
    public static String toRegex(String glob) {
        // asterisk matches any number of chars
        String reg = glob.replaceAll("\\?", ".");
        reg = reg.replaceAll("\\*", ".*");
        return reg;
    }

    /**
     * Checks if the term's pattern is matched by the supplied regular expression.
     * @param text The regular expression to apply.
     * @return True, if the pattern matches, false otherwise.
     */
    public boolean matchesPattern(String text) {
        // The whole upper-cased pattern must match the expression, not just a part of it.
        return Pattern.matches(text, pattern.toUpperCase());
    }

    /**
     * Gets the pattern string.
     * @return The string containing the search term pattern.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Checks if supplied string is matching term's pattern with a wildcard wherever needed.
     * @param word The word/text/line to check for match.
     * @param wild The wildcard to filter
     * @return True if both wildcard and text match, false otherwise.
     */
    public boolean matchesWildcard(String word, String wild) {
        // Without '*', word and wild must hold the same characters in any order, with each '?'
        // matching any one character.
        if (wild.indexOf('*') == -1) {
            // check for sure
            int patternLength = pattern.length();
            // Length checks use the pattern while chars come from word; a word shorter than
            // the pattern does not match.
            if (wild.length() != patternLength || word.length() < patternLength)
                return false;
            char[] text = word.toCharArray();
            char[] pat = wild.toCharArray();

            for (int i = 0; i < patternLength; i++) {
                int j = 0;
                // find the char-index relative to the wildcard-string
                while (j < patternLength && text[i] != pat[j]) {
                    j++;
                }
                if (j != patternLength) {
                    // set the char found to nothing on the wildcard
                    pat[j] = ' ';
                } else {
                    int k = 0;
                    while (k < patternLength && '?' != pat[k]) {
                        k++;
                    }
                    if (k == patternLength) {
                        return false;
                    }
                    pat[k] = ' ';
                }

            }
        } else {
            // match the wildcard's plain characters against the pattern
            char[] pat = wild.toCharArray();
            int length = wild.length();
            // count the number of '*'
            int starCount = 0;
            for (int j = 0; j < length; j++)
                if (pat[j] == '*')
                    starCount++;
            // check for sure again
            int patternLength = pattern.length();
            // The pattern needs at least as many chars as the wildcard has non-star ones, e.g.
            // "ab*" needs at least two; '?' counts too.
            if (patternLength < length - starCount)
                return false;

            char[] text = pattern.toCharArray();

            for (int i = 0; i < length; i++) {
                int j;
                if (pat[i] == '*' || pat[i] == '?') {
                    continue;
                }
                // find the char-index
                for (j = 0; j < patternLength && text[j] != pat[i]; j++) {
                }

                if (j != patternLength) {
                    text[j] = ' ';
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets name of this term.
     * @param name  The name as seen by user later on.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets pattern of this term.
     * @param pattern The pattern to search for in code.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
