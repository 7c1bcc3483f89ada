/*
 * Plain holder of per-object counters, flags and two sequence tables, with package access and no
 * behaviour of its own.
 */
package hamster.android.sonicwingsf;

/**
 * Per-object counters and state. Everything starts at zero, null or false except returnSeq.
 */
final class ObjectState {
    int angleFrames;
    int angleFromRotation;
    /**
     * mainSequence and secondSequence are two-level int tables and stay null until assigned.
     */
    int secondSequence[][];
    int updateCount;
    int aimAtPlayer;
    public boolean customShadow;
    int repeatCount;
    int mainSequence[][];
    int returnIndex;
    int secondWait;
    int rotationBase;
    int loopCount;
    int hits;
    int returnSeq;
    int followPlayer;
    int pinnedToPlayer;
    int shotsFollowFrame;
    int frameBase;
    int spareCounter;
    int spareValue;
    int spareFlag;
    int aimAngle;
    int turns;
    int mainWait;

    public ObjectState() {
        mainSequence = null;
        secondSequence = null;
        aimAngle = 0;
        aimAtPlayer = 0;
        followPlayer = 0;
        shotsFollowFrame = 0;
        angleFrames = 0;
        angleFromRotation = 0;
        // returnSeq is the only field set away from its default; every other assignment here
        // matches what Java would give anyway.
        returnSeq = -1;
        updateCount = 0;
        rotationBase = 0;
        secondWait = 0;
        loopCount = 0;
        returnIndex = 0;
        pinnedToPlayer = 0;
        repeatCount = 0;
        spareValue = 0;
        spareFlag = 0;
        frameBase = 0;
        spareCounter = 0;
        turns = 0;
        hits = 0;
        mainWait = 0;
        customShadow = false;
    }
}
