/*
 * Collects the string keys that resource bundles pair with localized texts; Messages_nl uses them
 * as the first element of its table rows, next to the Dutch text. Each KEY_ constant's value is
 * the text after KEY_, and each DESCR_ value is 'descr_' plus a lower-case file extension. As
 * fields of an interface, they are implicitly public, static and final. Their values are
 * compile-time constants that the compiler copies into every class that reads them, so a changed
 * value needs those classes recompiled. Bundle rows written with the constant pick up the new
 * value when recompiled, but rows written with a literal string do not.
 */
package ch.tea.toohot.resource;

/**
 * Keys of the localized resource bundles.
 */
public interface Localizable {
   
  /**
   * The Dutch bundle maps this key to 'nl', its own language code.
   */
  public static final String KEY_b = "b";
  
  public static final String KEY_6z = "6z";
  
  public static final String KEY_d = "d";
  
  public static final String KEY_3f = "3f";
  public static final String KEY_3g = "3g";
  public static final String KEY_3h = "3h";
  public static final String KEY_3i = "3i";
  public static final String KEY_3j = "3j";
  public static final String KEY_3k = "3k";

  public static final String KEY_e  = "e";
  public static final String KEY_f  = "f";
  public static final String KEY_g  = "g";
  public static final String KEY_h  = "h";
  public static final String KEY_i  = "i";
  public static final String KEY_j  = "j";
  public static final String KEY_k  = "k";
  public static final String KEY_l  = "l";
  public static final String KEY_m  = "m";
  /**
   * The Dutch bundle maps this key to 'Algoritme'.
   */
  public static final String KEY_n  = "n";
  public static final String KEY_o  = "o";
  public static final String KEY_4d = "4d";
  public static final String KEY_p  = "p";
  public static final String KEY_q  = "q";
  public static final String KEY_r  = "r";
  /**
   * The Dutch text is 'Bestandsnamen: ' with a trailing blank, so text appended directly after it
   * is already separated.
   */
  public static final String KEY_s  = "s";
  public static final String KEY_7g = "7g";
  public static final String KEY_t  = "t";
  public static final String KEY_u  = "u";
  public static final String KEY_6D = "6D";
  /**
   * The Dutch table has two rows with this key, and both hold 'Generator', so whichever row is
   * used gives the same text.
   */
  public static final String KEY_v  = "v";
  /**
   * The Dutch text for this key says the database could not be read in.
   */
  public static final String KEY_w  = "w";
  public static final String KEY_x  = "x";
  public static final String KEY_y  = "y";
  public static final String KEY_z  = "z";

  public static final String KEY_A  = "A";
  public static final String KEY_B  = "B";
  public static final String KEY_C  = "C";
  public static final String KEY_D  = "D";
  public static final String KEY_E  = "E";
  /**
   * The Dutch bundle maps this key to 'Database-informatie'.
   */
  public static final String KEY_F  = "F";
  public static final String KEY_H  = "H";
  public static final String KEY_I  = "I";
  public static final String KEY_J  = "J";
  public static final String KEY_K  = "K";
  public static final String KEY_L  = "L";
  public static final String KEY_M  = "M";
  public static final String KEY_N  = "N";
  public static final String KEY_O  = "O";
  public static final String KEY_Q  = "Q";
  public static final String KEY_R  = "R";
  public static final String KEY_S  = "S";
  public static final String KEY_79 = "79";
  public static final String KEY_78 = "78";
  public static final String KEY_7a = "7a";
  public static final String KEY_7b = "7b";
  public static final String KEY_7c = "7c";
  public static final String KEY_7d = "7d";
  public static final String KEY_T  = "T";
  public static final String KEY_U  = "U";
  public static final String KEY_V  = "V";
  public static final String KEY_W  = "W";
  /**
   * The Dutch bundle maps this key to the program's title, naming it a crossword puzzle generator.
   */
  public static final String KEY_X  = "X";
  public static final String KEY_Y  = "Y";
  public static final String KEY_Z  = "Z";

