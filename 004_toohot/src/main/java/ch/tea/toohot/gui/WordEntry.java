/*
 * Holds a search hit, a key, a word and three ints, ordered by word only.
 */
package ch.tea.toohot.gui;

public class WordEntry implements Comparable {
	private int position;
	private int length;
	private int direction;
	private String key;
	private String word;
	
	public WordEntry() {
	}

	public WordEntry(String key, String word, int position, int length, int direction) {
		setKey(key);
		setWord(word);
		setPosition(position);
		setLength(length);
		setDirection(direction);
	}

	/**
	 * Entries with the same word but different keys compare as equal, which SearchResultsModel
	 * uses to drop duplicates. The cast fails for any other type.
	 */
	public int compareTo(Object other) {
		WordEntry e = (WordEntry) other;
		return this.word.compareTo(e.getWord());
	}

	public String getKey() {
		return key;
	}

	public int getLength() {
		return length;
	}

	public int getDirection() {
		return direction;
	}

	public int getPosition() {
		return position;
	}

	public String getWord() {
		return word;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
