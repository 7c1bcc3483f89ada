/*
 * A plain holder for the five values of one spawn entry. The constructor sets them in argument
 * order, and the fields stay package-visible and can be changed.
 */
package hamster.android.sonicwingsf;

/**
 * One spawn entry of a CodecTables3 list. damage -1 ends the list; offsetX/offsetY place the
 * object, direction is an angle and image its draw value.
 */
final class CodeEntry {
    int damage;
    int offsetX;
    int offsetY;
    int direction;
    int image;

    public CodeEntry(int damage2, int offsetX2, int offsetY2, int direction2, int image2) {
        damage = damage2;
        offsetX = offsetX2;
        offsetY = offsetY2;
        direction = direction2;
        image = image2;
    }
}
