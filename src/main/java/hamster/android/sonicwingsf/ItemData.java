/*
 * Plain package-visible fields with no methods. Every field is 0 until it is set.
 */
package hamster.android.sonicwingsf;

/**
 * The fighter's shared state, also read by its options as their animator.
 */
final class ItemData {
    int typeIndex;
    int mode;
    int timer;
    int frame;
    int animToggle;
    int optionCount;
    int specialFlag;
    int waitTimer;
    int fireFlags;
}
