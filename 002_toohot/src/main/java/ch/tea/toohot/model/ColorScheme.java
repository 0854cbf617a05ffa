package ch.tea.toohot.model;

import java.awt.Color;
import java.awt.Font;

/**
 * Application wide color and font scheme.
 */
public class ColorScheme implements Cloneable {
    public Color bgColor;

    public Color fgColor;

    public Color keywordColor;

    public Color selectionColor;

    public Color commentColor;

    public Color stringColor;

    public Color lineNumberColor;

    public Color markColor;

    public Color typeColor;

    public Color headerColor;

    public Color functionColor;

    public Color labelColor;

    public Color highlightColor;

    // lighter nuances of highlight color
    public Color highlightLightColor;
    
    public Color highlightLighterColor;

    public Color tagColor;

    public Color nameColor;

    public Color secondaryColor;
    
    public Color gridColor;
    
    // lighter grid color
    public Color gridLightColor;
    
    public Font plainFont;

    public Font boldFont;

    public int fontSize;

    public int tabSize;

    public int indentSize;

    public boolean antialiasing;

    public boolean wordWrap;

    public int lineSpacing;

    public float zoom;

    /**
     * Default constructor.
     */
    public ColorScheme() {
        // Colors not set here stay null, so clone on a scheme made by this constructor throws
        // until they are assigned.
        secondaryColor = new Color(Color.darkGray.getRGB());
        gridColor = new Color(Color.gray.getRGB());
        // brighter derives from the color at construction only; a later setGridColor leaves this
        // one unchanged.
        gridLightColor = gridColor.brighter();
        highlightColor = Color.orange;
        // highlightLightColor and highlightLighterColor are one and two brighter steps of orange.
        highlightLightColor = highlightColor.brighter();
        highlightLighterColor = highlightLightColor.brighter();
        antialiasing = true;
        zoom = 1.0f;
    }
    
    public boolean isWordWrap() {
        return wordWrap;
    }

    public int getIndentSize() {
        return indentSize;
    }

    /**
     * Gets color for foreground pen.
     */
    public Color getFgColor() {
        return fgColor;
    }

    /**
     * Gets color for selection.
     */
    public Color getSelectionColor() {
        return selectionColor;
    }

    public Color getStringColor() {
        return stringColor;
    }

    /**
     * Gets background color.
     */
    public Color getBgColor() {
        return bgColor;
    }

    public Color getKeywordColor() {
        return keywordColor;
    }

    /**
     * Getter for comment color.
     */
    public Color getCommentColor() {
        return commentColor;
    }

  
    /**
     * Gets secondary color.
     */
    public Color getSecondaryColor() {
        return secondaryColor;
    }
    
    /**
     * Gets grid color.
     */
    public Color getGridColor() {
        return gridColor;
    }
    
   /**
     * Gets lighter version of grid color.
     */
    public Color getGridLightColor() {
        return gridLightColor;
    }
    
    
    
    /**
     * Gets color for names.
     */
    public Color getNameColor() {
        return nameColor;
    }

    public Color getTagColor() {
        return tagColor;
    }

    public Color getMarkColor() {
        return markColor;
    }

    public Color getHeaderColor() {
        return headerColor;
    }

    /**
     * Gets color for labels.
     */
    public Color getLabelColor() {
        return labelColor;
    }

    public Color getLineNumberColor() {
        return lineNumberColor;
    }

    public Color getTypeColor() {
        return typeColor;
    }

    public Color getFunctionColor() {
        return functionColor;
    }

    /**
     * Gets color of any standard row highlight.
     * @return The color object.
     */
    public Color getHighlightColor() {
        return highlightColor;
    }

    /**
     * Gets lighter version of highlight color.
     * @return The color object.
     */
    public Color getHighlightLightColor() {
        return highlightLightColor;
    }

    /**
     * Gets lightest version of highlight color.
     * @return The color object.
     */
    public Color getHighlightLighterColor() {
        return highlightLighterColor;
    }
    
    /**
     * Font of application.
     */
    public Font getPlainFont() {
        return plainFont;
    }

    /**
     * Bold font of application.
     */
    public Font getBoldFont() {
        return boldFont;
    }

