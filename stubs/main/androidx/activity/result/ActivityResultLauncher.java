// Stand-in for AndroidX's activity-result launcher (not served here).
package androidx.activity.result;

public interface ActivityResultLauncher<I> {
  /** Starts the activity for a result. */
  void launch(I input);
}
