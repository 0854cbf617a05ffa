import java.awt.Rectangle;

class RegionEntry
{
    Rectangle bounds;
    String title;
    int number;
    int row;
    int column;
    
    RegionEntry() {
        this.bounds = null;
        this.title = null;
        // Minus one marks a number that has not been assigned.
        this.number = -1;
        this.row = 0;
        this.column = 0;
    }
}
