package ch.tea.toohot.entries;

/**
 * Kind codes 1 to 4 and the folder id threshold, shared by the models.
 */
public interface KindConstants {
  public static final int KIND_ONE = 1;

  public static final int KIND_TWO = 2;

  public static final int KIND_THREE = 3;
  
  public static final int KIND_FOUR = 4;

  /* Lowest id that denotes a single folder. */
  public static final int MIN_ID = 100;
}
