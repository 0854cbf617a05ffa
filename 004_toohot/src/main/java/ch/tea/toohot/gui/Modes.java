/*
 * Two integer mode constants: FIRST is 1, SECOND is 2.
 */
package ch.tea.toohot.gui;

public interface Modes {

	public static final int FIRST = 1;
	public static final int SECOND = 2;
	
}