  public static final String KEY_00 = "00";
  public static final String KEY_7P = "7P";
  
  public static final String KEY_01 = "01";
  public static final String KEY_02 = "02";
  public static final String KEY_03 = "03";
  public static final String KEY_04 = "04";
  /**
   * The Dutch text for this key says the program must be started from where its installation data
   * lies; KEY_08 maps to a short lead-in sentence about the exception.
   */
  public static final String KEY_06 = "06";
  public static final String KEY_07 = "07";
  public static final String KEY_08 = "08";
  public static final String KEY_09 = "09";
  
  /**
   * The Dutch text for this key says such a word combination already exists.
   */
  public static final String KEY_0a = "0a";
  /**
   * The Dutch text for this key rejects a word pair and gives two possible causes: a clue or word
   * shorter than 2 characters, or invalid characters. It ends in two newlines, so anything
   * appended after it starts a new paragraph.
   */
  public static final String KEY_0b = "0b";
  public static final String KEY_0c = "0c";
  /**
   * KEY_0d is the width label ('Breedte:') and KEY_0e is the height label ('Hoogte:'). The height
   * key comes first in the Dutch table, but row order does not change which key holds which text.
   */
  public static final String KEY_0d = "0d";
  public static final String KEY_0e = "0e";
  public static final String KEY_0f = "0f";
  public static final String KEY_0g = "0g";
  public static final String KEY_0h = "0h";
  public static final String KEY_0i = "0i";
  /**
   * This key sits among the 0-keys but carries its own value '6A'; the Dutch text is 'Grootte van
   * de puzzel'.
   */
  public static final String KEY_6A = "6A";
  public static final String KEY_0j = "0j";
  public static final String KEY_0k = "0k";
  /**
   * In the Dutch bundle, KEY_0k is 'Database', KEY_0l is 'Thema's', KEY_0m is a loading label,
   * KEY_0n is a make label, KEY_0o is 'Afbreken' and KEY_0p is a multi-line thank-you text.
   */
  public static final String KEY_0l = "0l";
  public static final String KEY_0m = "0m";
  public static final String KEY_0n = "0n";
  public static final String KEY_0o = "0o";
  public static final String KEY_0p = "0p";
  
  /**
   * In the Dutch bundle, KEY_0q starts the crossword generation and KEY_0r is 'Statistieken:'.
   * KEY_0s and KEY_0t are count labels that end in a blank, so a number can follow directly.
   */
  public static final String KEY_0q = "0q";
  public static final String KEY_0r = "0r";
  public static final String KEY_0s = "0s";
  public static final String KEY_0t = "0t";
  public static final String KEY_0u = "0u";
  /**
   * KEY_0u and KEY_0v map to the short labels 'O:' and 'A:'. KEY_0y maps to 'Database - ', which
   * ends in a separator so text can follow it.
   */
  public static final String KEY_0v = "0v";
  public static final String KEY_0w = "0w";
  public static final String KEY_0x = "0x";
  public static final String KEY_0y = "0y";
  public static final String KEY_0z = "0z";
  
  /**
   * Keys are compared as exact strings, so '0A' here and '0a' above name different entries. In
   * Dutch this key is 'Omschrijving', while KEY_0a is the 'already exists' message.
   */
  public static final String KEY_0A = "0A";
  /**
   * In the Dutch bundle, KEY_0B is 'Woord' and KEY_0C is 'Bestand'.
   */
  public static final String KEY_0B = "0B";
  public static final String KEY_0C = "0C";
  public static final String KEY_6n = "6n";
  public static final String KEY_0D = "0D";
  public static final String KEY_0E = "0E";
  public static final String KEY_0F = "0F";
  
