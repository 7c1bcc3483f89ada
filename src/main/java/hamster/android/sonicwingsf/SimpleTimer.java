/*
 * Only code in this package can create one, through the empty constructor.
 */
package hamster.android.sonicwingsf;

/**
 * Has no fields or behaviour, and instances carry no state.
 */
final class SimpleTimer {
    SimpleTimer() {
    }
}
