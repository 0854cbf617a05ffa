/*
 * Integer codes for token kinds, reachable by implementing or naming the interface. Most codes run
 * in sequence (0–5, 10–15, 20–25, 40–45), and TOKEN_SPACE is 31.
 */
package ch.tea.toohot.model;

/**
 * Token type constants.
 */
public interface TokenTypes {
    int TOKEN_NONE = 0;

    int TOKEN_KEYWORD = 1;

    int TOKEN_STRING = 2;

    int TOKEN_NUMBER = 3;

    int TOKEN_COMMENT = 4;

    int TOKEN_OPERATOR = 5;

    /**
     * The codes from 8 to 64 are powers of two, but OR-ing them can produce another code:
     * TOKEN_MARK | TOKEN_STRING gives 10, which is TOKEN_ERROR.
     */
    int TOKEN_MARK = 8;

    int TOKEN_LABEL = 16;

    int TOKEN_TAG = 32;

    int TOKEN_ATTRIBUTE = 64;

    int TOKEN_ERROR = 10;

    int TOKEN_FUNCTION = 11;

    int TOKEN_TYPE = 12;

    int TOKEN_VARIABLE = 13;

    int TOKEN_CONSTANT = 14;

    int TOKEN_PREPROCESSOR = 15;

    int TOKEN_DOUBLE = 20;

    int TOKEN_BOLD = 21;

    int TOKEN_ITALIC = 22;

    int TOKEN_HEADER = 23;

    int TOKEN_LINK = 24;

    int TOKEN_LIST = 25;

    int TOKEN_SPACE = 31;

    int TOKEN_LONG = 40;

    int TOKEN_NEW = 41;

    int TOKEN_FILLER = 42;

    int TOKEN_INDENT = 43;

    int TOKEN_DEFAULT = 44;

    int TOKEN_CASE = 45;

}
