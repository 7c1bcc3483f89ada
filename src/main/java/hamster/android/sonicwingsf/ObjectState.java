package hamster.android.sonicwingsf;

/**
 * Per-object counters and state. Everything starts at zero, null or false except lastIndex.
 */
final class ObjectState {
    int ammo;
    int bombs;
    int cellData[][];
    int direction;
    int energy;
    public boolean visible;
    int frame;
    int grid[][];
    int index;
    int flags;
    int gravity;
    int health;
    int hits;
    int lastIndex;
    int lives;
    int phase;
    int shield;
    int speedX;
    int speedY;
    int startX;
    int startY;
    int timer;
    int turns;
    int wait;

    public ObjectState() {
        grid = null;
        cellData = null;
        timer = 0;
        energy = 0;
        lives = 0;
        shield = 0;
        ammo = 0;
        bombs = 0;
        // Starts at -1, unlike every other counter here.
        lastIndex = -1;
        direction = 0;
        gravity = 0;
        flags = 0;
        health = 0;
        index = 0;
        phase = 0;
        frame = 0;
        startX = 0;
        startY = 0;
        speedX = 0;
        speedY = 0;
        turns = 0;
        hits = 0;
        wait = 0;
        visible = false;
    }
}
