/*
 * Turns the static box table into ShortRect arrays once, in the constructor. getHitBoxes then
 * answers each query by scanning for the first row whose type matches and whose inclusive frame
 * range holds the frame. Every frame in a range receives the same one-element array.
 */
package hamster.android.sonicwingsf;

/**
 * Hit-box lookup for the frames AnimationData supplies (GameState.hitBoxData). Boxes are x, y, width,
 * height from the object's position.
 */
final class AudioPlayer {
    /**
     * Rows of {type, first frame, last frame, x, y, width, height}: one box for each frame in the
     * range.
     */
    private static final int[][] boxes = {
            {158, 0, 9, -4, 10, 8, 10},
            {199, 0, 0, -2, -12, 4, 12}, {199, 1, 1, -3, -14, 6, 14},
            {199, 2, 2, -4, -16, 8, 16}, {199, 3, 3, -6, -16, 12, 16},
            {170, 0, 2, -4, -4, 8, 8}, {170, 3, 8, -8, -8, 16, 16},
            {180, 0, 0, -16, -16, 32, 32}, {180, 1, 1, -24, -24, 48, 48},
            {180, 2, 2, -32, -32, 64, 64}, {180, 3, 3, -48, -48, 96, 96}};

    /**
     * One entry per row of boxes, at the same index. The entries are filled once and handed out
     * directly by getHitBoxes.
     */
    private final ShortRect[][] rects = new ShortRect[boxes.length][];

    public AudioPlayer() {
        for (int i = 0; i < boxes.length; i++) {
            // The rectangle is created with no source bytes and its fields are set by hand. Every
            // table value fits in a short, so the casts lose nothing.
            ShortRect r = new ShortRect(null, 0);
            r.x = (short) boxes[i][3];
            r.y = (short) boxes[i][4];
            r.width = (short) boxes[i][5];
            r.height = (short) boxes[i][6];
            rects[i] = new ShortRect[]{r};
        }
    }

    /**
     * Null for frames without boxes.
     */
    public ShortRect[] getHitBoxes(int type, int frame) {
        for (int i = 0; i < boxes.length; i++) {
            // Both ends of a range are inclusive. Example: type 170, frame 5 falls in 3..8 and
            // gets the 16x16 box at (-8, -8).
            if (boxes[i][0] == type && frame >= boxes[i][1] && frame <= boxes[i][2]) {
                return rects[i];
            }
        }
        return null;
    }
}