  public static final String KEY_0G = "0G";
  public static final String KEY_0H = "0H";
  public static final String KEY_0I = "0I";
  public static final String KEY_0J = "0J";
  public static final String KEY_0K = "0K";
  public static final String KEY_0L = "0L";
  public static final String KEY_0M = "0M";
  public static final String KEY_0N = "0N";
  public static final String KEY_0O = "0O";
  public static final String KEY_0P = "0P";
  public static final String KEY_0U = "0U";
  public static final String KEY_0Q = "0Q";
  public static final String KEY_0R = "0R";
  public static final String KEY_0S = "0S";
  public static final String KEY_0T = "0T";
  public static final String KEY_0V = "0V";
  
  public static final String KEY_6B = "6B";
  public static final String KEY_6C = "6C";
  
  /** descriptions for filetypes */
  public static final String DESCR_EPS  = "descr_eps";
  /**
   * Unlike the KEY_ values, these values are readable: 'descr_' plus the lower-case extension
   * named after DESCR_. For example, DESCR_PNG holds 'descr_png'.
   */
  public static final String DESCR_EMF  = "descr_emf";
  public static final String DESCR_HTML = "descr_html";
  public static final String DESCR_JPG  = "descr_jpg";
  public static final String DESCR_PDF  = "descr_pdf";
  public static final String DESCR_PNG  = "descr_png";
  public static final String DESCR_GIF  = "descr_gif";
  public static final String DESCR_SVG  = "descr_svg";
  public static final String DESCR_TCC  = "descr_tcc";
  public static final String DESCR_PUZ  = "descr_puz";
  public static final String DESCR_TDB  = "descr_tdb";
  public static final String DESCR_TPZ  = "descr_tpz";
  public static final String DESCR_THA  = "descr_tha";
  public static final String DESCR_CSV  = "descr_csv";
  public static final String DESCR_TXT  = "descr_txt";

  public static final String KEY_16 = "16";
  public static final String KEY_6o = "6o";
  public static final String KEY_6p = "6p";
  
  /**
   * In the Dutch bundle, KEY_6q to KEY_6y each name a language database, in this order: German,
   * English, French, Italian, Romansh, Spanish, Portuguese, Turkish, Kurdish.
   */
  public static final String KEY_6q = "6q";
  public static final String KEY_6r = "6r";
  public static final String KEY_6s = "6s";
  public static final String KEY_6t = "6t";
  public static final String KEY_6u = "6u";
  public static final String KEY_6v = "6v";
  public static final String KEY_6w = "6w";
  public static final String KEY_6x = "6x";
  public static final String KEY_6y = "6y";
  public static final String KEY_72 = "72";
  
  /**
   * In the Dutch bundle, KEY_17 is 'Bestanden' and KEY_18 is 'Laden...'.
   */
  public static final String KEY_17 = "17";
  public static final String KEY_18 = "18";
  
