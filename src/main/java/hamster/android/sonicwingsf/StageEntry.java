package hamster.android.sonicwingsf;

/**
 * Plain field bundle with no behaviour; callers fill every field.
 */
final class StageEntry {

    int spawnDelay;

    int spawnX;

    int spawnY;

    EnemyPattern[] enemyList;

    int spawnCount;

    int spawnIndex;

    GameStage spawnStatus;
}
