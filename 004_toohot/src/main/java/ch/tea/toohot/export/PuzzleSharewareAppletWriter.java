/*
 * Exports a puzzle as an applet web page plus a solution page, a .tcc puzzle file written by
 * PuzFileWriter, and the resource files the page refers to, all in one directory. The many setters
 * only store values. exportFile later turns them into applet param lines through buildAppletTag
 * and its helper builders. It fills HTML templates by replacing named placeholders and saves each
 * page. The same conditions that add image params to the tag also decide which image files get
 * copied, so the page and its files stay consistent.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.util.Utils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

public class PuzzleSharewareAppletWriter
    extends HtmlExporter2
{
  private String across;
  /**
   * Five image slots, each a pair of path at index 0 and description at index 1.
   */
  private String[][] imageEntries = new String[5][];
  private String backgroundImage;
  /**
   * Parallel to paramColors: each name is written with the colour at the same index.
   */
  private String[] paramNames;
  private Color[] paramColors;
  private int appletWidth;
  private int appletHeight;
  private boolean clueListEnabled;
  private int clueListWidth;

  private String down;
  private String helpText;
  private String helpUrl;
  private String infoText;
  private String licenseNumber;
  private String licenseKey;
  private String licenseOwner;
  private String licenseRef;
  private String licenseWebsite;
  private String pencilText;
  private String penText;
  private boolean puzzleFrameEnabled;
  private boolean solutionOn;
  private String solutionText;

  /* Buttons */
  private boolean aboutButton;
  private String revealText;
  private boolean clearButton;
  private boolean helpButton;
  private boolean pencilButton;
  private boolean revealButton;
  private boolean zoomButton;
  private String zoomInText;
  private String zoomOutText;

  /* Clear button text */
  private String clearText;

  public PuzzleSharewareAppletWriter()
  {
    this(null);
  }

  public PuzzleSharewareAppletWriter(Puzzle puzzle)
  {
    super(puzzle);
    // Each slot's pair is allocated here so the image setters can store into it directly.
    for (int i = 0; i < 5; i++)
      imageEntries[i] = new String[2];
  }

  public String getAcross()
  {
    return across;
  }

  public int getHeight()
  {
    return appletHeight;
  }

  public int getWidth()
  {
    return appletWidth;
  }

  public String getBackgroundImage()
  {
    return backgroundImage;
  }

  public String getClearText()
  {
    return clearText;
  }

  public int getClueListWidth()
  {
    return clueListWidth;
  }

  public String getDown()
  {
    return down;
  }

  public String getHelpText()
  {
    return helpText;
  }

  public String getHelpUrl()
  {
    return helpUrl;
  }

  /**
   * which must be 0 to 4, or the array access throws ArrayIndexOutOfBoundsException.
   */
  public String getImageDescription(int which)
  {
    return imageEntries[which][1];
  }

  public String getInfoText()
  {
    return infoText;
  }

  public String getLicenseNumber()
  {
    return licenseNumber;
  }

  public String getLicenseKey()
  {
    return licenseKey;
  }

  public String getLicenseOwner()
  {
    return licenseOwner;
  }

  public String getLicenseRef()
  {
    return licenseRef;
  }

  public String getLicenseWebsite()
  {
    return licenseWebsite;
  }

  public String getPencilText()
  {
    return pencilText;
  }

  public String getPenText()
  {
    return penText;
  }

  public String getRevealText()
  {
    return revealText;
  }

  public String getSolutionText()
  {
    return solutionText;
  }

  public String getZoomInText()
  {
    return zoomInText;
  }

  public String getZoomOutText()
  {
    return zoomOutText;
  }

  public boolean isAboutButton()
  {
    return aboutButton;
  }

  public boolean isClearButton()
  {
    return clearButton;
  }

  public boolean isClueListEnabled()
  {
    return clueListEnabled;
  }

  public boolean isHelpButton()
  {
    return helpButton;
  }

  public boolean isPencilButton()
  {
    return pencilButton;
  }

  public boolean isRevealButton()
  {
    return revealButton;
  }

  public boolean isPuzzleFrameEnabled()
  {
    return puzzleFrameEnabled;
  }

  public boolean isSolutionOn()
  {
    return solutionOn;
  }

  public boolean isZoomButton()
  {
    return zoomButton;
  }

  public void exportFile(String filename)
      throws IOException
  {
    final PuzFileWriter puzWriter = new PuzFileWriter(model);
    // Split filename into directory/filename.extension
    final String
        separator = System.getProperty("file.separator");
    // basePath keeps the trailing separator, so "/tmp/x.html" splits into "/tmp/" and "x.html".
    // With no separator, lastIndexOf returns -1, which gives an empty basePath and the whole name
    // as baseFilename.
    final String basePath = filename.substring(0, filename.lastIndexOf(separator) + 1);
    final String baseFilename = filename.substring(filename.lastIndexOf(separator) + 1);

    // Common strings
    final String solutionFilename = "l" + baseFilename;
    // The solution page name is the base name prefixed with "l", for example "lx.html". The .tcc
    // name here drops the last extension, so "x.html" gives "x". baseFilename must contain a dot,
    // or substring throws StringIndexOutOfBoundsException.
    final String puzFilename = baseFilename.substring(0, baseFilename.lastIndexOf('.'));

    // Create applet index file
    template = new TemplateFile();
    // The index page shows the applet in place of the empty grid and links to the solution page.
    template.load("data/template.html/default.index.html");
    template.replacePlaceholder("puzzle.title", model.getTitle());
    template.replacePlaceholder("puzzle.style", styleHtml());
    // The applet refers to the .tcc file by bare name, so it must sit beside the page, as the
    // write below ensures.
    String appletTag = buildAppletTag(puzFilename + ".tcc");
    template.replacePlaceholder("puzzle.grid.empty", appletTag);
    template.replacePlaceholder("puzzle.grid.solution", gridSolutionHtml());
    template.replacePlaceholder("url.grid.solution", solutionFilename);
    template.replacePlaceholder("url.grid.solution.text", Main.getString("4m"));
    template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
    template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
    template.replacePlaceholder("puzzle.clues.across", cluesAcrossHtml());
    template.replacePlaceholder("puzzle.clues.down", cluesDownHtml());
    template.save(filename);

    // Create solution file
    template.load("data/template.html/default.solution.html");
    // The same TemplateFile object is reloaded, now with the solution template. Its page links
    // back to the index page by its bare name.
    template.replacePlaceholder("puzzle.title", model.getTitle());
    template.replacePlaceholder("puzzle.style", styleHtml());
    template.replacePlaceholder("puzzle.grid.empty", gridEmptyHtml());
    template.replacePlaceholder("puzzle.grid.solution", gridSolutionHtml());
    template.replacePlaceholder("url.grid.empty", baseFilename);
    template.replacePlaceholder("url.grid.empty.text", Main.getString("4n"));
    template.replacePlaceholder("puzzle.text.across", Main.getString("7L"));
    template.replacePlaceholder("puzzle.text.down", Main.getString("7M"));
    template.replacePlaceholder("puzzle.clues.across", cluesAcrossHtml());
    template.replacePlaceholder("puzzle.clues.down", cluesDownHtml());
    template.save(basePath + solutionFilename);

    // The puzzle file goes into the same directory as both pages, under the name given to the
    // applet tag.
    puzWriter.exportFile(basePath + puzFilename + ".tcc");

    // Copy required stuff
    final String[] fileArr = new String[] {"p_ee.gif", "p_es.gif", "p_en.gif",
                                           "p_se.gif", "p_sw.gif", "p_ss.gif",
                                           "p_es_se.gif", "p_ee_ss.gif",
                                           "toohot.css",
                                           "t.zip",
                                           "zoomin.gif", "zoomout.gif",
                                           "clear.png", "reveal.png"
    };
    // Fixed support files are copied from the "files/applet/" resources into the output directory
    // under their own names.
    for (int i = 0; i < fileArr.length; i++)
      Utils.copyResource("files/applet/" + fileArr[i], basePath + fileArr[i]);

    // The same test that emits the imgbg param decides the copy. The destination keeps only the
    // file name, which matches the value written in the param.
    if (buildBackgroundParam().length() > 0)
      Utils.copyResource((backgroundImage), basePath + new File(backgroundImage).getName());
    // A slot's image is copied only when buildImageParam would write params for it.
    for (int i = 0; i < 5; i++) {
      if (buildImageParam(i).length() > 0)
        Utils.copyResource(imageEntries[i][0], basePath + new File(imageEntries[i][0]).getName());
    }
    if (buildBackgroundParam().length() > 0) {
      Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + backgroundImage);
      Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + basePath);
      Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + basePath + new File(backgroundImage).getName());
    }
  }

  public void setHeight(int i)
  {
    appletHeight = i;
  }

  public void setWidth(int i)
  {
    appletWidth = i;
  }

  public void setAcross(String text)
  {
    across = text;
  }

  public void setBackgroundImage(String stringPath)
  {
    backgroundImage = stringPath;
  }

  public void setClueListEnabled(boolean enabled)
  {
    clueListEnabled = enabled;
  }

  public void setClueListWidth(int width)
  {
    clueListWidth = width;
  }

  /**
   * Both arrays are kept as given. paramColors needs at least as many entries as paramNames.
   */
  public void setParameters(String[] names, Color[] colors)
  {
    paramNames = names;
    paramColors = colors;
  }

  public void setDown(String text)
  {
    down = text;
  }

  public void setHelpText(String text)
  {
    helpText = text;
  }

  public void setHelpUrl(String text)
  {
    helpUrl = text;
  }

  public String getImagePath(int which)
  {
    return imageEntries[which][0];
  }

  public void setImagePath(int which, String path)
  {
    imageEntries[which][0] = path;
  }

  public void setImageDescription(int which, String text)
  {
    imageEntries[which][1] = text;
  }

  public void setInfoText(String text)
  {
    infoText = text;
  }

  public void setLicenseNumber(String number)
  {
    licenseNumber = number;
  }

  public void setLicenseKey(String key)
  {
    licenseKey = key;
  }

  public void setLicenseOwner(String text)
  {
    licenseOwner = text;
  }

  public void setLicenseRef(String text)
  {
    licenseRef = text;
  }

  public void setLicenseWebsite(String text)
  {
    licenseWebsite = text;
  }

  public void setPencilText(String text)
  {
    pencilText = text;
  }

  public void setPenText(String text)
  {
    penText = text;
  }

  public void setPuzzleFrameEnabled(boolean puzzleFrame)
  {
    puzzleFrameEnabled = puzzleFrame;
  }

  public void setSolutionOn(boolean solOn)
  {
    solutionOn = solOn;
  }

  public void setSolutionText(String text)
  {
    solutionText = text;
  }

  public void setAboutButton(boolean onOff)
  {
    aboutButton = onOff;
  }

  public void setClearButton(boolean onOff)
  {
    clearButton = onOff;
  }

  public void setClearText(String text)
  {
    clearText = text;
  }

  public void setHelpButton(boolean onOff)
  {
    helpButton = onOff;
  }

  /**
   * This sets the flag read by isPencilButton, which adds the pencil params in the applet tag.
   */
  public void setPencilEnabled(boolean onOff)
  {
    pencilButton = onOff;
  }

  public void setRevealButton(boolean onOff)
  {
    revealButton = onOff;
  }

  public void setRevealText(String text)
  {
    revealText = text;
  }

  public void setZoomButton(boolean onOff)
  {
    zoomButton = onOff;
  }

  public void setZoomInText(String text)
  {
    zoomInText = text;
  }

  public void setZoomOutText(String text)
  {
    zoomOutText = text;
  }

  protected String buildAppletTag(final String puzFilename)
  {
    // Every param value is inserted as given. wcl is added only when the clue list is on and at
    // least 20 wide, so a width of 15 omits it. pbd is added only when the puzzle frame is
    // enabled.
    String s = "<applet code=\"t.class\" archive=\"t.zip\" width=\"" +
               appletWidth + "\" height=\"" + appletHeight + "\" align=\"center\">\n" +
               buildParam("lowner", licenseOwner) +
               buildParam("lwebsite", licenseWebsite) +
               buildParam("lknr", licenseNumber) +
               buildParam("lkey", licenseKey) +
               buildParam("lpnr", licenseRef) +
               buildParam("tccurl", puzFilename) +
               buildParam("wc", "" + cellSize) +
               (clueListEnabled && clueListWidth >= 20 ?
         "  <param name=\"wcl\" value=\"" + clueListWidth +
         "\">\n" : "") +
         (puzzleFrameEnabled ? "  <param name=\"pbd\" value=\"YES\">\n" : "") +
         buildBackgroundParam();;
    // Slots 0 to 4 become imgp1/imgpd1 to imgp5/imgpd5; slots failing the checks add nothing.
    for (int i = 0; i < 5; i++) {
      s += buildImageParam(i);
    }
    // Text params appear only when non-blank. Each enabled button adds its YES flag together with
    // its text params, and pencil adds both pen and pencil texts.
    s += buildColorParams() +
         (!isBlank(across) ?
          "  <param name=\"across\" value=\"" + across + "\">\n" : "") +
         (!isBlank(down) ?
          "  <param name=\"down\" value=\"" + down + "\">\n" : "") +
         (!isBlank(solutionText) ?
          "  <param name=\"soltext\" value=\"" + solutionText + "\">\n" : "") +
         (solutionOn ? "  <param name=\"solon\" value=\"YES\">\n" : "") +
         (!isBlank(helpUrl) ?
          "  <param name=\"hlpurl\" value=\"" + helpUrl + "\">\n" : "") +
         (aboutButton ? buildParam("aboutButton", "YES") : "") +
         (aboutButton ? buildParam("infotext", infoText) : "") +
         (clearButton ? buildParam("clearButton", "YES") : "") +
         (clearButton ? buildParam("cleartext", clearText) : "") +
         (helpButton ? buildParam("helpButton", "YES") : "") +
         (helpButton ? buildParam("helptext", helpText) : "") +
         (pencilButton ? buildParam("pencilButton", "YES") : "") +
         (pencilButton ? buildParam("pentext", penText) : "") +
         (pencilButton ? buildParam("penciltext", pencilText) : "") +
         (revealButton ? buildParam("revealButton", "YES") : "") +
         (revealButton ? buildParam("revealtext", revealText) : "") +
         (zoomButton ? buildParam("zoomButton", "YES") : "") +
         (zoomButton ? buildParam("zintext", zoomInText) : "") +
         (zoomButton ? buildParam("zouttext", zoomOutText) : "") +
         "<p>Your browser does not support Java Applets.\n" +
         "This <a href=\"http://www.tea.ch/\">Crossword Puzzle</a> is created with Arensus Crossword Puzzle Editor.</p>\n" +
         "</applet>";

    return s;
  }

  protected String buildColorParams()
  {
    String s = "";
    // Expects setParameters to have been called; one line is written per name.
    for (int i = 0; i < paramNames.length; i++)
      s += "  <param name=\"" + paramNames[i] +
           "\" value=\"" + Utils.colorToHex(paramColors[i]) + "\">\n";
    return s;
  }

  protected String buildBackgroundParam()
  {
    // The path must be longer than 4 characters, so "a.gif" (5) passes and "b.gf" (4) yields an
    // empty string. Only the file name part is written.
    return backgroundImage != null &&
                            backgroundImage.length() > 4 ?
        "  <param name=\"imgbg\" value=\"" + new File(backgroundImage).getName() + "\">\n" : "";
  }

  protected String buildImageParam(int i)
  {
    // The slot needs a path over 4 characters and a description over 6, so a description of
    // "Sunset" (6) gives no params. Slot i is numbered i+1 in the names.
    return imageEntries[i][0] != null &&
                                 imageEntries[i][0].length() > 4 &&
                                 imageEntries[i][1] != null &&
                                 imageEntries[i][1].length() > 6 ?
        "  <param name=\"imgp" + (i+1) + "\" value=\"" + new File(imageEntries[i][0]).getName() + "\">\n" +
                                        "  <param name=\"imgpd" + (i+1) + "\" value=\"" + imageEntries[i][1] + "\">\n" : "";
  }

  protected String buildParam(String name, String value)
  {
    return "  <param name=\"" + name + "\" value=\"" + value + "\">\n";
  }

  private boolean isBlank(String str)
  {
    // A string made only of whitespace counts as blank, the same as null.
    return str == null || str.trim().length() < 1;
  }
}
