/*
 * Holds one hit-area group: its id and its rectangles.
 */
package hamster.android.sonicwingsf;

final class StrikeGroup {
    int id;
    ShortRect[] entries;
}
