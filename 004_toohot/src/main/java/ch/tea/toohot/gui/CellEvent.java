package ch.tea.toohot.gui;

import java.util.EventObject;

/**
 * Row and column are -1 until setCell or the setters run.
 */
public class CellEvent extends EventObject {

	private int row = -1;
	private int column = -1;

	public CellEvent(Object source) {
		super(source);
	}

	public void setCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public void setPosition(int row, int column) {
		this.row = row;
		this.column = column;
	}

	/**
	 * @return Returns the column.
	 */
	public int getColumn() {
		return column;
	}

	/**
	 * @return Returns the row.
	 */
	public int getRow() {
		return row;
	}

	/**
	 * @param column
	 *            The column to set.
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * @param row
	 *            The row to set.
	 */
	public void setRow(int row) {
		this.row = row;
	}
}
