/*
 * Shared int codes that the board display and grid editor compare cell types, directions, states,
 * flags and modes against; implementers use them unqualified. Groups reuse small numbers, so 2 is
 * CELL_SELECTED, STATE_BLOCKED, FLAG_TWO and MODE_TWO alike, and a value means something only
 * within the group it is checked against.
 */
package ch.tea.toohot.board2;

/**
 * Constants shared by the grid editor and its display
 */
public interface GridConstants {
 
  final int CELL_EMPTY = 0;
  final int CELL_MARKED = 1;
  final int CELL_SELECTED = 2; 
  final int CELL_BLOCKED = 3;
  final int VALUE_FOUR = 4;
  final int VALUE_FIVE = 5;
  final int VALUE_SIX = 6;
  final int VALUE_SEVEN = 7;
  /**
   * The editor toggles between DIRECTION_ACROSS and DIRECTION_DOWN and branches cursor moves and
   * word selection on them.
   */
  final int DIRECTION_ACROSS = 8;
  final int VALUE_NINE = 9;
  final int VALUE_TEN = 10;
  final int VALUE_ELEVEN = 11;
  final int VALUE_TWELVE = 12;
  final int VALUE_THIRTEEN = 13;
  final int VALUE_FOURTEEN = 14;
  final int VALUE_FIFTEEN = 15;
  final int DIRECTION_DOWN = 16;
  final int VALUE_SEVENTEEN = 17;
  final int VALUE_EIGHTEEN = 18;
  final int VALUE_NINETEEN = 19;
  final int VALUE_TWENTY = 20;

  /**
   * Symmetry clicks flip a cell's type between STATE_BLOCKED and STATE_OPEN.
   */
  final int STATE_OPEN = 1;
  final int STATE_BLOCKED = 2;
  final int STATE_THREE = 3;
  final int STATE_FOUR = 4;
  final int STATE_FIVE = 5;

  /**
   * Each flag is a distinct power of two, so flags can combine as bits.
   */
  final int FLAG_ONE = 1;
  final int FLAG_TWO = 2;
  final int FLAG_NUMBER = 4;
  final int FLAG_SYMBOL = 8;
  final int FLAG_SIXTEEN = 16;
  final int FLAG_THIRTY_TWO = 32;

  final int MODE_ONE = 1;
  final int MODE_TWO = 2;
  final int MODE_THREE = 3;
  final int MODE_FOUR = 4;
  final int MODE_FIVE = 5;
  final int MODE_SIX = 6;
  final int MODE_SEVEN = 7;
  final int MODE_EIGHT = 8;
  final int MODE_NINE = 9;
  final int MODE_TEN = 10;
  final int MODE_SELECT = 11;
  final int MODE_WORD = 12;
  final int MODE_SYMMETRY_ONE = 13;
  final int MODE_SYMMETRY_TWO = 14;
  final int MODE_SYMMETRY_FOUR = 15;
  final int MODE_SIXTEEN = 16;
  final int MODE_SEVENTEEN = 17;
  final int MODE_EIGHTEEN = 18;
  final int MODE_NINETEEN = 19;
  final int MODE_PLAIN = 20;
  final int MODE_NUMBER = 21;
  final int MODE_SYMBOL = 22;
  final int MODE_TWENTY_THREE = 23;
  final int MODE_TWENTY_FOUR = 24;

  final int EVENT_SELECT = 5000;
  final int EVENT_DESELECT = 5001;
   
  final int EVENT_CHANGE = 6000;
  final int EVENT_UPDATE = 6001;
  final int EVENT_SAVE = 6003;
  final int EVENT_LOAD = 6004;
  final int EVENT_CLOSE = 6005;
}
