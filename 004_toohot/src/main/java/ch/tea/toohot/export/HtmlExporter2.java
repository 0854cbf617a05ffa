/*
 * Turns the inherited puzzle grid into two linked HTML pages built from template files: an index
 * page with the empty grid and both clue lists, and a solution page with the filled grid.
 * exportFile drives the process. It first sets the cell size, which also rebuilds the font. It
 * then fills each template's placeholders from the style, grid and clue builders, saves both pages
 * and copies the images and stylesheet next to them. The builders read the inherited cells, width,
 * height and cellSize, so their output depends on that first step.
 */
package ch.tea.toohot.export;

import ch.tea.toohot.Main;
import ch.tea.toohot.filter.Codes;
import ch.tea.toohot.model.Exportable;
import ch.tea.toohot.board2.GridConstants;
import ch.tea.toohot.board2.Puzzle;
import ch.tea.toohot.resource.ResourceKeys;
import ch.tea.toohot.util.TextWrap;
import ch.tea.toohot.util.WordGrid;
import ch.tea.toohot.util.Utils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

/**
 * HtmlExporter2
 *   Exports a puzzle as an HTML index page and an HTML solution page.
 */
public class HtmlExporter2
  extends PuzzleExporter
  implements Exportable, ResourceKeys, Codes
{

  /**
   * Created anew by each exportFile call and reused for both pages.
   */
  protected TemplateFile template;

  /**
   * Family and style are kept so that setCellSize can rebuild the font at a new size.
   */
  protected String fontName;

  protected int fontStyle;

  /**
   * Handed to TextWrap's graphics when clue text is wrapped in gridEmptyHtml.
   */
  protected Font font;

  /////

  public
  HtmlExporter2 ()
  {
    this (null);
  }


  public
  HtmlExporter2 (
      Puzzle puzzle)
  {
    super (puzzle);
    fontName  = "SansSerif";
    fontStyle = Font.PLAIN;
    // Starts at 30 percent of the inherited cellSize; every export that passes the null model
    // check replaces it through setCellSize.
    font      = new Font (fontName, fontStyle, (int) (cellSize*0.3));
  }

  /////

  /**
   * Set a template marker.
   */
  public
  void setTemplateValue (String key, String value)
  {
    // Needs an earlier exportFile call, because template is only created there.
    template.replacePlaceholder (key, value);
  }

  /**
   * Write HTML to a file.
   */
  public
  void exportFile (String fileName)
    throws IOException
  {
    // With no puzzle, nothing is written and no exception is thrown.
    if (model==null)
    { return;
    }

    // Set grid cell size.
    if (WordGrid.containsFlag (model, 3))
    { setCellSize (49);
    }
    else
    { setCellSize (Integer.parseInt (
          Main.getProperty ("user.view.cell.width", "30")));
    }

    // Split into directory and file name.
    String separator = System.getProperty ("file.separator");
    // Everything up to and including the last separator is the directory, so "/out/puz.html" gives
    // "/out/" and "puz.html". With no separator, lastIndexOf gives -1, the path is empty and the
    // whole name is the page name.
    String path   = fileName.substring (0, fileName.lastIndexOf (separator)+1);
    String index  = fileName.substring (fileName.lastIndexOf (separator)+1);
    // The solution page name is the index name with an "l" in front, for example "lpuz.html". It
    // is kept in the same directory so that the bare-name links between the two pages resolve.
    String solut  = "l"+index;

    // Grid empty
    template = new TemplateFile ();
    template.load ("data/template.html/default.index.html");
    template.replacePlaceholder ("puzzle.title",              model.getTitle ());
    template.replacePlaceholder ("puzzle.style",              styleHtml ());
    template.replacePlaceholder ("puzzle.grid.empty",         gridEmptyHtml ());
    template.replacePlaceholder ("puzzle.grid.solution",      gridSolutionHtml ());
    template.replacePlaceholder ("url.grid.solution",         solut);
    template.replacePlaceholder ("url.grid.solution.text",    Main.getString ("4m"));
    template.replacePlaceholder ("puzzle.text.across",        Main.getString ("7L"));
    template.replacePlaceholder ("puzzle.text.down",          Main.getString ("7M"));
    template.replacePlaceholder ("puzzle.clues.across",       cluesAcrossHtml ());
    template.replacePlaceholder ("puzzle.clues.down",         cluesDownHtml ());
    // The index page is written before the same TemplateFile object is loaded with the solution
    // template.
    template.save (fileName);

    // Grid solution
    template.load ("data/template.html/default.solution.html");
    // Uses the same placeholders as the index page, except that the link now points back to the
    // index file name.
    template.replacePlaceholder ("puzzle.title",              model.getTitle ());
    template.replacePlaceholder ("puzzle.style",              styleHtml ());
    template.replacePlaceholder ("puzzle.grid.empty",         gridEmptyHtml ());
    template.replacePlaceholder ("puzzle.grid.solution",      gridSolutionHtml ());
    template.replacePlaceholder ("url.grid.empty",            index);
    template.replacePlaceholder ("url.grid.empty.text",       Main.getString ("4n"));
    template.replacePlaceholder ("puzzle.text.across",        Main.getString ("7L"));
    template.replacePlaceholder ("puzzle.text.down",          Main.getString ("7M"));
    template.replacePlaceholder ("puzzle.clues.across",       cluesAcrossHtml ());
    template.replacePlaceholder ("puzzle.clues.down",         cluesDownHtml ());
    template.save (path+solut);

    // Copy the images and CSS next to the pages.
    String[] files = {"p_ee.gif", "p_es.gif", "p_en.gif", "p_se.gif",
      "p_sw.gif", "p_ss.gif", "p_es_se.gif", "p_ee_ss.gif", "toohot.css"};

    // Each resource is copied under its own name beside the pages, where the arrow images named in
    // the grid markup are looked up.
    for (int i=0; i<files.length; i++)
    { Utils.copyResource ("files/applet/"+files[i], path+files[i]);
    }
  }

  /**
   * Set cell size and font.
   *
   * @param size width and height of a cell.
   */
  public
  void setCellSize (int size)
  {
    // There is no range check, and every generated size scales from this value. A size of 49 gives
    // a 9 point font here, a 39 pixel wrap box and 34 point letters in styleHtml.
    cellSize = size;

    // Make the font proportional to the cellSize.
    font = new Font (fontName, fontStyle, (int) (cellSize*0.2));
  }

  /**
   * Output the across clue list.
   */
  protected
  String cluesAcrossHtml ()
  {
    // Scans rows top to bottom and columns left to right, so clues come out in grid order rather
    // than sorted by number. Only numbered type 1 cells with a non-empty first clue yield a line
    // such as "<b>7.</b> text<br />".
    StringBuffer buffer = new StringBuffer ();

    for (int i=0; i<height; i++)
    { for (int j=0; j<width; j++)
      { if (         cells[i][j].hasType (1)
          && cells[i][j].hasFlag (GridConstants.FLAG_NUMBER)
          && cells[i][j].getClue ()!=null
          && cells[i][j].getClue ().length ()>0
        )
        { buffer.append ("<b>").append (cells[i][j].getNumber ())
            .append (".</b> ")
            .append (TextWrap.stripSoftHyphens (cells[i][j].getClue ()))
            .append ("<br />\n");
        }
      }
    }

    return buffer.toString ();
  }

  /**
   * Output the down clue list.
   */
  protected
  String cluesDownHtml ()
  {
    // Same scan as cluesAcrossHtml but reading the second clue, so one cell can appear in both
    // lists under the same number.
    StringBuffer buffer = new StringBuffer ();

    for (int i=0; i<height; i++)
    { for (int j=0; j<width; j++)
      { if (         cells[i][j].hasType (1)
          && cells[i][j].hasFlag (GridConstants.FLAG_NUMBER)
          && cells[i][j].getSecondClue ()!=null
          && cells[i][j].getSecondClue ().length ()>0
        )
        { buffer.append ("<b>").append (cells[i][j].getNumber ())
            .append (".</b> ")
            .append (TextWrap.stripSoftHyphens (cells[i][j].getSecondClue ()))
            .append ("<br />\n");
        }
      }
    }

    return buffer.toString ();
  }

  /**
   * Output the empty grid.
   */
  protected
  String gridEmptyHtml ()
  {
    // The tiny image exists only to supply a Graphics2D that carries the cell font for TextWrap.
    BufferedImage image = new BufferedImage (5, 5, BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics ();
    graphics.setFont (font);
    TextWrap.setGraphics (graphics);
    // The wrap box is 80 percent of a cell, for example 24 by 24 for a cell size of 30.
    TextWrap.setMaxSize ((int) (cellSize*0.8), (int) (cellSize*0.8));

    // Table structure.
    String html = "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td><table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td bgcolor=\"black\">\n<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";

    for (int i=0; i<height; i++)
    { html += "<tr>\n";

      // The first matching branch wins. For type 1 cells, the two combined arrow images are tested
      // before the single ones. Each index guard such as 0<i is evaluated before the neighbour it
      // protects. Only a type 1 cell that matches no arrow case shows its number (class rca) or a
      // blank.
      for (int j=0; j<width; j++)
      { String cell = "  <td height=\""+cellSize+"\" width=\""+cellSize+"\"";

        // Clue cells show their text line by line.
        if (         cells[i][j].hasType (3)
            ||       cells[i][j].hasType (4))
        { cell += " class=rf>";
          // Each wrapped line of the first clue goes on its own text line, and soft hyphens are
          // removed only after wrapping.
          Iterator iterator = TextWrap.wrapText (
              cells[i][j].getClue ()).iterator();

          while (iterator.hasNext ())
          { cell += TextWrap.stripSoftHyphens (String.valueOf (iterator.next()))+"\n";
          }
        }
        // Letter cells get an arrow image depending on their neighbours.
        else if (cells[i][j].hasType (1))
        { if (   0<i && cells[i-1][j].hasArrow (4)
              && 0<j && cells[i][j-1].hasArrow (1))
          { cell += " class=\"raf\" style=\"background-image:url(p_ee_ss.gif)\">&nbsp;";
          }
          else if (   0<j && cells[i][j-1].hasArrow (2)
              && 0<i && cells[i-1][j].hasArrow (6))
          { cell += " class=\"raf\" style=\"background-image:url(p_es_se.gif)\">&nbsp;";
          }
          else if (0<j && cells[i][j-1].hasArrow (1))
          { cell += " class=\"raf\" style=\"background-image:url(p_ee.gif)\">&nbsp;";
          }
          else if (0<i && cells[i-1][j].hasArrow (6))
          { cell += " class=\"raf\" style=\"background-image:url(p_es.gif)\">&nbsp;";
          }
          else if (0<i && cells[i-1][j].hasArrow (4))
          { cell += " class=\"raf\" style=\"background-image:url(p_ss.gif)\">&nbsp;";
          }
          else if ((i<height-1) && cells[i+1][j].hasArrow (11))
          { cell += " class=\"raf\" style=\"background-image:url(p_en.gif)\">&nbsp;";
          }
          else if (0<j && cells[i][j-1].hasArrow (2))
          { cell += " class=\"raf\" style=\"background-image:url(p_se.gif)\">&nbsp;";
          }
          else if ((j<width-1) &&  cells[i][j+1].hasArrow (9))
          { cell += " class=\"raf\" style=\"background-image:url(p_sw.gif)\">&nbsp;";
          }
          else
          { if (cells[i][j].hasFlag (GridConstants.FLAG_NUMBER))
            { cell += " class=\"rca\">"+cells[i][j].getNumber ();
            }
            else
            { cell += " class=\"ra\">&nbsp;";
            }
          }
        }
        else if (cells[i][j].hasType (2))
        { cell += " class=\"bl\">&nbsp;";
        }
        else if (cells[i][j].hasType (0))
        { cell += " class=\"em\">&nbsp;";
        }
        else
        { cell += " class=\"rf\">&nbsp;";
        }
        html += cell+"</td>\n";
      }

      html += "</tr>\n";
    }

    // A last row under the grid holds two Main.getString texts around a link; gridSolutionHtml
    // adds the same row centred instead of right-aligned.
    html += "</table>\n</td></tr>\n</table></td></tr>\n<tr><td align=\"right\">"
      +Main.getString ("4l")
      +" <a href=\"http://www.crossword.example/\" target=\"_top\">"
      +Main.getString ("X")
      +"</a></td></tr>\n</table>";

    return html;
  }

  /**
   * Output the solution grid.
   */
  protected
  String gridSolutionHtml ()
  {
    String html = "<table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td><table border=0 cellspacing=0 cellpadding=1 align=\"center\">\n<tr><td bgcolor=\"black\">\n<table bgcolor=\"black\" border=0 cellspacing=1 cellpadding=0>\n";
    // Solution cells take their size from a property inserted as text without parsing, 15 by
    // default for both height and width, independent of cellSize.
    String cellWidth = Main.getProperty ("puzzle.solution.grid.width.cell", "15");

    for (int i=0; i<height; i++)
    { html += "<tr>\n";

      for (int j=0; j<width; j++)
      { String cell = "  <td height="+cellWidth+" width="+cellWidth;

        // Only type 1 cells get content, namely their letter. The other classes match the empty
        // grid, except the final fallback, which uses rs.
        if (         cells[i][j].hasType (1))
        { cell += " class=rsa>"
            +TextWrap.stripSoftHyphens (String.valueOf (cells[i][j].getLetter ()));
        }
        else if (cells[i][j].hasType (2))
        { cell += " class=\"bl\">&nbsp;";
        }
        else if (cells[i][j].hasType (0))
        { cell += " class=\"em\">&nbsp;";
        }
        else
        { cell += " class=rs>&nbsp;";
        }
        html += cell+"</td>\n";
      }

      html += "</tr>\n";
    }

    html += "</table>\n</td></tr>\n</table></td></tr>\n<tr><td align=\"center\">"
      +Main.getString ("4l")
      +" <a href=\"http://www.crossword.example/\" target=\"_top\">"
      +Main.getString ("X")
      +"</a></td></tr>\n</table>";

    return html;
  }

  /**
   * Output the style sheet for the cell classes.
   */
  protected
  String styleHtml ()
  {
    // Sizes scale with cellSize and colours are property values written after "#". For a cell size
    // of 30, rf gets 4pt, ra, raf and ras get 21pt, and rca gets 12pt, while rsa takes its font
    // size directly from a property.
    return "<style type=text/css>\n.rf { font-family:sans-serif; font-size: "
      +(int) (cellSize*0.15)
      +"pt; color:#"
      +Main.getProperty ("user.view.puzzle.clue.foreground.h1", "FFFFFF")
      +"; background:#"
      +Main.getProperty ("user.view.puzzle.clue.background.h1", "000000")
      +"; text-align:center;}\n"
      +".ra { font-family:sans-serif; font-size: "
      +(int) (cellSize*0.7)
      +"pt;color:#"
      +Main.getProperty ("user.view.puzzle.letter.foreground.h1", "000000")
      +";background:#"
      +Main.getProperty ("user.view.puzzle.letter.background.h1", "FFFFFF")
      +";text-align:center;background-repeat:no-repeat;}\n"
      +".raf { font-family:sans-serif; font-size: "
      +(int) (cellSize*0.7)
      +"pt;color:#"
      +Main.getProperty ("user.view.puzzle.letter.foreground.h1", "000000")
      +"; background:#"
      +Main.getProperty ("user.view.puzzle.letter.background.h1", "FFFFFF")
      +";text-align:center;background-repeat:no-repeat;}\n"
      +".ras { font-family:sans-serif; font-size: "
      +(int) (cellSize*0.7)
      +"pt;color:#"
      +Main.getProperty ("user.view.puzzle.letter.foreground.h1", "000000")
      +";background:#"
      +Main.getProperty ("user.view.puzzle.letter.background.h1", "FFFFFF")
      +";text-align:center;background-repeat:no-repeat;}\n"

      +".rs { background:#"
      +Main.getProperty ("user.view.puzzle.clue.background.h1", "000000")
      +";}\n"
      +".rsa { font-family:sans-serif; font-size: "
      +Main.getProperty ("puzzle.solution.grid.font.size", "12")
      +"; color:#"
      +Main.getProperty ("user.view.puzzle.letter.foreground.h1", "000000")
      +"; background:#"
      +Main.getProperty ("user.view.puzzle.letter.background.h1", "FFFFFF")
      +"; text-align:center;}\n"
      +".bl { background:#"
      +Main.getProperty ("user.view.puzzle.block", "000000")+";}\n"
      +".em { background:#"
      +Main.getProperty ("user.view.puzzle.empty", "0F0F0F")
      +";}\n"
      +".rca { font-family:sans-serif; font-size: "
      +((int) (cellSize*0.4))
      +"pt; color:#"
      +Main.getProperty ("user.view.puzzle.letter.foreground.h1", "000000")
      +"; background:#"
      +Main.getProperty ("user.view.puzzle.letter.background.h1", "FFFFFF")
      +"; vertical-align:top}\n"
      +"</style>\n";
  }

}
