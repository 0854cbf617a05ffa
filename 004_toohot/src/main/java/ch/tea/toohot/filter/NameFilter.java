package ch.tea.toohot.filter;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A named pattern with subitems; the static sortMode and sortDirection apply to every comparison
 * across all instances.
 */
public class NameFilter extends ch.tea.toohot.model.Term implements Comparable, Cloneable
{
	final static public		    int	ASCENDING_SORT_NAME = 1;

	final static public		    int	SORT_REVERSE = -1;
	final static public		    int	SORT_ASCENDING = 1;
	final static public		    int	SORT_NONE = 0;
	final static public		    int	SORT_BY_LENGTH = 2;
	/**
	 * sortMode has no setter here, so setSortMode changes only the direction and never this field.
	 */
	public	static		    int	sortMode = ASCENDING_SORT_NAME;
	public static 	    int	sortDirection = SORT_ASCENDING;
	private	int						kind = SORT_BY_LENGTH;
	private	int						limit = 50;
	public int						position;
	public int						weight;
	private ArrayList				subitems = null;
	
	public String getPattern() {
		return pattern;
	}
	
	
	public ArrayList getSubitems() {
		return	subitems;
	}

	public String getName() {
		return name;
	}

	
	public int getKind() {
		return kind;
	}

	
	public int getLimit() {
		return limit;
	}

	
	public void setKind(int kind) {
		this.kind = kind;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	/**
	 * Create an empty object.
	 */
	public NameFilter() {
		subitems = new ArrayList(); 
	}

	/**
	 * Create an object with the specified name and pattern.
	 * @param name
	 */
	public NameFilter(String name, String pattern) {
		this.name = name;
		this.pattern = pattern;
	}
	
	/**
	 * Creates a copy of this object with a copy of the subitem list.
	 */
	public Object clone() {
		NameFilter c = new NameFilter(name, pattern);
		c.position = position;
		c.weight = weight; 
		c.kind = kind;
		c.limit = limit;
		// Only the list is copied, not its elements.
		c.setSubitems(subitems == null ? null : (ArrayList)subitems.clone());
		return c;
	}
	
	/**
	 * Ignores accents, case of the names and escaped hyphens when comparing two entries.
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		NameFilter cd = (NameFilter)o;
		
		String wt1 = removeHyphens(stripAccents(name.toUpperCase()));
		String wt2 = removeHyphens(stripAccents(cd.name.toUpperCase()));

		String pt1 = stripAccents(pattern);
		String pt2 = stripAccents(cd.pattern);
		
		switch (sortMode) {
		case SORT_NONE:
			// SORT_NONE still sorts, by normalised name and then by pattern; ASCENDING_SORT_NAME
			// sorts by pattern first, then by name.
			if (wt1.compareTo(wt2) == 0) {
				return sortDirection * pt1.compareTo(pt2);
			}
			else {
				return sortDirection * wt1.compareTo(wt2);
			}
		case ASCENDING_SORT_NAME:
			if (pt1.compareTo(pt2) == 0) {
				return sortDirection * wt1.compareTo(wt2);
			}
			else {
				return sortDirection * pt1.compareTo(pt2);
			}
		case SORT_BY_LENGTH:
			// Longer patterns always come first whatever sortDirection is; the direction applies
			// only to patterns of equal length.
			if (pt1.length() == pt2.length()) {
				return sortDirection * pt1.compareTo(pt2);
			}
			else if (pt1.length() > pt2.length()) {
				return -1;
			}
			else {
				return 1;
			}
		}
		return 0;
	}
	
	/**
	 * Removes escaped hyphen sequences <code>\-</code> from the trimmed word.
	 * @param word a word
	 * @return the given string with escaped hyphen characters removed
	 */
	public static String removeHyphens(String word) {
		StringBuffer b = new StringBuffer(word.trim());
		int p;
		
		// Every two-character sequence backslash plus hyphen is removed, so "a\-b" becomes "ab".
		for (p = b.indexOf("\\-"); p >= 0; p = b.indexOf("\\-")) {
			b.delete(p, p + 2);
		}
		return b.toString();
	}
	
	/**
	 * Replaces accented upper-case letters by their plain ASCII letter.
	 * @param word
	 * @return the given word with those letters replaced
	 */
	public static String stripAccents(String word) {
		// Only upper-case letters are mapped, so names are upper-cased first; patterns are not,
		// and their lower-case accents stay unchanged.
		char[] chars = word.toCharArray();
		
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case 'À':
			case 'Á':
			case 'Â':
			case 'Ã':
			case 'Ä':
			case 'Å':
				chars[i] = 'A';
				break;
			case 'Ç':
				chars[i] = 'C';
				break;
			case 'È':
			case 'É':
			case 'Ê':
			case 'Ë':
				chars[i] = 'E';
				break;
			case 'Ì':
			case 'Í':
			case 'Î':
			case 'Ï':
				chars[i] = 'I';
				break;
			case 'Ñ':
				chars[i] = 'N';
				break;
			case 'Ò':
			case 'Ó':
			case 'Õ':
			case 'Ö':
				chars[i] = 'O';
				break;
			case 'Ù':
			case 'Ú':
			case 'Û':
			case 'Ü':
				chars[i] = 'U';
				break;
			case 'Ý':
				chars[i] = 'Y';
				break;
			default:
				break;
			}
		}
		return new String(chars);		
	}
	
	/**
	 * Sets the sort direction; only SORT_ASCENDING and SORT_REVERSE are accepted.
	 * @param mode
	 */
	public static void setSortMode(int mode) {
		if (mode == SORT_ASCENDING || mode == SORT_REVERSE) {
			sortDirection = mode;
		}
	}
	
	/**
	 * Convert wildcard chars in the given pattern to equivalent regex counterpart. '*' is
	 * replaced by '.*' (match any) and '?' is replaced by '.' (match exactly one character).
	 * @param wildcard pattern
	 * @return pattern with wildcards converted to appropriate regex constructs
	 */
	public static String wildcardToRegex(String wildcard) {
		// Other regex metacharacters pass through unchanged, so "a.b*" becomes "a.b.*" and the dot
		// still matches any character.
		return wildcard.replaceAll("\\?", ".").replaceAll("\\*", ".*");
	}
	
	public boolean matches(String pattern) {
		return Pattern.matches(pattern, this.pattern);
	}
	
	public String getValue() {
		return pattern;
	}
	
	/**
	 * Without '*' in <code>pattern</code>, returns true if every letter of <code>test</code>
	 * can be paired, in any order, with a letter of <code>pattern</code> or a '?'.
	 * With '*', returns true if every letter of <code>pattern</code> other than '*' and '?'
	 * occurs, in any order, in this filter's pattern.
	 * @param test
	 * @param pattern
	 * @return true if the letters match
	 */
	public boolean matchesWildcard(String test, String pattern) {
		// Without '*' the lengths must match; each matched letter of pattern is blanked so it can
		// be used only once, for example "abc" against "c?a" succeeds.
		if (pattern.indexOf('*') == -1) {
			// len comes from this filter's pattern; a test shorter than that does not match.
			int len = this.pattern.length();
			if (pattern.length() != len || test.length() < len) {
				return false;
			}
			char[] c1 = test.toCharArray();
			char[] c2 = pattern.toCharArray();
			
			for (int i = 0; i < len; ++i) {
				int i2;
				for (i2 = 0; i2 < len; ++i2) {
					if (c1[i] == c2[i2]) {
						break;
					}
				}
				if (i2 == len) {
					for (i2 = 0; i2 < len; ++i2) {
						if ('?' == c2[i2]) {
							break;
						}
					}
					if (i2 == len) {
						return false;
					}
				}
				c2[i2] = ' ';
			}
		}
		else {
			int i, len;
			char[] c = pattern.toCharArray();
			len = pattern.length();
			int count = 0;
			for (i = 0; i < len; ++i) {
				if (c[i] == '*') {
					++count;
				}
			}
			
			int rlen = this.pattern.length();
			
			// The pattern's letters, leaving out its '*' characters, cannot be more than the
			// letters in this filter's pattern.
			if (rlen < len - count) {
				return false;
			}

			char[] c2 = this.pattern.toCharArray();

			for (i = 0; i < len; ++i) {
				if (c[i] != '*' && c[i] != '?') {
					int i2;
					for (i2 = 0; i2 < rlen; ++i2) {
						if (c2[i2] == c[i]) {
							break;
						}
					}
					if (i2 == rlen) {
						return false;
					}
					// Blanking the matched letter means a letter repeated in pattern needs as many
					// copies in this filter's pattern.
					c2[i2] = ' ';
				}
			}
		}
		return true;
	}

	
	public void setName(String string) {
		name = string;
	}
	
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
	public void setSubitems(ArrayList subitems) {
		this.subitems	 = subitems;
	}
	
	
	public void setRawPattern(String pat) {
		pattern = pat;
	}
	
	
	/**
	 * Returns pattern, name, kind and limit separated by semicolons,
	 * followed by the comma-separated subitems.
	 */
	public String toString() {
		// With null subitems the text ends at the limit and its semicolon.
		String buff = getPattern() + ";" + getName() + ";" + getKind() + ";" + getLimit() + ";";
		
		ArrayList subitems = getSubitems();
		
		if (subitems != null && subitems.size() > 0) {
			buff += subitems.get(0);
			for (int i = 1; i < subitems.size(); i++) {
				buff += "," + subitems.get(i);
			}
		}
		
		return buff;
	}
}
