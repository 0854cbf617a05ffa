/*
 * Sort mode codes and the lowest id that counts as a stored group.
 */
package ch.tea.toohot.category;

public interface TableConstants {
  public static final int SORT_BY_TERM = 1;
  public static final int SORT_BY_NOTE = 2;
  public static final int SORT_BY_ID = 3;
  public static final int SORT_BY_COUNT = 4;
  public static final int MIN_STORED_ID = 100;
}
