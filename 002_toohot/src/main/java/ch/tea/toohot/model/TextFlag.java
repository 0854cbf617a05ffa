/*
 * Pairs text with an enabled state in two public fields.
 */
package ch.tea.toohot.model;

public class TextFlag {

public String text; public boolean enabled;


public TextFlag (String t, boolean state){ text = t; enabled = state; }


}
