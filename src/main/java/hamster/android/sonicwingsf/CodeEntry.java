package hamster.android.sonicwingsf;

/**
 * One spawn entry of a CodecTables3 list. type -1 ends the list; offsetX/offsetY place the
 * object, param is an angle and image its draw value.
 */
final class CodeEntry {
    int type;
    int offsetX;
    int offsetY;
    int param;
    int image;

    public CodeEntry(int type2, int offsetX2, int offsetY2, int param2, int image2) {
        type = type2;
        offsetX = offsetX2;
        offsetY = offsetY2;
        param = param2;
        image = image2;
    }
}