  /**
   * KEY_19 to KEY_1k are Dutch menu labels: save, save as, new, import, export, print, print
   * preview, settings and quit. KEY_1i is page setup and KEY_1k is close.
   */
  public static final String KEY_19 = "19";
  public static final String KEY_1a = "1a";
  public static final String KEY_1b = "1b";
  public static final String KEY_1c = "1c";
  public static final String KEY_1d = "1d";
  public static final String KEY_1e = "1e";
  public static final String KEY_1f = "1f";
  public static final String KEY_1g = "1g";
  public static final String KEY_1h = "1h";
  public static final String KEY_1i = "1i";
  public static final String KEY_1j = "1j";
  public static final String KEY_1k = "1k";
  /**
   * The Dutch bundle gives KEY_1l to KEY_1r descriptions that pair with the labels above: 1l with
   * 18, 1m with 19, 1n with 1a, 1o with 1b, 1p with 1e, 1q with 1f and 1r with 1g.
   */
  public static final String KEY_1l = "1l";
  public static final String KEY_1m = "1m";
  public static final String KEY_1n = "1n";
  public static final String KEY_1o = "1o";
  public static final String KEY_1p = "1p";
  public static final String KEY_1q = "1q";
  public static final String KEY_1r = "1r";
  /**
   * The Dutch bundle maps this key to a preview-window label.
   */
  public static final String KEY_1s = "1s";
  public static final String KEY_1t = "1t";
  public static final String KEY_1u = "1u";
  public static final String KEY_1v = "1v";
  /**
   * In the Dutch bundle, KEY_1w is 'Aanzicht', KEY_1x is zoom in and KEY_1y is zoom out.
   */
  public static final String KEY_1w = "1w";
  public static final String KEY_1x = "1x";
  public static final String KEY_1y = "1y";
  public static final String KEY_1z = "1z";
  public static final String KEY_4c = "4c";
  public static final String KEY_1B = "1B";
  public static final String KEY_1C = "1C";
  public static final String KEY_1D = "1D";
  public static final String KEY_1E = "1E";
  public static final String KEY_1F = "1F";
  public static final String KEY_1G = "1G";
  public static final String KEY_1H = "1H";
  public static final String KEY_1I = "1I";
  /**
   * In the Dutch bundle, KEY_1J is 'Nieuwe puzzel', KEY_1N is 'Stop' and KEY_1P is 'Doorgaan'.
   */
  public static final String KEY_1J = "1J";
  public static final String KEY_1K = "1K";
  /**
   * The value is the bare digit '0', which is a different key from '00' above; the same goes for
   * KEY_1 and '01'.
   */
  public static final String KEY_0  = "0";
  public static final String KEY_1  = "1";
  public static final String KEY_1L = "1L";
  public static final String KEY_1M = "1M";
  public static final String KEY_1N = "1N";
  public static final String KEY_1O = "1O";
  public static final String KEY_1P = "1P";
  public static final String KEY_1Q = "1Q";
  public static final String KEY_1R = "1R";
  public static final String KEY_1S = "1S";
  public static final String KEY_1T = "1T";
  public static final String KEY_1U = "1U";
  public static final String KEY_1V = "1V";
  /**
   * The Dutch bundle maps this key to the generator-settings menu label.
   */
  public static final String KEY_1W = "1W";
  public static final String KEY_1X = "1X";
  /**
   * KEY_1Y and KEY_1Z are separate keys, although the Dutch bundle gives both 'Woordenboek';
   * another bundle may give them different texts.
   */
  public static final String KEY_1Y = "1Y";
  public static final String KEY_1Z = "1Z";
  /**
   * The Dutch bundle maps this key to 'Zoek'.
   */
  public static final String KEY_20 = "20";
  public static final String KEY_21 = "21";
  public static final String KEY_22 = "22";
  public static final String KEY_23 = "23";
  /**
   * KEY_24 and KEY_2a are distinct keys that both read 'Database' in Dutch.
   */
  public static final String KEY_24 = "24";
  public static final String KEY_25 = "25";
  public static final String KEY_26 = "26";
  public static final String KEY_27 = "27";
  public static final String KEY_28 = "28";
  public static final String KEY_29 = "29";
  public static final String KEY_2a = "2a";
  public static final String KEY_2c = "2c";
  public static final String KEY_2d = "2d";
  public static final String KEY_2e = "2e";
  public static final String KEY_2f = "2f";
  public static final String KEY_2g = "2g";
  /**
   * In the Dutch bundle, KEY_2g is 'Informatie' and KEY_2h is 'Venster'. KEY_2i and KEY_2k are
   * window-arrangement labels, KEY_2l is 'Helpfunctie' and KEY_2m is 'Inhoud'.
   */
  public static final String KEY_2h = "2h";
  public static final String KEY_2i = "2i";
  public static final String KEY_2j = "2j";
  public static final String KEY_2k = "2k";
  public static final String KEY_2l = "2l";
  public static final String KEY_2m = "2m";
  public static final String KEY_2n = "2n";
  public static final String KEY_2o = "2o";
  public static final String KEY_2q = "2q";
  public static final String KEY_2r = "2r";
  public static final String KEY_2s = "2s";
  /**
   * In the Dutch bundle, KEY_2s is the About label, KEY_2t is a delete label, KEY_2u is
   * 'Verplaatsen naar' and KEY_2v is 'Kopiëren naar'.
   */
  public static final String KEY_2t = "2t";
  public static final String KEY_2u = "2u";
  public static final String KEY_2v = "2v";
  public static final String KEY_2w = "2w";
  public static final String KEY_2x = "2x";
  public static final String KEY_2y = "2y";
  public static final String KEY_2z = "2z";
  public static final String KEY_2A = "2A";
  public static final String KEY_2B = "2B";
  public static final String KEY_2C = "2C";
  /**
   * The Dutch bundle maps this key to 'Beschrijving:'.
   */
  public static final String KEY_2D = "2D";
  public static final String KEY_2E = "2E";
  public static final String KEY_2F = "2F";
  public static final String KEY_2G = "2G";
  public static final String KEY_2H = "2H";
  /**
   * KEY_2I and KEY_2J are statistic labels that end in a blank, like KEY_0s and KEY_0t, so a value
   * can follow directly.
   */
  public static final String KEY_2I = "2I";
  public static final String KEY_15 = "15";
  public static final String KEY_2J = "2J";
  public static final String KEY_14 = "14";
  public static final String KEY_2K = "2K";
  public static final String KEY_7u = "7u";
  public static final String KEY_7v = "7v";
  public static final String KEY_7z = "7z";
  public static final String KEY_7A = "7A";
  public static final String KEY_7B = "7B";
  
