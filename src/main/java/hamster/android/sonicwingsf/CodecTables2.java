/*
 * The static initializer fills every table once, when the class is first used, so a lookup costs
 * no trigonometry during play. Every value is rounded to an int.
 */
package hamster.android.sonicwingsf;

/**
 * Direction and distance tables, computed once. Angles run 0..255 clockwise from up
 * (0 up, 64 right, 128 down, 192 left); a unit vector is 16384 long.
 */
public final class CodecTables2 {
    /** [angle] = {x step, y step}, y down. */
    public static final int[][] directionTable = new int[256][2];
    /** [dy + 15][dx + 15] = angle of (dx, dy); [15][15] is 0. */
    public static final int[][] angleTable = new int[31][31];
    /** [dy + 15][dx + 15] = 256 times the length of (dx, dy). */
    public static final int[][] lengthTable = new int[31][31];
    /** [k] = shift that brings a value of bit length k + 1 down to 15 or less. */
    public static final int[] shiftTable = new int[16];
    /** [v] = floor(log2 v); [0] is unused. */
    public static final int[] log2Table = new int[256];

    static {
        for (int a = 0; a < 256; a++) {
            double r = a * Math.PI / 128;
            // Example: angle 64 gives sin 1 and cos 0, so {16384, 0}. Angle 0 gives {0, -16384},
            // which points up because y grows downward.
            directionTable[a][0] = (int) Math.round(16384 * Math.sin(r));
            directionTable[a][1] = (int) -Math.round(16384 * Math.cos(r));
        }
        for (int dy = -15; dy <= 15; dy++) {
            for (int dx = -15; dx <= 15; dx++) {
                // atan2(dx, -dy) measures clockwise from up. The & 0xFF folds negative results
                // into 0..255. Example: dx -1, dy 0 gives -64, which becomes 192.
                angleTable[dy + 15][dx + 15] = (int) Math.round(Math.atan2(dx, -dy) * 128 / Math.PI) & 0xFF;
                lengthTable[dy + 15][dx + 15] = (int) Math.round(256 * Math.sqrt(dx * dx + dy * dy));
            }
        }
        for (int k = 0; k < 16; k++) {
            // Example: k 7, an 8-bit value of at most 255, shifts by 4 and leaves at most 15. Any
            // k of 3 or less shifts by 0.
            shiftTable[k] = Math.max(0, k - 3);
        }
        for (int v = 2; v < 256; v++) {
            // Each entry is one more than the entry for v halved, built up from log2Table[1] = 0.
            // Example: v 255 gives 7.
            log2Table[v] = log2Table[v >> 1] + 1;
        }
    }
}
