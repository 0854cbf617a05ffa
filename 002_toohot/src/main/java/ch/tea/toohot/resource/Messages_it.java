/*
 * Supplies Italian user-interface text and a sample crossword grid. getContents returns the static
 * contents table of key/value pairs, led by the "b" row that names the language. Its values cover
 * menus, dialogs, messages and language names. getFields builds a new 3x3 Cell grid on each call,
 * in which the letter cells spell the answers of three clue cells and each clue cell gets a
 * multi-line label.
 */
package ch.tea.toohot.resource;

import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.model.Term;

/**
 * The explicite define <tt>it</tt> locale instance of the messages resources bundle.
 */
public class Messages_it extends Messages {

    /**
     * baseclass method.
     * @return content of the message ressource.
     */
	public Object[][] getContents() {
        // Returns the static array itself, so every caller shares one instance, and a change to a
        // returned row would be seen by all. Each row is a two-element pair with the key first.
        // The language-name rows run from "lang0" to "lang8" with gaps, and "lang5" and "dict_nl"
        // carry a trailing space inside their text.
        return contents;
    }
    
    /** The contents array of the message file. */
    protected static final Object[][] contents = {
    		{ "b", "it" },	// Important: language code(iso2 or iso3) for identify of the localizationed Message.

    		{ "6z", "files/Kategorien_de.text" },
            {"w", "Non sono riuscito a leggere la banca dati."},
            {"07", "Il programma si deve trovare nella stessa directory nella quale ci sono i files d'installazione."},
            {"08", "L'errore \u00e8 il seguente."},
            {"X", "Generatore di Cruciverba Arensus"},
            {"0a", "Questa definizione esiste gi\u00e0 nella banca dati."},
            {"0b", "Questa combinazione non pu\u00f2 essere inserita.\n\nLa risposta e/o la domanda sono lunghe meno di 2 caratteri\noppure ci sono dei caratteri non validi.\n\n"},
            {"0d", "Larghezza:"},
            {"0e", "Altezza:"},
            {"0g", "Generare un nuovo cruciverba."},
            {"n", "Algoritmo"},
            {"U", ""},
            {"1Y", "Dizionario"},
            {"v", "Generatore"},
            {"0h", "Versione "},
            {"0i", "Il programma \u00e8 ancora in fase di costruzione.\n\nBanca dati aggiornata e ultimissa versione all'indirizzo:\nhttp://www.puzzles.example/\n\nCopyright (C) 2002\nby Alex Morgan <info@puzzles.example>"},
            {"4G", "Errore nella stampa del cruciverba"},
            {"6A", "Grandezza cruciverba"},
            {"longer_than:", "Pi\u00f9 lungo di:"},
            {"0k", "Banche dati"},
            {"0m", "Carica..."},
            {"0l", "Temi"},
            {"0n", "Genera"},
            {"0o", "Annulla"},
            {"0p", "I want to thank the contributors for translating messages:\nCarlos Ruiz (Spanish)\nMarco Bianchi (Italian)"},
            {"s73", "Livello di difficolt\u00e0"},
            {"s74", "facile"},
            {"s75", "medio"},
            {"s76", "difficile"},
            {"s77", "Autodefinito"},
            {"s78", "Cruci-Anagramma"},
            {"s80", "Cruci-Esagono"},
            {"s81", "Tipo del cruciverba"},
            {"s82", "Aiuto"},
            {"s84", "Chiudi"},
            {"s85", "Opzioni"},
            {"s86", "Background:"},
            {"s87", "Foreground:"},
            {"s88", "Font:"},
            {"s89", "Grandezza in pixel:"},
            {"s90", "Contorno:"},
            {"s91", "Grossezza reticolato:"},
            {"s92", "Altre opzioni"},
            {"s93", "Applica"},
            {"s94", "Anteprima"},
            {"s95", "Anti-Aliasing"},
            {"s96", "Margine:"},
            {"s97", "Larghezza cella:"},
            {"0q", "Il nuovo cruciverba \u00e8 stato generato!"},
            {"0r", "Statistica:"},
            {"0s", "Definizioni: "},
            {"0t", "Celle Definizione: "},
            {"s102", "Celle Risposta: "},
            {"2I", "Celle nere: "},
            {"2J", "Valutazione:"},
            {"0u", "D:"},
            {"0v", "R:"},
            {"0w", "Definizioni"},
            {"0y", "Banche dati - "},
            {"0x", "cruciprogetto"},
            {"the_cwp:", "Il cruciverba:"},
            {"s112", "Il dizionario:"},
            {"s113", "non ha potuto essere caricato."},
            {"0z", "Nuovo"},
            {"0A", "Definizione"},
            {"0B", "Risposta"},
            
    {"2D", "Descrizione:"},
            {"t6", "Records: "},
            {"t7", "Risposte: "},
            {"s", "Nome file: "},
            {"F", "Banca dati con le informazioni"},
            
{"16", "Arensus Hilfe"},
            
            
            {"6o", "Adresse:"},
            {"bt0", "\u00dcbernehmen"},
            {"bt1", "OK"},
            {"bt2", "Abbrechen"},
            {"bt3", "Schliessen"},
            {"6q", "Banca dati Arensus, Tedesco"},
            {"6r", "Banca dati Arensus, Inglese"},
            {"6s", "Banca dati Arensus, Francese"},
            {"6t", "Banca dati Arensus, Italiano"},
            {"6u", "Banca dati Arensus, Retoromano (Rumantsch)"},
            {"6v", "Banca dati Arensus, Spagnolo"},
            {"6w", "Banca dati Arensus, Portoghese"},
            {"6x", "Banca dati Arensus, Turco"},
            {"6y", "Banca dati Arensus, Curdo"},

            { "s18", "veloce" },
            { "s19", "completo" },
            { "alg1", "manuale" },

            { "17", "File" },
            { "18", "Apri..." },
            { "19", "Salva" },
            { "1a", "Salva con nome..." },
            { "1c", "Importa" },
            { "1d", "Esporta" },
            { "1k", "Chiudi" },
            { "1i", "Imposta pagina..." },
            { "1e", "Stampa..." },
            { "1f", "Anteprima di stampa..." },
            { "1g", "Impostazioni..." },
            { "1h", "Chiudi" },

            { "1w", "Visualizza" },
            { "1x", "Ingrandisci" },
            { "1y", "Ridimensiona" },
            { "1s", "Finestra con le proposte" },
            { "1A", "Lingua" },
            { "lang0", "Tedesco" },
            { "lang1", "Inglese" },
            { "lang2", "Francese" },
            { "lang3", "Italiano" },
            { "lang4", "Spagnolo" },
            { "lang6", "Portoghese" },
            { "lang8", "Turco" },
            { "lang5", "Olandese " },

            { "game", "Cruciverba" },
            { "g_open", "Apri..." },
            { "g_save", "Salva" },
            { "g_saveas", "Salva con nome..." },
            { "g_close", "Chiudi" },
            { "g_setup", "Impostazioni cruciverba..." },

            { "1C", "Generatore" },
            { "1J", "Nuovo cruciverba" },
            { "1L", "Prescelto " },
            { "1N", "Interrompi" },
            { "1P", "Continua" },
            { "1R", "Inserto" },
            { "1T", "Rimuova" },
            { "1V", "Informazioni" },
            { "1W", "Impostazioni generatore..." },

            { "1Z", "Dizionario" },
            { "20", "Cerca" },
            { "dict_de", "Tedesco" },
            { "dict_en", "Inglese" },
            { "dict_fr", "Francese" },
            { "dict_it", "Italiano" },
            { "dict_es", "Spagnolo" },
            { "dict_pt", "Portoghese" },
            { "dict_nl", "Olandese " },

            { "24", "Banca dati" },
            { "2a", "Banca dati" },
            { "2c", "Inserisci" },
            { "2e", "Elimina" },
            { "2g", "Informazioni" },

            { "2h", "Finestra" },
            { "2i", "Dividi" },
            { "2j", "Affiancate" },
            { "2k", "Disponi" },

            { "2l", "?" },
            { "2m", "Sommario" },
            { "2s", "Informazioni sul generatore" },
    };