    /**
     * Size of application font.
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * Size of tabulators for application.
     */
    public int getTabSize() {
        return tabSize;
    }

  
    /**
     * Gets flag to enable/disable antialiasing.
     * @return If true, antialiasing is applied.
     */
    public boolean isAntialiasing() {
        return antialiasing;
    }

    /**
     * Gets font line spacing.
     * @return The line spacing.
     */
    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Gets zoom factor.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Sets word wrap flag.
     * @param wordWrap If true, word wrap is activated.
     */
    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    /**
     * Sets indent size in number of spaces.
     * @param indentSize The number of spaces to indent by default.
     */
    public void setIndentSize(int indentSize) {
        this.indentSize = indentSize;
    }

   /**
     * Setter for foreground color.
     */
    public void setFgColor(Color col) {
        fgColor = col;
    }

    /**
     * Setter for selection color.
     */
    public void setSelectionColor(Color col) {
        selectionColor = col;
    }

    public void setStringColor(Color col) {
        stringColor = col;
    }

    /**
     * Setter for background color.
     */
    public void setBgColor(Color col) {
        bgColor = col;
    }

    /**
     * Setter for keyword color.
     */
    public void setKeywordColor(Color col) {
        keywordColor = col;
    }

    /**
     * Setter for commentColor color.
     */
    public void setCommentColor(Color col) {
        commentColor = col;
    }

    /**
     * Setter for secondary color.
     */
    public void setSecondaryColor(Color col) {
        secondaryColor = col;
    }

    /**
     * Setter for grid color.
     */
    public void setGridColor(Color col) {
        gridColor = col;
    }

    /**
     * Setter for lighter grid color.
     */
    public void setGridLightColor(Color col) {
        gridLightColor = col;
    }

    /**
     * Setter for name color.
     */
    public void setNameColor(Color col) {
        nameColor = col;
    }

    /**
     * Setter for tag color.
     */
    public void setTagColor(Color col) {
        tagColor = col;
    }

    /**
     * Setter for marking color.
     */
    public void setMarkColor(Color col) {
        markColor = col;
    }

    /**
     * Setter for header color.
     */
    public void setHeaderColor(Color col) {
        headerColor = col;
    }

    /**
     * Setter for label color.
     */
    public void setLabelColor(Color col) {
        labelColor = col;
    }

    /**
     * Setter for line number color.
     */
    public void setLineNumberColor(Color col) {
        lineNumberColor = col;
    }

    /**
     * Setter for type color.
     */
    public void setTypeColor(Color col) {
        typeColor = col;
    }

    /**
     * Setter for function color.
     */
    public void setFunctionColor(Color col) {
        functionColor = col;
    }

    /**
     * Setter for highlightColor color.
     */
    public void setHighlightColor(Color col) {
        highlightColor = col;
    }

    /**
     * Setter for highlightLightColor color.
     */
    public void setHighlightLightColor(Color col) {
        highlightLightColor = col;
    }

    /**
     * Setter for highlightLighterColor color.
     */
    public void setHighlightLighterColor(Color col) {
        highlightLighterColor = col;
    }

    /**
     * Setter for plain font (all application widgets).
     */
    public void setPlainFont(Font font) {
        plainFont = font;
    }

    /**
     * Setter bold font (all application widgets).
     */
    public void setBoldFont(Font font) {
        boldFont = font;
    }

    /**
     * Setter for font size (all application widgets).
     */
    public void setFontSize(int size) {
        fontSize = size;
    }

    /**
     * Setter for tab size (all application widgets).
     */
    public void setTabSize(int size) {
        tabSize = size;
    }

    /**
     * Setter for antialiasing flag (all application widgets).
     */
    public void setAntialiasing(boolean flag) {
        antialiasing = flag;
    }

