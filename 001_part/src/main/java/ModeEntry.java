/**
 * Groups a row, a column and a doMode value.
 */
class ModeEntry
{
    int row;
    int column;
    int doMode;
}
