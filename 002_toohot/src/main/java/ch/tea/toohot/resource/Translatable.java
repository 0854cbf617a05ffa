/*
 * Declares groups of int constants: LAYOUT_0 to LAYOUT_9 equal 0 to 9, the STYLE_, ORIENT_ and
 * LEVEL_ groups count up from 1, and two sizes are both 256.
 */
package ch.tea.toohot.resource;

/**
 * Values are distinct within each group, but the groups overlap: LAYOUT_1, STYLE_1, ORIENT_1 and
 * LEVEL_1 all equal 1, so an int alone does not show which group it came from.
 */
public interface Translatable {
  public static final int LAYOUT_0 = 0;
  public static final int LAYOUT_1 = 1;
  public static final int LAYOUT_2 = 2;
  public static final int LAYOUT_3 = 3;
  public static final int LAYOUT_4 = 4;
  public static final int LAYOUT_5 = 5;
  public static final int LAYOUT_6 = 6;
  public static final int LAYOUT_7 = 7;
  public static final int LAYOUT_8 = 8;
  public static final int LAYOUT_9 = 9;

  public static final int BUFFER_SIZE = 256;
  public static final int BLOCK_SIZE  = 256;

  public static final int STYLE_1 = 1;
  public static final int STYLE_2 = 2;
  public static final int STYLE_3 = 3;
  public static final int STYLE_4 = 4;
  
  public static final int ORIENT_1 = 1;
  public static final int ORIENT_2 = 2;
  public static final int ORIENT_3 = 3;
  public static final int ORIENT_4 = 4;
  public static final int ORIENT_5 = 5;
  public static final int ORIENT_6 = 6;
  public static final int ORIENT_7 = 7;
  public static final int ORIENT_8 = 8;
  
  public static final int LEVEL_1  = 1;
  public static final int LEVEL_2  = 2;
  public static final int LEVEL_3  = 3;
  public static final int LEVEL_4  = 4;
  
}
