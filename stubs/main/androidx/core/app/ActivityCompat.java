// Stand-in for AndroidX's activity compat (not served here).
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
  /** Requests the permissions; the result reaches the activity's onRequestPermissionsResult. */
  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
