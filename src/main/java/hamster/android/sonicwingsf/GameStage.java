/*
 * Every field starts at Java's default value (0, false or null) until Fighter sets it. Stage reads
 * powerLevel, maxLevel, bombs and bombSlots when it applies items, and score when it updates the
 * best score. It also sets shotDisabled and autoMove from the script locks. Nothing here keeps the
 * fields consistent with each other.
 */
package hamster.android.sonicwingsf;

/**
 * The player's record: score, ships, bombs, power level and shot state. Plain fields with no
 * behaviour; Fighter fills them, and objects the player fires carry it as their owner so that
 * kills credit its score.
 */
final class GameStage {
    long score;
    long lastScore;
    int shipsLeft;
    int gameOver;
    boolean killed;
    int invincible;
    boolean autoMove;
    boolean tiltLocked;
    long tilt;
    int direction;
    IntPoint[] moveSpeeds;
    long moveX;
    long moveY;
    int frameCount;
    byte fighterType;
    int objectId;
    int shotType;
    int optionPattern;
    int bombType;
    int subWeaponType;
    int maxShots;
    int levelDownInterval;
    int shotPower;
    int shotDelay;
    int burstLength;
    int bombStock;
    int maxLevel;
    int bombSlots;
    int bombs;
    int powerLevel;
    int levelDownCounter;
    int shotCount;
    int shotWait;
    int burstLeft;
    boolean shotDisabled;
    int chargeCount;
    int chargeLevel;
    int chainBonus;
    int chainTimer;
    int chainCount;
    int bonusCount;
    int bonusTimer;
    int mode;
    boolean holdFlag;
    boolean alertFlag;
    boolean inputFlag;
}
