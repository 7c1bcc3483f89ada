/*
 * Builds a fixed array of eight PixelGrid entries, each given this table, two integers and a
 * layout array, with null for the first entry. Each layout lists value pairs closed by -1;
 * typeLayoutB and typeLayoutC have equal contents but are separate arrays.
 */
package hamster.android.sonicwingsf;

public final class EnemyTable {
	private static final int[] typeLayoutA = {
        5, 0, 
        5, 1, 
        5, 2, 
        5, 3, 
        5, 4, 
        5, 5, 
        5, 6, 
        5, 7, 
        -1
    };
    
    private static final int[] typeLayoutB = {
        3, 0, 
        3, 1, 
        -1
    };
    
    private static final int[] typeLayoutC = {
        3, 0, 
        3, 1, 
        -1
    };

    public final PixelGrid[] cells = {
        new PixelGrid(this, 0, 0, null), 
        new PixelGrid(this, 105, 0, typeLayoutA), 
        new PixelGrid(this, 105, 16, typeLayoutA), 
        new PixelGrid(this, 105, 8, typeLayoutA), 
        new PixelGrid(this, 105, 0, typeLayoutB), 
        new PixelGrid(this, 105, 0, typeLayoutA), 
        new PixelGrid(this, 105, 0, typeLayoutA), 
        new PixelGrid(this, 105, 0, typeLayoutC)
    };
}
