/*
 * Holds one clue row: a name and a label as strings, and number, count and code as ints, filled
 * either through the five-argument constructor or the setters. Rows sort by label alone in natural
 * string order, so the other fields play no part in ordering.
 */
package ch.tea.toohot.gui;

public class ClueRow implements Comparable
{
    private int number, count, code;
    private String name, label;

    public ClueRow()
    {
    }

    public ClueRow(String name, String label, int number, int count, int code)
    {
        setName(name);
        setLabel(label);
        setNumber(number);
        setCount(count);
        setCode(code);
    }

    public int compareTo(Object o)
    {
        // Comparing with anything but a ClueRow throws ClassCastException, and a null label on
        // this row throws NullPointerException.
        ClueRow clueRow = (ClueRow)o;
        return label.compareTo(clueRow.getLabel());
    }

    public String getName()
    {
        return name;
    }

    public int getCount()
    {
        return count;
    }

    public int getCode()
    {
        return code;
    }

    public int getNumber()
    {
        return number;
    }

    public String getLabel()
    {
        return label;
    }

    public void setCount(int i)
    {
        count = i;
    }

    public void setCode(int i)
    {
        code = i;
    }

    public void setNumber(int i)
    {
        number = i;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public void setName(String s)
    {
        name = s;
    }
}
