package ch.tea.toohot.util;

import ch.tea.toohot.Main;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ch.tea.toohot.crossword.CrosswordCompiler;
import ch.tea.toohot.crossword.WordSlot;
import ch.tea.toohot.model.Term;
import ch.tea.toohot.resource.Localizable;

/**
 * Table model listing word slots.
 */
public class PuzzleTableModel extends AbstractTableModel implements Localizable
{
    /** All rows. */
    protected Vector allRows;

    /** Table words. */
    protected Vector visibleRows = new Vector();

    /** Table column headers. */
    protected String[] columnNames = new String[3];

    /**
     * Constructor.
     */
    public PuzzleTableModel()
    {
        this.columnNames[0] = "";
        this.columnNames[1] = Main.getString("0A");
        this.columnNames[2] = Main.getString("0B");
    }

    /**
     * Gets the row.
     *
     * @param row
     *            the row index
     * @return <CODE>WordSlot</CODE> object at row index
     */
    public WordSlot getRow(final int row)
    {
        // Indices refer to the filtered, visible list rather than allRows.
        return (WordSlot) this.visibleRows.elementAt(row);
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(final int row, final int col)
    {
        final WordSlot wordSlot = (WordSlot) this.visibleRows.elementAt(row);

        switch (col)
        {
        case 0:
            // The first column shows a code name derived from the slot's direction.
            return CrosswordCompiler.getCodeName(wordSlot.direction);
        case 1:
            return wordSlot.word.name;
        case 2:
            return wordSlot.word.pattern;
        default:
            return null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount()
    {
        return this.columnNames.length;
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(final int col)
    {
        return this.columnNames[col];
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        return this.visibleRows.size();
    }

    /**
     * Add <CODE>WordSlot</CODE> elements into the <CODE>Vector</CODE> objects.
     *
     * @param wordSlots
     *            the word slots
     */
    public void setRows(final Vector wordSlots)
    {
        // The caller's Vector is kept by reference as the base for filtering, while visibleRows
        // receives a separate copy of its elements.
        this.allRows = wordSlots;
        this.visibleRows.removeAllElements();
        if (wordSlots != null)
        {
            this.visibleRows.addAll(wordSlots);
        }
        this.fireTableDataChanged();
    }

    /**
     * Sorts the <CODE>WordSlot</CODE> objects by given column.
     *
     * @param sortType
     *            the sort criteria
     * @param flipOrder
     *            to flip the order
     */
    public void sortBy(final int sortType, final boolean flipOrder)
    {
        // The sort settings are stored in static Term fields, so they affect every other sort of
        // Term-based elements.
        Term.sortMode = sortType;
        Term.sortOrder = (flipOrder) ? -1 : 1;

        // Only the visible rows are sorted; allRows keeps its own order.
        Collections.sort(this.visibleRows);

        this.fireTableDataChanged();
    }

    /**
     * Filters the elements with a phrase.
     *
     * @param phrase
     *            the phrase filter
     * @param matchWith
     *            the match with
     */
    public void filter(final String phrase, final String matchWith)
    {
        Vector rows = null;

        this.visibleRows.removeAllElements();

        // The name filter is case-insensitive and matches substrings; an empty phrase means no
        // name filter is applied.
        if ((phrase != null) && (phrase.length() > 0))
        {
            rows = new Vector();
            for (final Iterator iterator = this.allRows.iterator(); iterator.hasNext();)
            {
                final WordSlot wordSlot = (WordSlot) iterator.next();
                if (wordSlot.word.name.toUpperCase().indexOf(phrase.toUpperCase()) > -1)
                {
                    rows.add(wordSlot);
                }
            }
        }

        // When both filters are given, the pattern is applied only to rows that already passed the
        // name filter.
        if ((matchWith != null) && (matchWith.length() > 0))
        {
            final String regex = Term.toRegex(matchWith.toUpperCase());
            Iterator iterator;
            if (rows == null)
            {
                iterator = this.allRows.iterator();
            }
            else
            {
                iterator = rows.iterator();
            }
            while (iterator.hasNext())
            {
                final WordSlot slot = (WordSlot) iterator.next();
                if (slot.word.matchesPattern(regex))
                {
                    this.visibleRows.add(slot);
                }
            }
        }
        else
        {
            if (rows != null)
            {
                this.visibleRows.addAll(rows);
            }
            else if (this.allRows != null)
            {
                this.visibleRows.addAll(this.allRows);
            }
        }
        this.fireTableDataChanged();
    }

    /**
     * Filter the <CODE>WordSlot</CODE> elements per their direction.
     *
     * @param direction
     *            the slot direction
     */
    public void filterByDirection(final int direction)
    {
        // The direction filter starts again from allRows and ignores any earlier phrase filter. It
        // throws if setRows has never been called.
        this.visibleRows.removeAllElements();

        for (final Iterator iterator = this.allRows.iterator(); iterator.hasNext();)
        {
            final WordSlot wordSlot = (WordSlot) iterator.next();
            if (wordSlot.direction == direction)
            {
                this.visibleRows.add(wordSlot);
            }
        }
        this.fireTableDataChanged();
    }
}
