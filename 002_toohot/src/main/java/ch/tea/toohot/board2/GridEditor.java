package ch.tea.toohot.board2;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ch.tea.toohot.model.TokenTypes;
import ch.tea.toohot.util.WordGrid;

/**
 * Controller for the interactive edit grid.
 *
 * The grid is modified through a set of procedural methods; registered change
 * listeners are notified after each change.
 */
public class GridEditor implements TokenTypes, KeyListener, GridConstants {
  private int direction = DIRECTION_ACROSS;

  private Point cursor = null;

  private Puzzle grid = null;

  private Cell cells[][] = null;

  private WordGrid wordSearch = null;

  private String lastText = null;

  private int rowCount;

  private int colCount;

  private ActionListener actionListener = null;

  private Vector changeListeners = null;

  private int mode = MODE_SELECT;

  private boolean modified = false;

  private int numberCount = 1;

  private int symbolCount = 1;

  /**
   * While false, fireStateChanged returns without calling any listener. handleClick uses this to
   * batch a compound edit into one notification.
   */
  private boolean notifying = true;

  public void setNotifying(boolean n) {
    notifying = n;
  }

  /**
   * Builds an editor with the cursor at the origin
   */
  public GridEditor() {
    cursor = new Point(0, 0);
    changeListeners = new Vector();
  }

  /**
   * register a change listener
   */
  public void addChangeListener(ChangeListener l) {
    // A listener that is already registered is not added again.
    if (changeListeners != null && !changeListeners.contains(l))
      changeListeners.add(l);
  }

  /**
   * clear the selection
   */
  public void clearSelection() {
    // Resets the kind of every cell, including cells marked in the cursor's row or column. The
    // type and the letter are untouched.
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        cells[r][c].setKind(CELL_EMPTY);

    fireStateChanged();

    if (actionListener != null)
      actionListener.actionPerformed(new ActionEvent(this, 0, "clearSelection"));
  }

  /**
   * deletes the selected columns from the grid
   */
  public void deleteSelectedColumns() {
    int startc = getSelectionMinCol();
    int endc = getSelectionMaxCol();

    // Both bounds are -1 only when nothing is selected, and then the last column is used; with 15
    // columns and no selection, column 14 is deleted.
    if (startc + endc < 0) {
      startc = colCount - 1;
      endc = colCount - 1;
    }

    grid.removeColumns(startc, endc - startc + 1);
    // The grid is re-bound so that the counts, the cell array and the word search reflect the new
    // shape.
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * deletes the selected rows from the grid
   */
  public void deleteSelectedRows() {
    int startr = getSelectionMinRow();
    int endr = getSelectionMaxRow();

    if (startr + endr < 0) {
      startr = rowCount - 1;
      endr = rowCount - 1;
    }

    grid.removeRows(startr, endr - startr + 1);
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * @return the mode
   */
  public int getMode() {
    return mode;
  }

  /**
   * set editor mode
   *
   * @param newmode
   *          the new mode
   */
  public void setMode(int newmode) {
    mode = newmode;
  }

  /**
   * erases all of the letters from the grid
   */
  public void clearLetters() {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        // The second check runs after the first may have changed the cell's type.
        if (cells[r][c].hasType(0))
          cells[r][c].setType(CELL_MARKED);
        if (cells[r][c].hasType(1))
          cells[r][c].setLetter(" ");
      }
    }

    modified = true;
    fireStateChanged();
  }

  /**
   * @return the x coordinate of the current cursor position
   */
  public int getCursorX() {
    return cursor.x;
  }

  /**
   * @return the y coordinate of the current cursor position
   */
  public int getCursorY() {
    return cursor.y;
  }

  /**
   * @return the indicated cell
   */
  public Cell getCell(int row, int col) {
    return grid.getCell(row, col);
  }

  /**
   * @return the current number count
   */
  public int getNumberCount() {
    return numberCount;
  }

