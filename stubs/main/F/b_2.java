// Stand-in for AndroidX's activity compat (not served here).
package F;

import android.app.Activity;

public class b_2 {
  /** Requests the permissions; the result reaches the activity's onRequestPermissionsResult. */
  public static void q(Activity activity, String[] permissions, int requestCode) {
    activity.requestPermissions(permissions, requestCode);
  }
}
