/*
 * Subclass of com.openfeint.api.c that stores the given activity and adds nothing else.
 */
package hamster.android.sonicwingsf;

final class InitCallback extends com.openfeint.api.c {
  private SonicWingsActivity activity;
  InitCallback(SonicWingsActivity activity) {
    this.activity = activity;
  }
}
