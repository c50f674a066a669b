// Stand-in for AndroidX's activity-result launcher (not served here).
package d;

import android.content.Intent;

public interface b_2 {
  /** Starts the activity for a result. */
  void a(Intent intent);
}