    /** Builds a small 3x3 sample grid of clue and letter cells. */
    public static Cell[][] getFields() {
        // The outer array starts with three null rows; each must get its own three-slot array
        // before any fds[r][c] store below, or that store throws a NullPointerException.
        Cell[][] fds = new Cell[3][];
        fds[0] = new Cell[3];
        fds[1] = new Cell[3];
        fds[2] = new Cell[3];

        // The top-left clue's answer NIL is spelled across row 1 (N, I, L), beginning directly
        // below this cell.
        fds[0][0] = new Cell(new Term("afrik. Fluss, Strom", "NIL"), 16392, -1L, -1, -1);
        // The label splits the clue into three lines, one per word, while the Term keeps it on one
        // line.
        fds[0][0].label = "afrik.\nFluss,\nStrom";
        // Two clue cells stand side by side in row 0. This clue's answer, ALA, appears in column
        // 2: A at [0][2], L at [1][2] and A at [2][2].
        fds[0][1] = new Cell(new Term("altröm. Flügeltruppe", "ALA"), 65544, -1L, -1, -1);
        // A hyphen plus "\n" breaks the long compound word across two lines, which gives three
        // lines in all.
        fds[0][1].label = "altröm.\nFlügel-\ntruppe";
        fds[0][2] = new Cell("A", 288, -1L, -1, -1);
        fds[1][0] = new Cell("N", 80, -1L, -1, -1);
        fds[1][1] = new Cell("I", 16, -1L, -1, -1);
        // L belongs both to NIL across row 1 and to ALA down column 2.
        fds[1][2] = new Cell("L", 176, -1L, -1, -1);
        // The last clue opens row 2, and its answer HA fills the two cells to its right.
        fds[2][0] = new Cell(new Term("Abk. für ein Flächenmass", "HA"), 2056, -1L, -1, -1);
        // The longest label here, four lines, with a hyphen splitting one word across two of them.
        fds[2][0].label = "Abk.\nfür ein\nFlächen-\nmass";
        fds[2][1] = new Cell("H", 80, -1L, -1, -1);
        // This A ends HA across row 2 and also ends ALA down column 2, so the letter must suit
        // both answers.
        fds[2][2] = new Cell("A", 688, -1L, -1, -1);

        // A fresh array is returned on every call, so a caller may change cells or labels without
        // affecting later calls.
        return fds;
    }

}
