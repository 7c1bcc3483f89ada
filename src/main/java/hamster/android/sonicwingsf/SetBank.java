package hamster.android.sonicwingsf;

/**
 * total is stored as given and is not checked against sets.length.
 */
final class SetBank {
    HitBoxSet[] sets;
    int total;

    public SetBank(HitBoxSet[] s, int t) {
        sets = s;
        total = t;
    }
}
