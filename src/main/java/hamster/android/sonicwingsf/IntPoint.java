package hamster.android.sonicwingsf;

/**
 * Offset subtracted from the sprite position to place one option image.
 */
class IntPoint {

    int offsetX;

    int offsetY;

public IntPoint (int x_offset, int y_offset) {
    this.offsetX = x_offset;
    this.offsetY = y_offset;
}
}