  public static final String KEY_7w = "7w";
  public static final String KEY_7x = "7x";
  public static final String KEY_7y = "7y";
  
  public static final String KEY_2L  = "2L";
  public static final String KEY_2M  = "2M";
  public static final String KEY_2N  = "2N";
  public static final String KEY_2O  = "2O";
  public static final String KEY_2P  = "2P";
  public static final String KEY_2Q  = "2Q";
  public static final String KEY_2R  = "2R";
  public static final String KEY_2S  = "2S";
  public static final String KEY_2T  = "2T";
  public static final String KEY_2U  = "2U";
  public static final String KEY_2V  = "2V";
  public static final String KEY_2W  = "2W";
  public static final String KEY_2X  = "2X";
  public static final String KEY_2Y  = "2Y";
  public static final String KEY_2Z  = "2Z";
  public static final String KEY_30  = "30";
  public static final String KEY_7f  = "7f";
  public static final String KEY_31  = "31";
  public static final String KEY_32  = "32";
  public static final String KEY_33  = "33";
  public static final String KEY_34  = "34";
  public static final String KEY_35  = "35";
  public static final String KEY_36  = "36";
  public static final String KEY_37  = "37";
  public static final String KEY_38  = "38";
  public static final String KEY_39  = "39";
  public static final String KEY_3a  = "3a";
  public static final String KEY_3b  = "3b";
  public static final String KEY_3c  = "3c";
  public static final String KEY_7m  = "7m";
  public static final String KEY_7l  = "7l";
  public static final String KEY_7n  = "7n";
  public static final String KEY_3d  = "3d";
  public static final String KEY_3e  = "3e";
  public static final String KEY_7o  = "7o";
  
  public static final String KEY_3l  = "3l";
  public static final String KEY_3m  = "3m";
  public static final String KEY_3n  = "3n";
  public static final String KEY_3o  = "3o";
  public static final String KEY_3p  = "3p";
  public static final String KEY_3q  = "3q";
  public static final String KEY_3r  = "3r";
  public static final String KEY_3s  = "3s";
  public static final String KEY_3t  = "3t";
  
