package ch.tea.toohot.model;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Represents information about a widget.
 */
public class Widget {
    /** The name to access widget in collections and internal structures */
    private String name;

    private String label;

    /** Widget group */
    private String group;

    /** Text placed in front of this widget */
    private String prefix;

    /** Optional unit to be appended to data entered */
    private String suffix;

    /**
     * Optional caption to display next to this widget
     */
    private String caption;

    private String tooltip;

    private String hint;
    
    private String iconPath;
    
    public String value;

    /**
     * These public collections are not created by any constructor and stay null until assigned.
     */
    public Hashtable attributes;

    public Hashtable options;

    public ArrayList items;
    
    /** Width of the widget */
    public int w;
    
    /** Height of the widget */
    public int h;
    
    /** Column position of the widget */
    public int x;
    
    /** Line position of the widget */
    public int y;
    
    public int row;

    public int column;
    
    /**
     * Not read or written by any method of this class.
     */
    public int depth;
     
     /**
      * Defaults to zero.
      */
     public double weight = 0d;
    
    
    /**
     * Gets column of the widget.
     * @return The column of the widget.
     */
    public int getColumn() {
        return column;
    }
    
    /**
     * Gets y position of the widget.
     * @return The y position of the widget.
     */
    public int getY() {
        return y;
    }
    
    /**
     * Gets x position of the widget.
     * @return The x position of the widget.
     */
    public int getX() {
        return x;
    }

    public void setColumn(int column) {
        this.column = column;
    }
    
    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }
    
    
    
    /**
     * Constructor, creating empty instance, for later initialization.
     */
    public Widget() {
    }

    /**
     * Constructor, initializing instance.
     * @param name The name to access widget in collections and internal structures.
     * @param prefix Text placed in front of this widget.
     * @param suffix Optional unit to be appended to data entered.
     * @param tooltip The tooltip of this widget.
     */
    public Widget(String name, String prefix, String suffix, String tooltip) {
        // Only name, prefix, suffix and tooltip are set; the rest keep defaults.
        this.name = name;
        this.prefix = prefix;
        this.suffix = suffix;
        this.tooltip = tooltip;
    }

    /**
     * Gets text placed in front of this widget.
     * @return The prefix.
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets optional unit to be appended to data entered.
     * @return Optional unit.
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * Gets the name to access widget in collections and internal structures.
     * @return Name of widget.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets widget height.
     * @return Height of widget.
     */
    public int getHeight() {
        return h;
    }

    /**
     * Gets the group of widget.
     * @return The group.
     */
    public String getGroup() {
        return group;
    }
    
    /**
     * Gets hint text of this widget.
     * @return Hint to show.
     */
    public String getHint() {
        return hint;
    }
    
    /**
     * Gets path for icon.
     * @return Path location string.
     */
    public String getIconPath() {
        return iconPath;
    }

    /**
     * Gets the tooltip of this widget.
     * @return The tooltip of this widget.
     */
    public String getTooltip() {
        return tooltip;
    }

    /**
     * Gets widget width.
     * @return The widget's width.
     */
    public int getWidth() {
        return w;
    }

    /**
     * Setter for text placed in front of this widget.
     * @param prefix The prefix.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Setter for optional unit to be appended to data entered.
     * @param suffix Optional unit.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    /**
     * Getter for optional caption to display next to this widget.
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Setter for optional caption to display next to this widget.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeight(int height) {
        h = height;
    }

    public void setGroup(String group) {
        this.group = group;
    }

   /**
    * Setter for hint text of this widget.
    * @param hint The hint to set.
    */
    public void setHint(String hint) {
        this.hint = hint;
    }
    
    /**
     * Setter for path of icon.
     * @param path Path location string.
     */
    public void setIconPath(String path) {
        this.iconPath = path;
    }

    /**
     * Setter for the tooltip of this widget.
     * @param tooltip The tooltip of this widget.
     */
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setWidth(int width) {
        w = width;
    }
}
