package hamster.android.sonicwingsf;

/**
 * typeId is the object type of the shots built from these sets.
 */
final class SetBank {
    HitBoxSet[] sets;
    int typeId;

    public SetBank(HitBoxSet[] s, int t) {
        sets = s;
        typeId = t;
    }
}
