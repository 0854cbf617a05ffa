/*
 * Supplies Spanish user-interface text as a table of key/value pairs, and builds a tiny sample
 * crossword grid. getContents hands back the static contents table. Each row of that table pairs a
 * short code key with its value, and the first row, under key "b", carries the language code
 * itself. Most values are Spanish labels for menus, dialogs and messages, with a few such as "v"
 * and "the_cwp:" in English. getFields does not use the table: each call builds a fresh 3x3 array
 * of Cell objects that mixes clue cells holding a Term of clue and answer with single-letter
 * cells, and the letters spell out those answers.
 */
package ch.tea.toohot.resource;

import ch.tea.toohot.crossword.Cell;
import ch.tea.toohot.model.Term;

/**
 * The explicite define <tt>es</tt> locale instance of the messages resources bundle.
 */
public class Messages_es extends Messages {

    /**
     * baseclass method.
     * @return content of the message ressource.
     */
	public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every caller shares one instance, and
        // writing into a returned row would change that entry for everyone. Each row has exactly
        // two elements, key first and value second. The rows are grouped loosely by menu: file
        // entries "17" to "1h", view entries "1w" to "1A", the "lang" and "dict_" language names,
        // and the "g_" game entries.
        return contents;
    }
    
    /** The contents array of the message file. */
    protected static final Object[][] contents = {
    		{ "b", "es" },	// Important: language code(iso2 or iso3) for identify of the localizationed Message.

    		{ "6z", "files/Kategorien_de.text" },
            {"w", "No se lee la base de datos."},
            {"07", "Este programa debe iniciarse desde el directorio en que se instal\u00f3."},
            {"08", "Se produjo la siguiente excepci\u00f3n."},
            {"0a", "Este par definici\u00f3n-respuesta ya existe."},
            {"0b", "Este par definicion-respuesta no puede ser insertado.\n\nO la definici\u00f3n y/o la respuesta es menor de 2 caracteres o contiene\no contienen caracteres no v\u00e1lidos.\n\n"},
            {"0d", "Anchura:"},
            {"0e", "Altura:"},
            {"0g", "Construir nuevo crucigrama."},
            {"n", "Algoritmo"},
            {"U", ""},
            {"1Y", "Diccionario"},
            {"v", "Compiler"},
            {"0i", "Este producto se encuentra en fase de desarrollo.\n\nPuedes encontrar las versiones y bases de datos m\u00e1s recientes en:\nhttp://www.puzzles.example/\n\nCopyright (C) 2002\npor Alex Morgan <info@puzzles.example>"},
            {"4G", "Durante el proceso de impresi\u00f3n, se ha producido un error."},
            {"6A", "Tama\u00f1o del pasatiempo"},
            {"longer_than:", "M\u00e1s largo que:"},
            {"0k", "Bases de datos"},
            {"0m", "Abrir..."},
            {"0l", "Tema"},
            {"0n", "Generar"},
            {"0o", "Detener"},
            {"0p", "I want to thank the contributors for translating messages:\nCarlos Ruiz (Spanish)\nMarco Bianchi (Italian)"},
            {"s73", "Dificultad"},
            {"s74", "f\u00e1cil"},
            {"s75", "normal"},
            {"s76", "alta"},
            {"s77", "Crucigrama sueco"},
            {"s78", "Crucigrama sueco mixto"},
            {"s80", "Puzzle hexagonal"},
            {"s81", "Puzzle-Tipo"},
            {"s82", "Arensus Ayuda"},
            {"s84", "Cerrar"},
            {"s85", "Opciones de Vista"},
            {"s86", "Fondo:"},
            {"s87", "Primer t\u00e9rmino:"},
            {"s88", "Fuente:"},
            {"s89", "Tama\u00f1o de letra:"},
            {"s90", "Borde:"},
            {"s91", "Rejilla:"},
            {"s92", "Otras opciones"},
            {"s93", "aceptar"},
            {"s94", "Vista previa"},
            {"s95", "Suavizado"},
            {"s96", "Relleno:"},
            {"s97", "Anchura de celda:"},
            {"0q", "Pasatiempo finalizado!"},
            {"0r", "Estadisticas:"},
            {"0s", "Campos de definicion: "},
            {"0t", "Campos de respuesta: "},
            {"s102", "Respuestas-letras: "},
            {"2I", "Campos sin rellenar: "},
            {"2J", "Puntuaci\u00f3n:"},
            {"0u", "D:"},
            {"0v", "R:"},
            {"s108", "Definiciones"},
            {"0y", "Base de datos - "},
            {"0x", "Nuevo pasatiempo"},
            {"the_cwp:", "The crossword puzzle:"},
            {"s112", "La base de datos:"},
            {"s113", "No puede cargarse."},
            {"0z", "Nueva base de datos"},
            {"0A", "Definici\u00f3n"},
            {"0B", "Respuesta"},
            {"0C", "Archivo"},
            {"2D", "Descripci\u00f3n corta"},
            {"t6", "Entradas: "},
            {"t7", "\u00danico: "},
            {"s", "Nombre de archivo: "},
            {"F", "Informaci\u00f3n de la base de datos"},
            {"0P", "Mostrar letra"},
            {"0Q", "Suavizado"},
            {"0U", "Inspecci\u00f3n previo:"},
            {"6q", "Arensus Database, Alem\u00e1n"},
            {"6r", "Arensus Database, Ingl\u00e9s"},
            {"6s", "Arensus Database, Franc\u00e9s"},
            {"6t", "Arensus Database, Italiano"},
            {"6u", "Arensus Database, Rumano"},
            {"6v", "Arensus Database, Espa\u00f1ol"},
            {"6w", "Arensus Database, Portugu\u00e9s"},
            {"6x", "Arensus Database, Turco"},
            {"6y", "Arensus Database, Kurdo"},

            { "alg1", "manual" },
            { "s19", "completo" },
            { "s18", "r\u00e1pido" },

            { "17", "Archivo" },
            { "18", "Abrir" },
            { "19", "Salvar" },
            { "1a", "Salvar como..." },
            { "1b", "Nuevo..." },
            { "1c", "Importar..." },
            { "1d", "Exportar..." },
            { "1k", "Cerrar" },
            { "1i", "Disposici\u00f3n de la P\u00e1gina..." },
            { "1e", "Imprimir..." },
            { "1f", "Inspecci\u00f3n Previo de Impresi\u00f3n..." },
            { "1g", "Opciones..." },
            { "1h", "Salir" },

            { "1w", "Vista" },
            { "1x", "Activar zoom" },
            { "1y", "Desactivar zoom" },
            { "1s", "Selector pasatiempo" },
            { "1A", "Lengua" },
            { "lang0", "Alem\u00e1n" },
            { "lang1", "Ingl\u00e9s" },
            { "lang2", "Franc\u00e9s" },
            { "lang3", "Italiano" },
            { "lang4", "Espa\u00f1ol" },
            { "lang6", "Portugu\u00e9s" },
            { "lang5", "Holand\u00e9s" },

            { "game", "Juego" },
            { "g_open", "Abrir..." },
            { "g_save", "Salvar juego" },
            { "g_saveas", "Salvar juego como" },
            { "g_close", "Cerrar juego" },
            { "g_setup", "Opciones de juego..." },

            { "1C", "Compilar" },
            { "1J", "Nuevo pasatiempo" },
            { "1L", "Selecto" },
            { "1N", "Parar" },
            { "1P", "Continuar" },
            { "1R", "Insertar" },
            { "1T", "Cancelaci\u00f3n " },
            { "1V", "Informaciones" },
            { "1W", "Opciones Del Crucigrama..." },

            { "1Z", "Diccionario" },
            { "20", "Buscar" },
            { "dict_de", "Alem\u00e1n" },
            { "dict_en", "Ingl\u00e9s" },
            { "dict_fr", "Franc\u00e9s" },
            { "dict_it", "Italiano" },
            { "dict_es", "Espa\u00f1ol" },
            { "dict_pt", "Portugu\u00e9s" },
            { "dict_nl", "Holand\u00e9s" },

            { "24", "Base de datos" },
            { "2a", "Base de datos" },
            { "2c", "Insertar" },
            { "2e", "Quitar" },
            { "2g", "Informaciones Base de datos" },

            { "2h", "Ventana" },
            { "2i", "Ordenar ventanas" },
            { "2j", "Ventanas de azulejo" },
            { "2k", "Superponer ventanas" },

            { "2l", "Ayuda" },
            { "2m", "Contenido" },

            { "2s", "Acerca de Arensus Crossword Puzzles Compiler" },
    };

    /** Builds a small 3x3 sample grid of clue and letter cells. */
    public static Cell[][] getFields() {
        // Creates the outer array with three null rows, and the next three lines give each row its
        // own three-slot array; without them, every fds[r][c] store below would throw a
        // NullPointerException.
        Cell[][] fds = new Cell[3][];
        fds[0] = new Cell[3];
        fds[1] = new Cell[3];
        fds[2] = new Cell[3];

        // Row 0 holds the two clue cells at the corners with one letter between them. A clue cell
        // is built from a Term of clue text and answer, and a letter cell from a one-character
        // string. The int second argument differs from cell to cell and is passed through
        // unchanged, while the trailing -1L, -1, -1 are the same for every cell in this grid.
        fds[0][0] = new Cell(new Term("Cover", "LID"), 16392, -1L, -1, -1);
        fds[0][1] = new Cell("H", 288, -1L, -1, -1);
        fds[0][2] = new Cell(new Term("Masc. pronoun", "HIM"), 32776, -1L, -1, -1);
        // Row 1 is all letters and spells LID across, the answer of the Cover clue directly above
        // its first letter.
        fds[1][0] = new Cell("L", 80, -1L, -1, -1);
        fds[1][1] = new Cell("I", 48, -1L, -1, -1);
        fds[1][2] = new Cell("D", 144, -1L, -1, -1);
        // The ME clue opens row 2, and its answer fills the two cells to its right: M at [2][1]
        // and E at [2][2].
        fds[2][0] = new Cell(new Term("Objective case of I", "ME"), 2056, -1L, -1, -1);
        // M also ends the downward HIM, so this one cell serves two answers and must carry the
        // letter both of them need.
        fds[2][1] = new Cell("M", 624, -1L, -1, -1);
        fds[2][2] = new Cell("E", 144, -1L, -1, -1);

        // A new array is built on every call, so a caller may change cells without affecting any
        // later result.
        return fds;
    }

}
