/*
 * Wraps a table as EnemyPatterns, one per row built from its first six columns, keeping the row
 * count, an id and a move type.
 */
package hamster.android.sonicwingsf;

final class HitBoxSet {
    int count;
    private int id;
    EnemyPattern[] patterns;
    int moveType;

    public HitBoxSet(int id2, int[][] data, int type) {
        count = data.length;
        id = id2;
        patterns = new EnemyPattern[count];
        for (int i = 0; i < count; i++) {
            patterns[i] = new EnemyPattern(data[i][0], data[i][1], data[i][2], data[i][3], data[i][4], data[i][5]);
        }
        moveType = type;
    }
}
