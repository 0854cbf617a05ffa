/*
 * Declares two int mode constants, 1 and 2, for implementing classes.
 */
package ch.tea.toohot.gui;

public interface LayoutConstants {
  int FIRST_MODE = 1;

  int SECOND_MODE = 2;

}