  /**
   * These single-character keys run from '3' to '9', then 'a', with '2' last; '0' and '1' are
   * defined further up. Each one differs from the two-character keys that start with the same
   * character.
   */
  public static final String KEY_3   = "3";
  public static final String KEY_4   = "4";
  public static final String KEY_5   = "5";
  public static final String KEY_6   = "6";
  public static final String KEY_7   = "7";
  public static final String KEY_8   = "8";
  public static final String KEY_9   = "9";
  public static final String KEY_a   = "a";
  public static final String KEY_2   = "2";
  
  public static final String KEY_3u  = "3u";
  public static final String KEY_3v  = "3v";
  
  public static final String KEY_3w  = "3w";
  public static final String KEY_3x  = "3x";
  public static final String KEY_3y  = "3y";
  public static final String KEY_3z  = "3z";
  public static final String KEY_3A  = "3A";
  public static final String KEY_3B  = "3B";
  public static final String KEY_3C  = "3C";
  public static final String KEY_3D  = "3D";
  public static final String KEY_3E  = "3E";
  public static final String KEY_3F  = "3F";
  public static final String KEY_3G  = "3G";
  public static final String KEY_3H  = "3H";
  public static final String KEY_3I  = "3I";
  public static final String KEY_3J  = "3J";
  public static final String KEY_3K  = "3K";
  public static final String KEY_3L  = "3L";
  public static final String KEY_3M  = "3M";
  public static final String KEY_3N  = "3N";
  public static final String KEY_3O  = "3O";
  public static final String KEY_3P  = "3P";
  public static final String KEY_3Q  = "3Q";
  public static final String KEY_3R  = "3R";
  public static final String KEY_3S  = "3S";
  public static final String KEY_3U  = "3U";
  public static final String KEY_3V  = "3V";
  public static final String KEY_3W  = "3W";
  public static final String KEY_3X  = "3X";
  public static final String KEY_3Y  = "3Y";
  public static final String KEY_3Z  = "3Z";
  
  public static final String KEY_40  = "40";
  public static final String KEY_41  = "41";
  public static final String KEY_42  = "42";
  public static final String KEY_43  = "43";
  public static final String KEY_44  = "44";
  public static final String KEY_45  = "45";
  public static final String KEY_46  = "46";
  public static final String KEY_47  = "47";
  public static final String KEY_48  = "48";
  public static final String KEY_49  = "49";
  public static final String KEY_4a  = "4a";
  public static final String KEY_4b  = "4b";
  public static final String KEY_4e  = "4e";
  public static final String KEY_4f  = "4f";
  public static final String KEY_4g  = "4g";
  public static final String KEY_4h  = "4h";
  public static final String KEY_4i  = "4i";
  public static final String KEY_4j  = "4j";
  public static final String KEY_4k  = "4k";
  public static final String KEY_4l  = "4l";
  public static final String KEY_4m  = "4m";
  public static final String KEY_4n  = "4n";
  
  /**
   * The Dutch bundle maps KEY_7L to 'Horizontaal' and KEY_4o to 'Horizontaal:' with a colon.
   * KEY_7M and KEY_4p likewise map to 'Verticaal' without and with a colon.
   */
  public static final String KEY_7L  = "7L";
  public static final String KEY_4o  = "4o";
  public static final String KEY_7M  = "7M";
  public static final String KEY_4p  = "4p";
  public static final String KEY_4q  = "4q";
  public static final String KEY_4r  = "4r";
  public static final String KEY_4s  = "4s";
  public static final String KEY_4t  = "4t";
  public static final String KEY_4u  = "4u";
  public static final String KEY_4v  = "4v";
  public static final String KEY_4w  = "4w";
  public static final String KEY_2p  = "2p";
  public static final String KEY_4x  = "4x";
  
