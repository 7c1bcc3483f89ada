package hamster.android.sonicwingsf;

final class HitBoxSet {
    int count;
    private int id;
    EnemyPattern[] boxes;
    int flags;

    public HitBoxSet(int id2, int[][] data, int groupFlags) {
        count = data.length;
        id = id2;
        boxes = new EnemyPattern[count];
        for (int i = 0; i < count; i++) {
            // Each row needs at least six entries, or this throws. Extra entries are ignored.
            boxes[i] = new EnemyPattern(data[i][0], data[i][1], data[i][2], data[i][3], data[i][4], data[i][5]);
        }
        flags = groupFlags;
    }
}
