package hamster.android.sonicwingsf;

/**
 * Play constants read by the scripts.
 */
final class CodingTables {
    /** Difficulty 0..3 (1 = normal); selects einf columns 7..10. */
    static int difficulty = 1;
    /** Radius in pixels inside which checked shots hold fire (0 turns the check off). */
    static int noFireRadius = 16;
}
