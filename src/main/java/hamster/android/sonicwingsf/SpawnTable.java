/*
 * Bundles a list, a limit and a kind, set once by the constructor. The fields stay
 * package-visible.
 */
package hamster.android.sonicwingsf;

/**
 * entries may be null. limit is the most objects alive at once, kind the object kind built.
 */
final class SpawnTable {
    CodeEntry[] entries;
    int limit;
    int kind;

    public SpawnTable(CodeEntry[] e, int l, int k) {
        entries = e;
        limit = l;
        kind = k;
    }
}
