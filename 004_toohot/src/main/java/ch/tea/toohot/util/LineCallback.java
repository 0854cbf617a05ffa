package ch.tea.toohot.util;

/**
 * Callback receiving a single string.
 */
public interface LineCallback {
	/**
	 * Called once for each string passed on.
	 */
	void handle(String line);
}