  public static final String KEY_7O  = "7O";
  public static final String KEY_4y  = "4y";
  public static final String KEY_4z  = "4z";
  public static final String KEY_4A  = "4A";
  public static final String KEY_4B  = "4B";
  public static final String KEY_4C  = "4C";
  public static final String KEY_7p  = "7p";
  public static final String KEY_6J  = "6J";
  public static final String KEY_7j  = "7j";
  public static final String KEY_6R  = "6R";
  public static final String KEY_7h  = "7h";
  public static final String KEY_6P  = "6P";
  public static final String KEY_6T  = "6T";
  public static final String KEY_6V  = "6V";
  public static final String KEY_6I  = "6I";
  public static final String KEY_7k  = "7k";
  public static final String KEY_6S  = "6S";
  public static final String KEY_6U  = "6U";
  public static final String KEY_4H  = "4H";
  public static final String KEY_6W  = "6W";
  public static final String KEY_6Q  = "6Q";
  public static final String KEY_4E  = "4E";
  public static final String KEY_4F  = "4F";
  /**
   * The Dutch text for this key is the error heading shown when printing the crossword fails.
   */
  public static final String KEY_4G  = "4G";
  public static final String KEY_4I = "4I";
  public static final String KEY_4J = "4J";
  public static final String KEY_4K = "4K";
  public static final String KEY_4L = "4L";
  public static final String KEY_4M = "4M";
  public static final String KEY_4N = "4N";
  public static final String KEY_4O = "4O";
  public static final String KEY_4P = "4P";
  public static final String KEY_4Q = "4Q";
  public static final String KEY_4R = "4R";
  public static final String KEY_4S = "4S";
  
  /**
   * KEY_7G and KEY_7G_2 hold the same string '7G', so both look up one entry. Giving either one a
   * new value would split them into two entries.
   */
  public static final String KEY_7G  = "7G";
  public static final String KEY_4T = "4T";
  public static final String KEY_4U = "4U";
  public static final String KEY_4V = "4V";
  public static final String KEY_4W = "4W";
  public static final String KEY_4X = "4X";
  public static final String KEY_4Y = "4Y";
  public static final String KEY_4Z = "4Z";
  
  public static final String KEY_50 = "50";
  public static final String KEY_51 = "51";
  public static final String KEY_52 = "52";
  public static final String KEY_53 = "53";
  public static final String KEY_54 = "54";
  public static final String KEY_55 = "55";
  public static final String KEY_56 = "56";
  public static final String KEY_57 = "57";
  public static final String KEY_58 = "58";
  public static final String KEY_59 = "59";
  public static final String KEY_5a = "5a";
  public static final String KEY_5b = "5b";
  public static final String KEY_5c = "5c";
  public static final String KEY_5d = "5d";
  public static final String KEY_5e = "5e";
  public static final String KEY_5f = "5f";
  public static final String KEY_5g = "5g";
  public static final String KEY_5h = "5h";
  public static final String KEY_5i = "5i";
  public static final String KEY_5j = "5j";
  public static final String KEY_5k = "5k";
  public static final String KEY_5l = "5l";
  public static final String KEY_5m = "5m";
  public static final String KEY_5n = "5n";
  public static final String KEY_5o = "5o";
  public static final String KEY_5p = "5p";
  public static final String KEY_5q = "5q";
  public static final String KEY_5r = "5r";
  public static final String KEY_5s = "5s";
  public static final String KEY_5t = "5t";
  public static final String KEY_5u = "5u";
  public static final String KEY_5v = "5v";
  public static final String KEY_5w = "5w";
  public static final String KEY_5x = "5x";
  public static final String KEY_5y = "5y";
  public static final String KEY_5z = "5z";

  public static final String KEY_5A = "5A";
  public static final String KEY_5B = "5B";
  public static final String KEY_5C = "5C";
  public static final String KEY_5D = "5D";
  public static final String KEY_5E = "5E";
  public static final String KEY_5F = "5F";
  public static final String KEY_5G = "5G";
  public static final String KEY_5H = "5H";
  public static final String KEY_5I = "5I";
  public static final String KEY_5J = "5J";
  public static final String KEY_5K = "5K";
  public static final String KEY_5L = "5L";
  public static final String KEY_5M = "5M";
  public static final String KEY_5N = "5N";
  public static final String KEY_5O = "5O";
  public static final String KEY_5P = "5P";
  public static final String KEY_5Q = "5Q";
  public static final String KEY_5R = "5R";
  public static final String KEY_5S = "5S";
  public static final String KEY_5T = "5T";
  public static final String KEY_5U = "5U";
  public static final String KEY_5V = "5V";
  public static final String KEY_5W = "5W";
  public static final String KEY_5X = "5X";
  public static final String KEY_5Y = "5Y";
  public static final String KEY_5Z = "5Z";
  
