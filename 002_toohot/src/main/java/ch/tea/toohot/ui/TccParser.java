package ch.tea.toohot.ui;

import ch.tea.toohot.model.Widget;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

public class TccParser {

    private BufferedReader reader = null;
    private Widget puzzle = null;
    private StreamTokenizer stok = null;

    public void load(String fname) throws IOException {
        puzzle = new Widget();
        reader = new BufferedReader(new FileReader(fname));
        try {
        stok = new StreamTokenizer(reader);
        stok.eolIsSignificant(true);
        stok.slashSlashComments(true);
        stok.slashStarComments(true);
        stok.quoteChar('"');
        stok.ordinaryChar('!');
        // A line end prints a newline and numbers print as doubles. Braces and quoted strings
        // print as text, any other character prints its code (',' prints 44), and a space follows
        // every token.
        while (stok.nextToken() != StreamTokenizer.TT_EOF) {
            switch (stok.ttype) {
                case StreamTokenizer.TT_EOL: System.out.println(); break;
                case StreamTokenizer.TT_NUMBER: System.out.print(stok.nval); break;
                case StreamTokenizer.TT_WORD:
                    // An unknown word prints an error with the current line number, and parsing
                    // goes on with the next token.
                    if ("Meta".equals(stok.sval)) readMeta();
                    else if ("Description".equals(stok.sval)) readDescription();
                    else if ("Image".equals(stok.sval)) readImage();
                    else if ("Sound".equals(stok.sval)) readSound();
                    else if ("Keyword".equals(stok.sval)) readKeyword();
                    else if ("MediaClue".equals(stok.sval)) readMediaClue();
                    else if ("Background".equals(stok.sval)) readBackground();
                    else if ("Puzzle".equals(stok.sval)) readPuzzleSection();
                    else System.out.print("Fehler bei Zeile " + stok.lineno() + ", unbekanntes Keyword \"" + stok.sval + "\"");
                    break;
                case '{': System.out.print("{"); break;
                case '}': System.out.print("}"); break;
                case '"': System.out.print(stok.sval); break;
                default: System.out.print(stok.ttype); break;
            }
            System.out.print(" ");
        }
        } finally {
            // The reader is closed even when tokenizing throws.
            reader.close();
        }
    }

    private void readMeta() throws IOException {
        System.out.print(stok.sval);
        // Skips the one token after the keyword. The loop then scans key/value pairs until '}' or
        // end of file, passing over unlisted keys one token at a time.
        stok.nextToken();

        while ((stok.nextToken() != StreamTokenizer.TT_EOF) && (stok.ttype != '}')) {
            // Each recognised key stores the string of the following token in its Widget property.
            if ("Generator".equals(stok.sval)) { stok.nextToken(); puzzle.setName(stok.sval); }
            else if ("Version".equals(stok.sval)) { stok.nextToken(); puzzle.setTooltip(stok.sval); }
            else if ("Author".equals(stok.sval)) { stok.nextToken(); puzzle.setPrefix(stok.sval); }
            else if ("Copyright".equals(stok.sval)) { stok.nextToken(); puzzle.setSuffix(stok.sval); }
            else if ("PuzzleType".equals(stok.sval)) { stok.nextToken(); puzzle.value = stok.sval; }
        }
    }

    private void readDescription() throws IOException {
        System.out.print(stok.sval);
        stok.nextToken();
        puzzle.setCaption(stok.sval);
    }

    private void readImage() throws IOException {
        System.out.print(stok.sval);
        stok.nextToken();
        String name = stok.sval;
        stok.nextToken();
        String fname = stok.sval;
    }

    private void readSound() throws IOException {
        System.out.print(stok.sval);
        stok.nextToken();
        String name = stok.sval;
        stok.nextToken();
        String fname = stok.sval;
    }

    /**
     * Reads a name token and then a number token, truncating the number to int.
     */
    private void readMediaClue() throws IOException {
        int n;
        System.out.print(stok.sval);
        stok.nextToken();
        String name = stok.sval;
        stok.nextToken();
        n = (int) stok.nval;
    }

    private void readBackground() throws IOException {
        int n;
        System.out.print(stok.sval);
        stok.nextToken();

        // Loops to '}' or end of file. Position and Dimension each read two numbers with one token
        // skipped between them, Layer reads one number, and Image reads a name.
        while ((stok.nextToken() != StreamTokenizer.TT_EOF) && (stok.ttype != '}')) {
            if ("Image".equals(stok.sval)) { stok.nextToken(); String name = stok.sval; }
            else if ("Position".equals(stok.sval)) { stok.nextToken(); n = (int) stok.nval; stok.nextToken(); stok.nextToken(); n = (int) stok.nval; }
            else if ("Dimension".equals(stok.sval)) { stok.nextToken(); n = (int) stok.nval; stok.nextToken(); stok.nextToken(); n = (int) stok.nval; }
            else if ("Layer".equals(stok.sval)) { stok.nextToken(); n = (int) stok.nval; }
        }
    }

    private void readPuzzleSection() throws IOException {
        System.out.print(stok.sval);

        // The section ends at the first '}' token, including one that closes a nested block.
        while ((stok.nextToken() != StreamTokenizer.TT_EOF) && (stok.ttype != '}')) {
            ;
        }
    }

    private void readKeyword() throws IOException {
        System.out.print(stok.sval);

        // Skips tokens in the same way as the Puzzle section.
        while ((stok.nextToken() != StreamTokenizer.TT_EOF) && (stok.ttype != '}')) {
            ;
        }
    }

    /**
     * Parses one fixed file and prints any exception instead of rethrowing it.
     */
    public static void main(String[] args) {
        TccParser t = new TccParser();
        try {
            t.load("D:\\puzzles\\kw_work\\Crossword-Puzzle-Construction.tcc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
