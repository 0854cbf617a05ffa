/**
 * Adds nothing to CrosswordApplet; it only gives it a short class name.
 */
public class t extends CrosswordApplet {}
