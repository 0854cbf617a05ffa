/**
 * Holds one entry's state, bit flags, text fields, clue indexes, arrow codes and numbers as
 * mutable fields. Both constructors set the same defaults, and the two-argument one then
 * overwrites state and flags. The flag methods test or change flags through bit masks.
 */
class ItemEntry
{
    public int state;
    public int flags;
    public String label;
    public Object data;
    public String name;
    public String title;
    public int acrossClueIndex;
    public int downClueIndex;
    public int acrossArrow;
    public int downArrow;
    public int cellArrow;
    public int secondCellArrow;
    public int mark;
    public int clueNumber;
    public int solutionNumber;
    public String charText;
    public int inputMode;
    int nullMark;
    public int wordFlags;
    
    public ItemEntry() {
        this.state = 0;
        this.flags = 0;
        this.label = null;
        this.name = null;
        this.title = null;
        // Both clue indexes start at minus one, unlike the other int fields, which start at zero
        // except the two arrow fields.
        this.acrossClueIndex = -1;
        this.downClueIndex = -1;
        // The defaults 64 and 128 are single distinct bits, bit 6 and bit 7.
        this.acrossArrow = 64;
        this.downArrow = 128;
        this.cellArrow = 0;
        this.secondCellArrow = 0;
        this.mark = 0;
        this.clueNumber = 0;
        this.solutionNumber = 0;
        this.charText = null;
        this.inputMode = 0;
        this.wordFlags = 0;
    }
    
    public ItemEntry(final int state, final int flags) {
        this.state = 0;
        this.flags = 0;
        this.label = null;
        this.name = null;
        this.title = null;
        this.acrossClueIndex = -1;
        this.downClueIndex = -1;
        this.acrossArrow = 64;
        this.downArrow = 128;
        this.cellArrow = 0;
        this.secondCellArrow = 0;
        this.mark = 0;
        this.clueNumber = 0;
        this.solutionNumber = 0;
        this.charText = null;
        this.inputMode = 0;
        this.wordFlags = 0;
        // These come after the defaults so that the arguments win.
        this.state = state;
        this.flags = flags;
    }
    
    // The word-end bars are kept in the two lowest bits of the flags.
    public int getBars() {
        return this.flags & 0x3;
    }
    
    public int getSolutionNumber() {
        return this.solutionNumber;
    }
    
    public boolean hasFlags(final int n) {
        // True only when every bit of n is set, so an n of zero always gives true; with flags 5, n
        // 4 gives true and n 6 gives false.
        return (n & this.flags) == n;
    }
    
    public boolean containsFlags(final int n) {
        return (n & this.flags) == n;
    }
    
    /**
     * Only the bits in n change, and the rest of flags is kept; with flags 7, clearing n 2 leaves
     * 5.
     */
    public void setFlagBits(final boolean b, final int n) {
        if (b) {
            this.flags |= n;
        }
        else {
            this.flags &= ~n;
        }
    }
    
    public void setFlags(final boolean b, final int n) {
        if (b) {
            this.flags |= n;
        }
        else {
            this.flags &= ~n;
        }
    }
}