    /**
     * Sets font line spacing.
     * @param spacing The line spacing.
     */
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }

    /**
     * Sets font zoom factor.
     * @param factor The zoom factor. 1.0 is default.
     */
    public void setZoom(float factor) {
        zoom = factor;
    }

    /**
     * Instantiates all colors.
     */
    public ColorScheme(Color bgCol, Color fgCol, Color lineCol, Color markCol, Color tagCol, Color nameCol, Font plainFont, Font boldFont, int fontSize,
            int tabSize, int indentSize, int lineSpacing, boolean antialiasing, boolean wordWrap, float zoom) {
        bgColor = bgCol;
        fgColor = fgCol;
        lineNumberColor = lineCol;
        markColor = markCol;
        tagColor = tagCol;
        nameColor = nameCol;
        this.plainFont = plainFont;
        this.boldFont = boldFont;
        this.fontSize = fontSize;
        this.tabSize = tabSize;
        this.indentSize = indentSize;
        this.antialiasing = antialiasing;
        this.wordWrap = wordWrap;
        this.lineSpacing = lineSpacing;
        this.zoom = zoom;

        // defaults for the remaining colors
        keywordColor = new Color(Color.black.getRGB());
        selectionColor = new Color(Color.lightGray.getRGB());
        commentColor = new Color(Color.black.getRGB());
        stringColor = new Color(Color.orange.getRGB());
        typeColor = new Color(Color.black.getRGB());
        headerColor = new Color(Color.lightGray.getRGB());
        functionColor = new Color(Color.black.getRGB());
        labelColor = new Color(Color.orange.getRGB());
        secondaryColor = new Color(Color.darkGray.getRGB());
        gridColor = new Color(Color.gray.getRGB());
        gridLightColor = gridColor.brighter();
        highlightColor = Color.orange;
        highlightLightColor = highlightColor.brighter();
        highlightLighterColor = highlightLightColor.brighter();
    }

    /**
     * Instantiates all colors (extended).
     */
    public ColorScheme(Color bgCol, Color fgCol, Color keyCol, Color selCol, Color commCol, Color stringCol, Color lineNumberCol, Color markCol,
            Color typeCol, Color headerCol, Color funcCol, Color labelCol, Color tagCol, Color nameCol, Font plainFont, Font boldFont, int fontSize,
            int tabSize, int indentSize, int lineSpacing, boolean antialiasing, boolean wordWrap, float zoom) {
        bgColor = bgCol;
        fgColor = fgCol;
        lineNumberColor = lineNumberCol;
        markColor = markCol;
        tagColor = tagCol;
        nameColor = nameCol;
        this.plainFont = plainFont;
        this.boldFont = boldFont;
        this.fontSize = fontSize;
        this.tabSize = tabSize;
        this.indentSize = indentSize;
        this.antialiasing = antialiasing;
        this.wordWrap = wordWrap;
        this.lineSpacing = lineSpacing;
        this.zoom = zoom;

        keywordColor = keyCol;
        selectionColor = selCol;
        commentColor = commCol;
        stringColor = stringCol;
        typeColor = typeCol;
        headerColor = headerCol;
        functionColor = funcCol;
        labelColor = labelCol;
        // Unlike the short constructor, the highlight base here is a darker orange and plain
        // orange is the light step.
        secondaryColor = Color.darkGray;
        gridColor = Color.gray;
        gridLightColor = gridColor.brighter();
        highlightColor = Color.orange.darker();
        highlightLightColor = Color.orange;
        highlightLighterColor = highlightLightColor.brighter();
    }

    /**
     * Gets copy of this scheme.
     * @return The cloned object.
     */
    public Object clone() {
        // Goes through the extended constructor; secondary, grid and highlight colors are then
        // copied from this scheme.
        ColorScheme copy = new ColorScheme(new Color(bgColor.getRGB()), new Color(fgColor.getRGB()), new Color(keywordColor.getRGB()), new Color(selectionColor
                .getRGB()), new Color(commentColor.getRGB()), new Color(stringColor.getRGB()), new Color(lineNumberColor.getRGB()),
                new Color(markColor.getRGB()), new Color(typeColor.getRGB()), new Color(headerColor.getRGB()), new Color(functionColor.getRGB()),
                new Color(labelColor.getRGB()), new Color(tagColor.getRGB()), new Color(nameColor.getRGB()), new Font(plainFont.getAttributes()),
                new Font(boldFont.getAttributes()), fontSize, tabSize, indentSize, lineSpacing, antialiasing, wordWrap, zoom);
        copy.secondaryColor = secondaryColor;
        copy.gridColor = gridColor;
        copy.gridLightColor = gridLightColor;
        copy.highlightColor = highlightColor;
        copy.highlightLightColor = highlightLightColor;
        copy.highlightLighterColor = highlightLighterColor;
        return copy;
    }
}
