/*
 * Holds one int value behind a plain getter and setter.
 */
package ch.tea.toohot.export;

public class IntHolder {

    protected int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
