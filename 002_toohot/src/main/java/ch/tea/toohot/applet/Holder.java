/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ch.tea.toohot.applet;

public class Holder {
}
