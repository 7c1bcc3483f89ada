/*
 * Sets the activity's result code: b() sets RESULT_CANCELED and a() sets RESULT_OK, as overrides
 * of com.openfeint.api.a.j.
 */
package hamster.android.sonicwingsf;

import android.app.Activity;

final class ScoreCallback extends com.openfeint.api.a.j {
  private SonicWingsActivity activity;
  ScoreCallback(SonicWingsActivity activity) {
    this.activity = activity;
  }
  
  public void b() {
    activity.setResult(Activity.RESULT_CANCELED);
  }
  
  public void a() {
    activity.setResult(Activity.RESULT_OK);
  }
}
