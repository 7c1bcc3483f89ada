/*
 * Holds the six values of one shot row, set in table order. Enemy2 reads offsetX, direction, speed
 * and the frame range from each row it moves.
 */
package hamster.android.sonicwingsf;

/**
 * One row of a shot table: size, x offset, speed, direction (0 = up, 256 steps), then the first
 * and last animation frame.
 */
final class EnemyPattern {
    int size;
    int offsetX;
    int speed;
    int direction;
    int firstFrame;
    int lastFrame;

    public EnemyPattern(int size2, int offsetX2, int speed2, int direction2, int firstFrame2, int lastFrame2) {
        size = size2;
        offsetX = offsetX2;
        speed = speed2;
        direction = direction2;
        firstFrame = firstFrame2;
        lastFrame = lastFrame2;
    }
}
