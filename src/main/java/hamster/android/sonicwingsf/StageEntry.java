/*
 * Data record grouping a graphic, position, patterns, a count, power and an owning GameStage.
 */
package hamster.android.sonicwingsf;

final class StageEntry {

    int graphic;

    int x;

    int y;

    EnemyPattern[] patterns;

    int patternCount;

    int power;

    GameStage owner;
}