  public static final String KEY_60 = "60";
  public static final String KEY_61 = "61";
  public static final String KEY_62 = "62";
  public static final String KEY_63 = "63";
  public static final String KEY_64 = "64";
  
  public static final String KEY_65 = "65";
  public static final String KEY_74 = "74";
  public static final String KEY_66 = "66";
  public static final String KEY_6E = "6E";
  public static final String KEY_6F = "6F";
  public static final String KEY_67 = "67";
  public static final String KEY_68 = "68";
  public static final String KEY_69 = "69";
  public static final String KEY_6a = "6a";
  public static final String KEY_6b = "6b";
  public static final String KEY_6c = "6c";
  public static final String KEY_6d = "6d";
  public static final String KEY_6e = "6e";
  public static final String KEY_6f = "6f";
  public static final String KEY_71 = "71";
  public static final String KEY_6g = "6g";
  public static final String KEY_6h = "6h";
  public static final String KEY_6i = "6i";
  public static final String KEY_6j = "6j";
  
  public static final String KEY_7N = "7N";
  public static final String KEY_6k = "6k";
  public static final String KEY_6l = "6l";
  public static final String KEY_6m = "6m";
  
  public static final String KEY_0W = "0W";
  public static final String KEY_0X = "0X";
  public static final String KEY_0Y = "0Y";
  public static final String KEY_4D = "4D";
  
  public static final String KEY_6X = "6X";
  public static final String KEY_0Z = "0Z";
  public static final String KEY_10 = "10";
  public static final String KEY_11 = "11";
  public static final String KEY_12 = "12";
  public static final String KEY_6G = "6G";
  public static final String KEY_6H = "6H";
  public static final String KEY_13 = "13";

  public static final String KEY_6K = "6K";
  public static final String KEY_6L = "6L";
  public static final String KEY_6M = "6M";
  public static final String KEY_6O = "6O";
  public static final String KEY_6N = "6N";
  public static final String KEY_6Y = "6Y";
  public static final String KEY_6Z = "6Z";
  public static final String KEY_70 = "70";
  public static final String KEY_73 = "73";
  public static final String KEY_75 = "75";
  public static final String KEY_76 = "76";
  public static final String KEY_77 = "77";
  public static final String KEY_7i = "7i";
  public static final String KEY_7q = "7q";
  public static final String KEY_7r = "7r";
  public static final String KEY_7s = "7s";
  public static final String KEY_7t = "7t";
  public static final String KEY_7E = "7E";
  public static final String KEY_7F = "7F";
  /**
   * This holds the same value as KEY_7G, so code using either constant reads the same bundle
   * entry.
   */
  public static final String KEY_7G_2 = "7G";
  public static final String KEY_7H = "7H";
  public static final String KEY_7I = "7I";
  public static final String KEY_7J = "7J";
  public static final String KEY_7K = "7K";
  
  public static final String KEY_c   = "c";
  
  public static final String KEY_7e  = "7e";
  public static final String LANG_KEY = "lang";
  
  public static final String KEY_1A  = "1A";
  public static final String KEY_2b  = "2b";  
  public static final String KEY_7C  = "7C";
  public static final String KEY_7D  = "7D";
  public static final String KEY_7R  = "7R";
  public static final String KEY_P   = "P";
  public static final String KEY_G = "G";
  public static final String KEY_7Q = "7Q";
  public static final String KEY_7T = "7T";
  public static final String KEY_7S = "7S";
}
