/*
 * Maps a (type, frame) pair to drawing data by a linear search of one static table. getFrameData
 * returns the image number, a flip key and the bank index, and getImageOffset writes the draw
 * offset into an array the caller supplies. Both go through find, so a pair that is not in the
 * table falls back to zeros instead of failing. The part and launch-point queries give the same
 * fixed empty answer for every type.
 */
package hamster.android.sonicwingsf;

/**
 * Frame data for the types drawn without a stage sheet: the fighter, its shots, options and bomb,
 * and the explosion frames. A frame is {imageNo, flipKey, bankIndex}; unknown frames get {0, 0, 0}
 * and offset (0, 0). The images live in j117_airplane (type 158), j_weapon (types 199, 170, 180)
 * and the effect bank (type 101).
 */
final class AnimationData {
    /**
     * Rows of {type, frame, imageNo, bankIndex, offsetX, offsetY}. The offset is subtracted from
     * the position when drawing; the fighter adds its own to its position instead.
     */
    private static final int[][] frames = {
            // fighter 0: ship frames 0..9 (tilt), shadows 10..14
            {158, 0, 0, 0, 16, 0}, {158, 1, 1, 0, 16, 0}, {158, 2, 2, 0, 16, 0}, {158, 3, 3, 0, 16, 0},
            {158, 4, 4, 0, 16, 0}, {158, 5, 5, 0, 16, 0}, {158, 6, 6, 0, 16, 0}, {158, 7, 7, 0, 16, 0},
            {158, 8, 8, 0, 16, 0}, {158, 9, 9, 0, 16, 0}, {158, 10, 10, 0, 16, 0}, {158, 11, 11, 0, 16, 0},
            {158, 12, 12, 0, 16, 0}, {158, 13, 13, 0, 16, 0}, {158, 14, 14, 0, 16, 0},
            // main shot of shot type 0 (0xc7), one frame per power level
            {199, 0, 0, 0, 2, 12}, {199, 1, 1, 0, 3, 14}, {199, 2, 2, 0, 4, 16}, {199, 3, 3, 0, 6, 16},
            // option 170: kind 1 frames 0..2, its kind 2 drops 3..8
            {170, 0, 4, 0, 4, 4}, {170, 1, 5, 0, 4, 4}, {170, 2, 6, 0, 4, 4},
            {170, 3, 7, 0, 8, 8}, {170, 4, 8, 0, 8, 8}, {170, 5, 9, 0, 8, 8},
            {170, 6, 10, 0, 8, 8}, {170, 7, 11, 0, 8, 8}, {170, 8, 12, 0, 8, 8},
            // bomb object (seq/bomb.SEQ)
            {180, 0, 13, 0, 16, 16}, {180, 1, 14, 0, 24, 24}, {180, 2, 15, 0, 32, 32}, {180, 3, 16, 0, 48, 48},
            // explosion (SpriteAnimation), effect bank
            {101, 89, 44, 0, 16, 16}, {101, 90, 45, 0, 16, 16}, {101, 91, 46, 0, 16, 16},
            {101, 92, 47, 0, 16, 16}, {101, 93, 48, 0, 16, 16}, {101, 94, 49, 0, 16, 16},
            {101, 95, 50, 0, 16, 16}, {101, 96, 51, 0, 16, 16}, {101, 97, 52, 0, 16, 16},
            {101, 98, 53, 0, 16, 16}};

    /**
     * Scans the whole table, and the first row that matches both type and frame wins, so a
     * duplicated pair would hide any later row. The table's own row is returned, and the callers
     * here only read it.
     */
    private static int[] find(int type, int frame) {
        for (int i = 0; i < frames.length; i++) {
            if (frames[i][0] == type && frames[i][1] == frame) {
                return frames[i];
            }
        }
        return null;
    }

    /**
     * Each call builds a new three-element array, so the caller may keep or change it without
     * touching the table. Example: type 199, frame 2 finds {199, 2, 2, 0, 4, 16} and returns {2,
     * 0, 0}.
     */
    static int[] getFrameData(int type, int frame) {
        int[] row = find(type, frame);
        if (row == null) {
            return new int[]{0, 0, 0};
        }
        // The flip key is always 0 because no row stores one.
        return new int[]{row[2], 0, row[3]};
    }

    /**
     * out needs at least two elements, and both are overwritten rather than added to. Example:
     * type 180, frame 3 writes (48, 48); type 180, frame 9 writes (0, 0).
     */
    static void getImageOffset(int type, int frame, int[] out) {
        int[] row = find(type, frame);
        out[0] = row == null ? 0 : row[4];
        out[1] = row == null ? 0 : row[5];
    }

    /**
     * No frame here has parts, so every part offset is (0, 0).
     */
    static void getChildOffset(int type, int frame, int bankIndex, int imageNo, int flipKey, int[] out) {
        out[0] = 0;
        out[1] = 0;
    }

    /**
     * No type here has launch points.
     */
    static IntPoint[] getShotOffsets(int type) {
        // Callers get null for every type, so they must check for it before using the result.
        return null;
    }
}
