import java.awt.Rectangle;

class RegionEntry
{
    Rectangle bounds;
    String title;
    int index;
    int count;
    int size;
    
    RegionEntry() {
        this.bounds = null;
        this.title = null;
        // Minus one marks an index that has not been assigned.
        this.index = -1;
        this.count = 0;
        this.size = 0;
    }
}
