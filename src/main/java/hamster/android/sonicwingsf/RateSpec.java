/*
 * Three ints set by the constructor in the order t, s, b.
 */
package hamster.android.sonicwingsf;

/**
 * Per-fighter tilt speed, special type and bomb kind.
 */
final class RateSpec {
    int tiltSpeed;
    int specialType;
    int bombKind;

    public RateSpec(int t, int s, int b) {
        tiltSpeed = t;
        specialType = s;
        bombKind = b;
    }
}