  /**
   * @return the current symbol count
   */
  public int getSymbolCount() {
    return symbolCount;
  }

  /**
   * @return the grid
   */
  public Puzzle getGrid() {
    return grid;
  }

  /**
   * @return the cell that is the indicated distance from the given cell, or
   *         null if there is none
   */
  public Cell getOffsetCell(Cell cell, int r, int c) {
    // Finds the cell by identity and then offsets it; an offset that lands outside the array
    // throws and is answered with null.
    try {
      for (int row = 0; row < rowCount; row++) {
        for (int col = 0; col < colCount; col++) {
          if (cells[row][col] == cell)
            return cells[row + r][col + c];
        }
      }
    } catch (Exception ex) {
      return null;
    }
    return null;
  }

  /**
   * @return the word at the current cursor position and direction
   */
  public String getCurrentWord() {
    // WordGrid takes (row, col), which is cursor.y and cursor.x.
    return wordSearch.wordAt(cursor.y, cursor.x, direction);
  }

  /**
   * Returns the column of the first selected cell met scanning row by row, or -1 if none is
   * selected. For a rectangular selection this is its leftmost column.
   */
  public int getSelectionMinCol() {
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED)
          return c;
    return -1;
  }

  public int getSelectionMinRow() {
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED)
          return r;
    return -1;
  }

  public int getSelectionMaxCol() {
    int max = -1;
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED && max < c)
          max = c;
    return max;
  }

  public int getSelectionMaxRow() {
    int max = -1;
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED && max < r)
          max = r;
    return max;
  }

  public Cell getSelectedCell() {
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED)
          return cells[r][c];
    return null;
  }

  /**
   * perform mouse click functions on the grid
   */
  public void handleClick(int row, int col) {
    if (cells == null)
      return;

    // if we are modifying the internal structure
    // quiet down the repainting until we are done
    setNotifying(false);

    clearSelection();
    setCursor(row, col);
    Cell cell = grid.getCell(row, col);

    if (mode == MODE_SELECT)
      selectCell(row, col);
    else if (mode == MODE_WORD)
      selectWord(row, col);
    else if (mode == MODE_SYMMETRY_ONE || mode == MODE_SYMMETRY_TWO
        || mode == MODE_SYMMETRY_FOUR)
      applySymmetry(row, col, mode);
    else if (mode == MODE_PLAIN) {
      cell.setFlag(false, FLAG_NUMBER);
      cell.setFlag(false, FLAG_SYMBOL);
      cell.setType(CELL_MARKED);
      modified = true;
    } else if (mode == MODE_NUMBER) {
      // only allow adding number if not already there, same as symbol below
      if (cell.hasFlag(FLAG_NUMBER) != true) {
        cell.setFlag(true, FLAG_NUMBER);
        cell.setNumber(numberCount++);
      }
      cell.setType(CELL_MARKED);
      modified = true;
    } else if (mode == MODE_SYMBOL) {
      if (cell.hasFlag(FLAG_SYMBOL) != true) {
        cell.setFlag(true, FLAG_SYMBOL);
        cell.setSecondNumber(symbolCount++);
      }
      cell.setType(CELL_MARKED);
      modified = true;
    }
    // Turn back notification on
    setNotifying(true);

    fireStateChanged();
  }

  /**
   * inserts into the grid one column for each column in the selection
   */
  public void insertColumnsAfterSelection() {
    int startc = getSelectionMinCol();
    int endc = getSelectionMaxCol();

    // With no selection, one column is inserted at index colCount, after the last one.
    if (startc + endc < 0) {
      startc = colCount - 1;
      endc = colCount - 1;
    }

    grid.insertColumns(endc + 1, endc - startc + 1);
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * inserts into the grid one column for each column in the selection
   */
  public void insertColumnsBeforeSelection() {
    int startc = getSelectionMinCol();
    int endc = getSelectionMaxCol();

    // With no selection, one column is inserted at index 0.
    if (startc + endc < 0) {
      startc = 0;
      endc = 0;
    }

    grid.insertColumns(startc, endc - startc + 1);
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * inserts into the grid one row for each row in the selection
   */
  public void insertRowsAfterSelection() {
    int startr = getSelectionMinRow();
    int endr = getSelectionMaxRow();

    if (startr + endr < 0) {
      startr = rowCount - 1;
      endr = rowCount - 1;
    }

    grid.insertRows(endr + 1, endr - startr + 1);
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * inserts into the grid one row for each row in the selection
   */
  public void insertRowsBeforeSelection() {
    int startr = getSelectionMinRow();
    int endr = getSelectionMaxRow();

    if (startr + endr < 0) {
      startr = 0;
      endr = 0;
    }

    grid.insertRows(startr, endr - startr + 1);
    setGrid(grid);
    modified = true;
    fireStateChanged();
  }

  /**
   * @return true if the grid was modified
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * @return true if notification should be performed
   */
  public boolean isNotifying() {
    return notifying;
  }

  /**
   * handles navigation keys on the keyboard
   */
  public void keyPressed(KeyEvent e) {
    // The selection is cleared for every key, including non-navigation keys; moveCursor selects
    // the new cell again.
    clearSelection();

    switch (e.getKeyCode()) {
    case KeyEvent.VK_LEFT:
      moveCursor(0, -1);
      e.consume();
      break;

    case KeyEvent.VK_RIGHT:
      moveCursor(0, 1);
      e.consume();
      break;

    case KeyEvent.VK_UP:
      moveCursor(-1, 0);
      e.consume();
      break;

    case KeyEvent.VK_DOWN:
      moveCursor(1, 0);
      e.consume();
      break;
    }

    fireStateChanged();
  }

  /**
   * do nothing here
   */
  public void keyReleased(KeyEvent e) {
  }

  /**
   * types characters into the cell
   */
  public void keyTyped(KeyEvent e) {
    char ch = e.getKeyChar();
    int code = e.getKeyCode();
    int modifiers = e.getModifiers();

    clearSelection();

    // Control characters such as Enter or Backspace write nothing and do not move the cursor,
    // though the selection is still cleared.
    if (!Character.isISOControl(ch)) {
      Cell cell = grid.getCell(cursor.y, cursor.x);
      if (cell != null) {
        cell.setLetter("" + ch);
        // A type 0 cell becomes type 1 when it receives a letter.
        if (cell.getType()==0) cell.setType(1);
        modified = true;
      }

      // The cursor advances in the typing direction even when no cell was found.
      if (direction == DIRECTION_ACROSS)
        moveCursor(0, 1);
      else
        moveCursor(1, 0);
    }

    fireStateChanged();
  }

  /**
   * publish state changes to listeners
   */
  public void fireStateChanged() {
    if (isNotifying() != true)
      return;
    Iterator iter = changeListeners.iterator();

    while (iter.hasNext()) {
      ChangeListener l = (ChangeListener) iter.next();
      l.stateChanged(new ChangeEvent(this));

    }
  }

  /**
   * clears the letters from all of the selected cells
   */
  public void resetSelectedCells() {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (cells[r][c].getKind() == CELL_SELECTED)
          cells[r][c].reset();
      }
    }

    modified = true;
    fireStateChanged();
  }

  /**
   * selects the word at the given cell in the current direction
   */
  public void selectWord(int row, int col) {
    // The start row and column are only meaningful after wordAt has run on the current grid.
    wordSearch.setBoard(grid);
    String word = wordSearch.wordAt(row, col, direction);
    int startr = wordSearch.getStartRow();
    int startc = wordSearch.getStartCol();

    if (word != null && direction == DIRECTION_ACROSS) {
      for (int i = 0; i < word.length(); i++)
        cells[startr][startc + i].setKind(CELL_SELECTED);
    } else if (word != null) {
      for (int i = 0; i < word.length(); i++)
        cells[startr + i][startc].setKind(CELL_SELECTED);
    }
    // The clicked cell is marked rather than selected, so it stands out from the rest of the word.
    cells[row][col].setKind(CELL_MARKED);
    fireStateChanged();
  }

  /**
   * @param l
   *          the listener informed about selection changes
   */
  public void setActionListener(ActionListener l) {
    actionListener = l;
  }

  /**
   * modifies the grid based on symmetry defined by the editor
   */
  public void applySymmetry(int row, int col, int mode) {
    if (!(row < 0 || col < 0 || row >= rowCount || col >= colCount)) {
      // Toggles the cell: a blocked cell is opened and any other type is blocked.
      int attr = STATE_BLOCKED;

      if (grid.getCell(row, col).getType() == STATE_BLOCKED)
        attr = STATE_OPEN;

      if (mode == MODE_SYMMETRY_ONE)
        placeBlock(attr, row, col);
      else if (mode == MODE_SYMMETRY_TWO) {
        placeBlock(attr, row, col);
        // Mirror through the centre; in a 15x15 grid, (2,3) pairs with (12,11).
        placeBlock(attr, rowCount - row - 1, colCount - col - 1);
      } else if (mode == MODE_SYMMETRY_FOUR) {
        placeBlock(attr, row, col);
        placeBlock(attr, rowCount - row - 1, colCount - col - 1);

        // The quarter-turn partners exist only in a square grid; with n = 15, (2,3) also maps to
        // (3,12) and (11,2).
        if (rowCount == colCount) {
          placeBlock(attr, col, colCount - row - 1);
          placeBlock(attr, rowCount - col - 1, row);
        }
      }
    }

    // Runs even when the coordinates fall outside the grid and nothing changed.
    modified = true;
    fireStateChanged();
  }

  /**
   * selects new cursor coordinates
   */
  public void setCursor(int row, int col) {
    // Point holds x = column and y = row.
    cursor.setLocation(col, row);
    fireStateChanged();
  }

  /**
   * @param modified
   *          the modified to set
   */
  public void setModified(boolean modified) {
    this.modified = modified;

  }

  /**
   * resets the number count
   */
  public void setNumberCount(int newval) {
    this.numberCount = newval;
  }

  /**
   * resets the symbol count
   */
  public void setSymbolCount(int newval) {
    this.symbolCount = newval;
  }

  /**
   * completely replace the grid
   */
  public void setGrid(Puzzle grid) {
    this.grid = grid;
    this.rowCount = grid.getRowCount();
    this.colCount = grid.getColumnCount();
    this.cells = grid.getCells();
    this.wordSearch = new WordGrid(grid);
    fireStateChanged();
  }

  /**
   * selects the cell and marks its row or column
   */
  public void selectCell(int row, int col) {
    if (!(row < 0 || col < 0 || row >= rowCount || col >= colCount)) {
      if (direction == DIRECTION_ACROSS) {
        for (int i = 0; i < colCount; i++)
          cells[row][i].setKind(CELL_MARKED);
      } else {
        for (int i = 0; i < rowCount; i++)
          cells[i][col].setKind(CELL_MARKED);
      }

      cells[row][col].setKind(CELL_SELECTED);
    }

    if (actionListener != null)
      actionListener.actionPerformed(new ActionEvent(this, 0, "setSelection"));

    fireStateChanged();
  }

  /**
   * select a range of cells any range can be selected but only contiguous
   * blocks are sensible
   */
  public void selectRange(int startr, int startc, int endr, int endc) {
    // The ends are swapped so that start is not greater than end, then clamped into the grid.
    if (startr > endr) {
      int temp = startr;
      startr = endr;
      endr = temp;
    }

    if (startc > endc) {
      int temp = startc;
      startc = endc;
      endc = temp;
    }

    if (startr < 0)
      startr = 0;
    if (endr >= rowCount)
      endr = rowCount - 1;
    if (startc < 0)
      startc = 0;
    if (endc >= colCount)
      endc = colCount - 1;

    // A single cell goes through selectCell, which also marks its whole row or column.
    if (startr == endr && startc == endc) {
      selectCell(startr, startc);
      return;
    }

    // Adds to any existing selection without clearing it first.
    for (int c = startc; c <= endc; c++)
      for (int r = startr; r <= endr; r++)
        cells[r][c].setKind(CELL_SELECTED);

    fireStateChanged();
  }

  /**
   * set flag for all selected cells
   */
  public void setSelectedStyle(int attr) {
    for (int r = 0; r < rowCount; r++)
      for (int c = 0; c < colCount; c++)
        if (cells[r][c].getKind() == CELL_SELECTED)
          cells[r][c].setFlag(true, attr);

    modified = true;
    fireStateChanged();
  }

  /**
   * set state for all selected cells
   */
  public void setSelectedState(int attr) {
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < colCount; c++) {
        if (cells[r][c].getKind() == CELL_SELECTED) {
          cells[r][c].setType(attr);
        }
      }

    }

    modified = true;
    fireStateChanged();
  }

  /**
   * place a block in a cell
   */
  public void placeBlock(int attr, int row, int col) {
    grid.getCell(row, col).setType(attr);
    modified = true;
    fireStateChanged();
  }

  /**
   * write a word
   */
  public void writeWord(String word, int startr, int startc, int direction) {
    if (direction == DIRECTION_ACROSS) {
      for (int i = 0; i < word.length(); i++) {
        cells[startr][startc + i].setLetter(word.substring(i, i + 1));
        cells[startr][startc + i].setType(CELL_MARKED);
      }
    } else {
      for (int i = 0; i < word.length(); i++) {
        cells[startr + i][startc].setLetter(word.substring(i, i + 1));
        cells[startr + i][startc].setType(CELL_MARKED);
      }
    }
    modified = true;
    fireStateChanged();
  }

  /**
   * toggle the direction for newly typed entries
   */
  public void toggleDirection() {
    direction = direction == DIRECTION_ACROSS ? DIRECTION_DOWN
        : DIRECTION_ACROSS;
    clearSelection();
    selectCell(cursor.y, cursor.x);
    fireStateChanged();
  }

  /**
   * write output at the start of the last searched word
   */
  public void writeAtCursor(String text) {
    // Writes at the start of the last word found by wordSearch, not at the cursor, so a wordAt
    // lookup must have run.
    writeWord(text, wordSearch.getStartRow(), wordSearch.getStartCol(),
        wordSearch.getDirection());
  }

  /**
   * move cursor around in the grid during typing
   */
  private void moveCursor(int dr, int dc) {
    // translate takes (dx, dy), so the column delta comes first.
    cursor.translate(dc, dr);
    // Moving right off the last column wraps to column 0 of the next row. From the bottom-right
    // cell it wraps to (0,0); in a 15x15 grid, (3,14) goes to (4,0).
    if (cursor.x >= colCount) {
      cursor.x %= colCount;
      cursor.y++;
      cursor.y %= rowCount;
    }
    // Moving down off the last row wraps to the top of the next column.
    if (cursor.y >= rowCount) {
      cursor.y %= rowCount;
      cursor.x++;
      cursor.x %= colCount;
    }
    // Moving left from column 0 wraps to the last column of the previous row; from (0,0) in a
    // 15x15 grid this gives (14,14).
    if (cursor.x < 0) {
      cursor.x += colCount;
      cursor.y--;
      if (cursor.y < 0)
        cursor.y += rowCount;
    }
    if (cursor.y < 0) {
      cursor.y += rowCount;
      cursor.x--;
      if (cursor.x < 0)
        cursor.x += colCount;
    }
    // selectCell notifies the action listener and the change listeners, so every cursor move
    // publishes a change.
    selectCell(cursor.y, cursor.x);
  }
}
