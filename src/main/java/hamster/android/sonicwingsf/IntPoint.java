/*
 * Holds an integer x and y offset pair, set at construction.
 */
package hamster.android.sonicwingsf;

class IntPoint {

    int offsetX;

    int offsetY;

public IntPoint (int offsetX, int offsetY) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
}
}
