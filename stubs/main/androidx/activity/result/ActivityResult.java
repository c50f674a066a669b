// Stand-in for AndroidX's activity result (not served here).
package androidx.activity.result;

public class ActivityResult {
  private final int resultCode;

  /**
   * Holds no result Intent, unlike AndroidX, whose getData returns it.
   */
  public ActivityResult(int resultCode) {
    this.resultCode = resultCode;
  }

  public int getResultCode() {
    return resultCode;
  }
}
