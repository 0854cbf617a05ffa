/*
 * Builds an HTML page that embeds an applet and writes the puzzle beside it as a data file. It
 * then copies the applet's fixed resources and any configured images into the same directory.
 * Callers set the options through the setters first; saveAs then writes the page, the data file
 * and the copies, in that order. buildAppletTag composes the tag from the fields. Each image's
 * build method decides both whether its parameters appear in the tag and whether saveAs copies the
 * file, so the page only references images that are placed next to it.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.util.Utils;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AppletWriter extends HtmlExporter
{
  /**
   * From here on, the text fields are written as applet parameters only when non-blank, so null or
   * whitespace-only values are left out of the tag.
   */
  private String  across            ;
  private String  backgroundImage   ;//Filename of background image
  /**
   * Emitted as the wcl parameter only when wclEnabled is set and the value is at least 20.
   */
  private int     wcl               ;
  private String  down              ;

  private String  helpText          ;
  private String  helpUrl           ;
  /**
   * Written as given into the applet tag's height and width attributes.
   */
  private int     height            ;
  private int     width             ;

  private String  infoText          ;
  private String  knrCode           ;
  private String  licenseKey        ;
  private String  owner             ;
  private String  pnrCode           ;
  private String  website           ;
  private String  pencilText        ;
  private String  penText           ;
  private String  solText           ;
  private String  zinText           ;
  private String  zoutText          ;
  /**
   * Page image paths, each paired by number with a description below; a pair is used only when
   * both pass the length checks in its build method.
   */
  private String  pageImage1      ;
  private String  pageImage2      ;
  private String  pageImage3      ;
  private String  pageImage4      ;
  private String  pageImage5      ;
  private String  pageImage1Desc;
  private String  pageImage2Desc;
  private String  pageImage3Desc;
  private String  pageImage4Desc;
  private String  pageImage5Desc;

  /**
   * Parallel arrays: the name at index i is emitted with the colour at the same index, so
   * paramColors_ needs at least as many entries as paramNames_, and both must be set through
   * setParams before the tag is built.
   */
  private String[] paramNames_     ;
  private Color[]  paramColors_    ;

  private boolean  wclEnabled       ;
  private boolean  pbdEnabled       ;
  private boolean  solonEnabled     ;

  /**
   * Leaves the puzzle null; saveAs reads the puzzle's title and writes the puzzle out, so a puzzle
   * must be in place before saving.
   */
  public AppletWriter() { this( null ); }

  public AppletWriter( Puzzle puzzle )
  {
    super( puzzle );
  }

  public String getAcross()       {  return across; }
  public int    getHeight()       {  return height; }
  public int    getWidth()        {  return width;  }
  public String getBackgroundImage() { return backgroundImage; }
  public int    getWcl()          { return wcl;     }
  public String getDown()         { return down;    }
  public String getHelpText()     { return helpText;}
  public String getHelpUrl()      { return helpUrl; }
  public String getPageImage1Desc() { return this.pageImage1Desc; }
  public String getPageImage1()   { return this.pageImage1; }
  public String getPageImage2Desc() { return this.pageImage2Desc; }
  public String getPageImage2()   { return this.pageImage2; }
  public String getPageImage3Desc() { return this.pageImage3Desc; }
  public String getPageImage3()   { return this.pageImage3; }
  public String getPageImage4()   { return this.pageImage4; }
  public String getPageImage4Desc() { return this.pageImage4Desc; }
  public String getPageImage5()   { return this.pageImage5; }
  public String getPageImage5Desc() { return this.pageImage5Desc; }
  public String getInfoText()     { return infoText; }
  public String getKnrCode()      { return knrCode; }
  public String getLicenseKey()   { return licenseKey; }
  public String getOwner()        { return owner; }
  public String getPnrCode()      { return pnrCode; }
  public String getWebsite()      { return website; }
  public String getPencilText()   { return pencilText; }
  public String getPenText()      { return penText; }
  public String getSolText()      { return solText; }
  public String getZinText()      { return zinText; }
  public String getZoutText()     { return zoutText; }

  public boolean isWclEnabled()   { return wclEnabled; }
  public boolean isPbdEnabled()   { return pbdEnabled; }
  public boolean isSolonEnabled() { return solonEnabled; }

  /**
   * Writes filename as the HTML page and derives every other output from it. Example with a slash
   * separator: "/out/web/page.html" gives pdir "/out/web/", fn_ "page.html" and bn "page", so the
   * data file goes to "/out/web/page.tcc" while the tag gets the relative "page.tcc". The last
   * path component must contain a dot, since bn is cut at it.
   */
  public void saveAs(String filename) throws IOException
  {
      PuzzleWriter  out     = new PuzzleWriter( puzzle  );
      BufferedWriter writer  = new BufferedWriter(new FileWriter( filename ));
      String         lseparator = System.getProperty("file.separator");
      // With no separator in the name, lastIndexOf gives -1, so pdir is empty and fn_ is the whole
      // name; outputs then land relative to the working directory.
      String         pdir    = filename.substring(0, filename.lastIndexOf( lseparator ) + 1);
      String         fn_      = filename.substring(  filename.lastIndexOf(lseparator) + 1);
      String         bn       = fn_.substring(0, fn_.lastIndexOf('.'));
      StringBuffer   builder = new StringBuffer("<html>\n<head>\n");

      builder.append("<title>").append(puzzle.getTitle()).append("</title>\n");
      builder.append("</head>\n<body>\n");
      builder.append("<center>");
      builder.append("<h1>").append(puzzle.getTitle()).append("</h1>\n");
      // The tag points at the data file by bare name, which the page resolves against its own
      // directory, where that file is written next.
      builder.append( buildAppletTag( bn + ".tcc"));
      builder.append("<br><br>\n");
      builder.append("</center>");
      builder.append("</body>\n</html>");

      // The page is closed before the data file and resources are written, so an exception from
      // any later step leaves the page already on disk.
      writer.write(builder.toString());writer.newLine();
      writer.flush();
      writer.close();

      // Uses pdir + bn, so the data file's name matches the tccurl value in the tag.
      out.write( pdir + bn + ".tcc" );

      // A fixed set copied from the files/applet/ resource folder into the page directory under
      // the same names; the tag's archive attribute names one of them.
      String[] lres = new String[] {
        "p_ee.gif", "p_es.gif",  "p_en.gif"   , "p_se.gif", "p_sw.gif" ,
        "p_ss.gif", "p_es_se.gif", "toohot.css", "t.zip",
        "zoomin.gif", "zoomout.gif", "clear.png", "reveal.png" };

      for ( int lc = 0 ; lc < lres.length ; lc++ )
      {
        Utils.copyResource( "files/applet/" + lres[ lc ], pdir + lres[  lc ]);
      }

      // Copied only when the tag carries an imgbg parameter, that is, when the path is non-null
      // and longer than 4 characters. The target keeps just the file name, matching that
      // parameter's value.
      if ( buildBackgroundParam().length() > 0 )
      {
        Utils.copyResource( backgroundImage, pdir + new File(backgroundImage).getName() );
      }
      // Each page image is copied when its parameter is emitted in the tag.
      if ( buildPageImage1Param().length() > 0 )
      {
        Utils.copyResource( pageImage1, pdir + new File( pageImage1 ).getName() );
      }
      if ( buildPageImage2Param().length() > 0 )
      {
        Utils.copyResource( pageImage2, pdir + new File( pageImage2 ).getName() );
      }
      if ( buildPageImage3Param().length() > 0 )
      {
        Utils.copyResource( pageImage3, pdir + new File( pageImage3 ).getName() );
      }
      if ( buildPageImage4Param().length() > 0 )
      {
        Utils.copyResource( pageImage4, pdir + new File( pageImage4 ).getName() );
      }
      if ( buildPageImage5Param().length() > 0 )
      {
        Utils.copyResource( pageImage5, pdir + new File( pageImage5 ).getName() );
      }
      // Logs the background image's source path, the target directory and the resulting copy path.
      if ( buildBackgroundParam().length() > 0 )
      {
        Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + backgroundImage);
        Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + pdir);

        Main.logInf("PuzzleSharewareAppletWriter.saveAs(String filename): " + pdir + new File(backgroundImage).getName() );
      }

  }

  public void setHeight(int value)    { height = value;  }
  public void setWidth(int value)     {  width  = value; }
  public void setAcross(String value) { across = value; }
  public void setBackgroundImage(String value) { backgroundImage = value; }
  public void setWclEnabled(boolean value)  { wclEnabled = value; }
  public void setWcl(int value) { wcl = value; }
  public void setParams(String[] names, Color[] color)
  {
    this.paramNames_ = names;
    this.paramColors_ = color;
  }
  public void setDown(String value)    { down = value; }
  public void setHelpText(String value){helpText = value;}
  public void setHelpUrl(String value) { helpUrl = value; }
  public void setPageImage1( String img )   { this.pageImage1 = img; }
  public void setPageImage1Desc( String d ) { this.pageImage1Desc = d; }
  public void setPageImage2( String img )   { this.pageImage2 = img; }
  public void setPageImage2Desc( String d ) { this.pageImage2Desc = d; }
  public void setPageImage3( String img )   { this.pageImage3 = img; }
  public void setPageImage3Desc( String d ) { this.pageImage3Desc = d; }
  public void setPageImage4( String img )   { this.pageImage4 = img; }
  public void setPageImage4Desc( String d ) { this.pageImage4Desc = d; }
  public void setPageImage5( String img )   { this.pageImage5 = img; }
  public void setPageImage5Desc( String d ) { this.pageImage5Desc = d; }

  public void setInfoText(String value) { infoText = value; }
  public void setKnrCode(String value)  {  knrCode = value; }
  public void setLicenseKey(String value) { licenseKey = value; }
  public void setOwner(String value)   { owner = value; }
  public void setPnrCode(String value) { pnrCode = value; }
  public void setWebsite(String value) { website = value; }
  public void setPencilText( String value ) { pencilText = value; }
  public void setPenText( String value ) { penText = value; }

  public void setPbdEnabled( boolean value ) { pbdEnabled = value; }
  public void setSolonEnabled( boolean value ) { solonEnabled = value; }
  public void setSolText(String value) { solText = value; }
  public void setZinText(String value) { zinText = value; }
  public void setZoutText(String value) { zoutText = value; }

  /**
   * Composes the applet element as one string, with a fixed parameter order. The wcl parameter
   * needs wclEnabled and wcl >= 20, so wcl 15 with the flag on is omitted. pbd and solon are
   * emitted with value YES only when their flags are set. The wc parameter takes cellSize from the
   * superclass.
   */
  protected String buildAppletTag( String url )
  {
    return "<applet code=\"t.class\" archive=\"t.zip\" "
      + "width=\"" + (width ) + "\" height=\"" + (height) + "\" align=\"center\">\n"
      + "  <param name=\"lowner\" value=\""   + owner + "\">\n"
      + "  <param name=\"lwebsite\" value=\"" + website + "\">\n"
      + "  <param name=\"lknr\" value=\""     + knrCode + "\">\n"
      + "  <param name=\"lkey\" value=\""     + licenseKey + "\">\n"
      + "  <param name=\"lpnr\" value=\""     + pnrCode + "\">\n"
      + "  <param name=\"tccurl\" value=\""   + url + "\">\n"
      + "  <param name=\"wc\" value=\""       + this.cellSize + "\">\n"
      + ((wclEnabled && wcl >= 20)
      ? "  <param name=\"wcl\" value=\""      + wcl + "\">\n"
      : "")
      + (pbdEnabled     ? "  <param name=\"pbd\" value=\"YES\">\n" : "")
      + buildBackgroundParam()
      + buildPageImage1Param()
      + buildPageImage2Param()
      + buildPageImage3Param()
      + buildPageImage4Param()
      + buildPageImage5Param()
      + buildParams()
      + (isBlank(across)         ? "" : "  <param name=\"across\" value=\""    + across    + "\">\n")
      + (isBlank(down)           ? "" : "  <param name=\"down\" value=\""      + down      + "\">\n")
      + (isBlank(solText)        ? "" : "  <param name=\"soltext\" value=\""   + solText   + "\">\n")
      + (solonEnabled            ? "  <param name=\"solon\" value=\"YES\">\n" : "" )
      + (isBlank(zinText)        ? "" : "  <param name=\"zintext\" value=\""   + zinText   + "\">\n")
      + (isBlank(zoutText)       ? "" : "  <param name=\"zouttext\" value=\""  + zoutText  + "\">\n")
      + (isBlank(penText)        ? "" : "  <param name=\"pentext\" value=\""  + penText + "\">\n")
      + (isBlank(pencilText)     ? "" : "  <param name=\"penciltext\" value=\"" + pencilText + "\">\n")
      + (isBlank(infoText)       ? "" : "  <param name=\"infotext\" value=\""   + infoText + "\">\n")
      + (isBlank(helpText)       ? "" : "  <param name=\"helptext\" value=\""   + helpText + "\">\n")
      + (isBlank(helpUrl)        ? "" : "  <param name=\"hlpurl\" value=\""    + helpUrl + "\">\n")
      + "<p>Your browser does not support Java Applets.\n"
      + "Clik on <a href=\"http://www.crossword-software.example/\">Crossword Puzzle Software</a> to get more information about this Software.</p>\n"
      + buildFooter()
      + "</applet>";
  }
  /**
   * Fallback content after the message for browsers without Java; the page has none.
   */
  protected String buildFooter()
  {
    return "";
  }
  /**
   * Concatenates one param line per entry of paramNames_, turning the matching colour into hex
   * with Utils.colorToHex; an empty names array yields an empty string.
   */
  protected String buildParams()
  {
    String lparams = "";
    for ( int lc = 0 ; lc < paramNames_.length ; lc++)
    {
      lparams += "  <param name=\"" + this.paramNames_[ lc ]
        + "\" value=\"" + Utils.colorToHex( paramColors_[ lc ]) + "\">\n";
    }
    return lparams;
  }
  /**
   * The test is non-null and more than 4 characters, so "a.png" (5) passes and "a.gf" (4) does
   * not. Only the file name goes into the value, so it refers to the copy saveAs places in the
   * page directory.
   */
  protected String buildBackgroundParam()
  {
    if ((backgroundImage != null)
    &&  backgroundImage.length() > 4)
    {
      return "  <param name=\"imgbg\" value=\"" +new File(backgroundImage).getName()+ "\">\n";
    }
    return "";
  }
  /**
   * Emits imgp1 and imgpd1 together only when the path exceeds 4 characters and the description
   * exceeds 6. For example, "cover.jpg" with "Front" (5) yields nothing, and saveAs then skips the
   * copy too. Images 2 to 5 below follow the same rule.
   */
  protected String buildPageImage1Param()
  {
    if ((pageImage1 != null)
    &&  (pageImage1.length() > 4)
    &&  (pageImage1Desc != null )
    &&  (pageImage1Desc.length() > 6))
    {
      return "  <param name=\"imgp1\" value=\"" +new File(pageImage1).getName() + "\">\n"
      + "  <param name=\"imgpd1\" value=\"" + pageImage1Desc + "\">\n";
    }
    return "";
  }
  protected String buildPageImage2Param()
  {
    if ((pageImage2 != null)
    &&  (pageImage2.length() > 4)
    &&  (pageImage2Desc != null )
    &&  (pageImage2Desc.length() > 6))
    {
      return "  <param name=\"imgp2\" value=\"" +new File(pageImage2).getName() + "\">\n"
      + "  <param name=\"imgpd2\" value=\"" + pageImage2Desc + "\">\n";
    }
    return "";
  }
  protected String buildPageImage3Param()
  {
    if ((pageImage3 != null)
    &&  (pageImage3.length() > 4)
    &&  (pageImage3Desc != null )
    &&  (pageImage3Desc.length() > 6))
    {
      return "  <param name=\"imgp3\" value=\"" +new File(pageImage3).getName() + "\">\n"
      + "  <param name=\"imgpd3\" value=\"" + pageImage3Desc + "\">\n";
    }
    return "";
  }
  protected String buildPageImage4Param()
  {
    if ((pageImage4 != null)
    &&  (pageImage4.length() > 4)
    &&  (pageImage4Desc != null )
    &&  (pageImage4Desc.length() > 6))
    {
      return "  <param name=\"imgp4\" value=\"" +new File(pageImage4).getName() + "\">\n"
      + "  <param name=\"imgpd4\" value=\"" + pageImage4Desc + "\">\n";
    }
    return "";
  }
  protected String buildPageImage5Param()
  {
    if ((pageImage5 != null)
    &&  (pageImage5.length() > 4)
    &&  (pageImage5Desc != null )
    &&  (pageImage5Desc.length() > 6))
    {
      return "  <param name=\"imgp5\" value=\"" +new File(pageImage5).getName() + "\">\n"
      + "  <param name=\"imgpd5\" value=\"" + pageImage5Desc + "\">\n";
    }
    return "";
  }
  /**
   * Null or whitespace-only counts as blank, so "  " suppresses its parameter just as null does.
   */
  private boolean isBlank(String text)
  {
    return (text == null) || (text.trim().length() < 1);
  }
}
