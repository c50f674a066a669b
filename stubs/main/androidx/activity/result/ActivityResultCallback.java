// Stand-in for AndroidX's activity-result callback (not served here).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
  void onActivityResult(O result);
}
