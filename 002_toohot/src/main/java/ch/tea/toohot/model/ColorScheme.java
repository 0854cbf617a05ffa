package ch.tea.toohot.model;

import java.awt.Color;
import java.awt.Font;

/**
 * Application wide color and font scheme.
 */
public class ColorScheme implements Cloneable {
    public Color clueForeground1Color;

    public Color clueBackground1Color;

    public Color clueForeground2Color;

    public Color clueBackground2Color;

    public Color clueForeground3Color;

    public Color clueBackground3Color;

    public Color letterForeground1Color;

    public Color letterBackground1Color;

    public Color letterForeground2Color;

    public Color letterBackground2Color;

    public Color letterForeground3Color;

    public Color letterBackground3Color;

    public Color highlightColor;

    // lighter nuances of highlight color
    public Color highlightLightColor;
    
    public Color highlightLighterColor;

    public Color lineColor;

    public Color frameColor;

    public Color secondaryColor;
    
    public Color gridColor;
    
    // lighter grid color
    public Color gridLightColor;
    
    public Font clueFont;

    public Font letterFont;

    public int frameWidth;

    public int gridWidth;

    public int cellWidth;

    public boolean showLetters;

    public boolean antialiasing;

    public int margin;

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
        showLetters = true;
        zoom = 1.0f;
    }
    
    public boolean isAntialiasing() {
        return antialiasing;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * Gets first background color of clue cells.
     */
    public Color getClueBackground1Color() {
        return clueBackground1Color;
    }

    /**
     * Gets second background color of clue cells.
     */
    public Color getClueBackground2Color() {
        return clueBackground2Color;
    }

    public Color getClueBackground3Color() {
        return clueBackground3Color;
    }

    /**
     * Gets first text color of clues.
     */
    public Color getClueForeground1Color() {
        return clueForeground1Color;
    }

    public Color getClueForeground2Color() {
        return clueForeground2Color;
    }

    /**
     * Getter for third text color of clues.
     */
    public Color getClueForeground3Color() {
        return clueForeground3Color;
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
     * Gets color of the frame.
     */
    public Color getFrameColor() {
        return frameColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public Color getLetterBackground1Color() {
        return letterBackground1Color;
    }

    public Color getLetterBackground2Color() {
        return letterBackground2Color;
    }

    /**
     * Gets third background color of letter cells.
     */
    public Color getLetterBackground3Color() {
        return letterBackground3Color;
    }

    public Color getLetterForeground1Color() {
        return letterForeground1Color;
    }

    public Color getLetterForeground2Color() {
        return letterForeground2Color;
    }

    public Color getLetterForeground3Color() {
        return letterForeground3Color;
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
     * Font of the clues.
     */
    public Font getClueFont() {
        return clueFont;
    }

    /**
     * Font of the letters.
     */
    public Font getLetterFont() {
        return letterFont;
    }

    /**
     * Width of the frame.
     */
    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * Width of the grid lines.
     */
    public int getGridWidth() {
        return gridWidth;
    }

  
    /**
     * Gets flag to show the letters.
     * @return If true, the letters are shown.
     */
    public boolean isShowLetters() {
        return showLetters;
    }

    /**
     * Gets margin around the grid.
     * @return The margin.
     */
    public int getMargin() {
        return margin;
    }

    /**
     * Gets zoom factor.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Sets antialiasing flag.
     * @param antialiasing If true, antialiasing is applied.
     */
    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /**
     * Sets width of a cell.
     * @param cellWidth The cell width.
     */
    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

   /**
     * Setter for first background color of clue cells.
     */
    public void setClueBackground1Color(Color col) {
        clueBackground1Color = col;
    }

    /**
     * Setter for second background color of clue cells.
     */
    public void setClueBackground2Color(Color col) {
        clueBackground2Color = col;
    }

    public void setClueBackground3Color(Color col) {
        clueBackground3Color = col;
    }

    /**
     * Setter for first text color of clues.
     */
    public void setClueForeground1Color(Color col) {
        clueForeground1Color = col;
    }

    /**
     * Setter for second text color of clues.
     */
    public void setClueForeground2Color(Color col) {
        clueForeground2Color = col;
    }

    /**
     * Setter for third text color of clues.
     */
    public void setClueForeground3Color(Color col) {
        clueForeground3Color = col;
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
     * Setter for frame color.
     */
    public void setFrameColor(Color col) {
        frameColor = col;
    }

    /**
     * Setter for grid line color.
     */
    public void setLineColor(Color col) {
        lineColor = col;
    }

    /**
     * Setter for first background color of letter cells.
     */
    public void setLetterBackground1Color(Color col) {
        letterBackground1Color = col;
    }

    /**
     * Setter for second background color of letter cells.
     */
    public void setLetterBackground2Color(Color col) {
        letterBackground2Color = col;
    }

    /**
     * Setter for third background color of letter cells.
     */
    public void setLetterBackground3Color(Color col) {
        letterBackground3Color = col;
    }

    /**
     * Setter for first color of letters.
     */
    public void setLetterForeground1Color(Color col) {
        letterForeground1Color = col;
    }

    /**
     * Setter for second color of letters.
     */
    public void setLetterForeground2Color(Color col) {
        letterForeground2Color = col;
    }

    /**
     * Setter for third color of letters.
     */
    public void setLetterForeground3Color(Color col) {
        letterForeground3Color = col;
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
     * Setter for clue font.
     */
    public void setClueFont(Font font) {
        clueFont = font;
    }

    /**
     * Setter for letter font.
     */
    public void setLetterFont(Font font) {
        letterFont = font;
    }

    /**
     * Setter for frame width.
     */
    public void setFrameWidth(int size) {
        frameWidth = size;
    }

    /**
     * Setter for grid line width.
     */
    public void setGridWidth(int size) {
        gridWidth = size;
    }

    /**
     * Setter for show-letters flag.
     */
    public void setShowLetters(boolean flag) {
        showLetters = flag;
    }

    /**
     * Sets margin around the grid.
     * @param spacing The margin.
     */
    public void setMargin(int spacing) {
        margin = spacing;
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
    public ColorScheme(Color clueForeground1Col, Color clueBackground1Col, Color letterForeground1Col, Color letterBackground1Col, Color lineCol, Color frameCol, Font clueFont, Font letterFont, int frameWidth,
            int gridWidth, int cellWidth, int margin, boolean showLetters, boolean antialiasing, float zoom) {
        clueForeground1Color = clueForeground1Col;
        clueBackground1Color = clueBackground1Col;
        letterForeground1Color = letterForeground1Col;
        letterBackground1Color = letterBackground1Col;
        lineColor = lineCol;
        frameColor = frameCol;
        this.clueFont = clueFont;
        this.letterFont = letterFont;
        this.frameWidth = frameWidth;
        this.gridWidth = gridWidth;
        this.cellWidth = cellWidth;
        this.showLetters = showLetters;
        this.antialiasing = antialiasing;
        this.margin = margin;
        this.zoom = zoom;

        // defaults for the remaining colors
        clueForeground2Color = new Color(Color.black.getRGB());
        clueBackground2Color = new Color(Color.lightGray.getRGB());
        clueForeground3Color = new Color(Color.black.getRGB());
        clueBackground3Color = new Color(Color.orange.getRGB());
        letterForeground2Color = new Color(Color.black.getRGB());
        letterBackground2Color = new Color(Color.lightGray.getRGB());
        letterForeground3Color = new Color(Color.black.getRGB());
        letterBackground3Color = new Color(Color.orange.getRGB());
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
    public ColorScheme(Color clueForeground1Col, Color clueBackground1Col, Color clueForeground2Col, Color clueBackground2Col, Color clueForeground3Col, Color clueBackground3Col, Color letterForeground1Col, Color letterBackground1Col,
            Color letterForeground2Col, Color letterBackground2Col, Color letterForeground3Col, Color letterBackground3Col, Color lineCol, Color frameCol, Font clueFont, Font letterFont, int frameWidth,
            int gridWidth, int cellWidth, int margin, boolean showLetters, boolean antialiasing, float zoom) {
        clueForeground1Color = clueForeground1Col;
        clueBackground1Color = clueBackground1Col;
        letterForeground1Color = letterForeground1Col;
        letterBackground1Color = letterBackground1Col;
        lineColor = lineCol;
        frameColor = frameCol;
        this.clueFont = clueFont;
        this.letterFont = letterFont;
        this.frameWidth = frameWidth;
        this.gridWidth = gridWidth;
        this.cellWidth = cellWidth;
        this.showLetters = showLetters;
        this.antialiasing = antialiasing;
        this.margin = margin;
        this.zoom = zoom;

        clueForeground2Color = clueForeground2Col;
        clueBackground2Color = clueBackground2Col;
        clueForeground3Color = clueForeground3Col;
        clueBackground3Color = clueBackground3Col;
        letterForeground2Color = letterForeground2Col;
        letterBackground2Color = letterBackground2Col;
        letterForeground3Color = letterForeground3Col;
        letterBackground3Color = letterBackground3Col;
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
        ColorScheme copy = new ColorScheme(new Color(clueForeground1Color.getRGB()), new Color(clueBackground1Color.getRGB()), new Color(clueForeground2Color.getRGB()), new Color(clueBackground2Color
                .getRGB()), new Color(clueForeground3Color.getRGB()), new Color(clueBackground3Color.getRGB()), new Color(letterForeground1Color.getRGB()),
                new Color(letterBackground1Color.getRGB()), new Color(letterForeground2Color.getRGB()), new Color(letterBackground2Color.getRGB()), new Color(letterForeground3Color.getRGB()),
                new Color(letterBackground3Color.getRGB()), new Color(lineColor.getRGB()), new Color(frameColor.getRGB()), new Font(clueFont.getAttributes()),
                new Font(letterFont.getAttributes()), frameWidth, gridWidth, cellWidth, margin, showLetters, antialiasing, zoom);
        copy.secondaryColor = secondaryColor;
        copy.gridColor = gridColor;
        copy.gridLightColor = gridLightColor;
        copy.highlightColor = highlightColor;
        copy.highlightLightColor = highlightLightColor;
        copy.highlightLighterColor = highlightLighterColor;
        return copy;
    }
}
