/*
 * An empty public class with no fields or methods.
 */
package ch.tea.toohot.util;

public class Placeholder {
}
