/**
 * Holds three plain integer values with no defaults beyond zero.
 */
class ModeEntry
{
    int ifMode;
    int count;
    int doMode;
}
