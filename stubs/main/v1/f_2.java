// Stand-in for the consent service's entry point (not served here).
package v1;

import android.app.Activity;
import android.content.Context;

public class f_2 {
  /** The consent information. */
  public static c_2 a(Context context) {
    return new c_2();
  }

  /** Loads and shows the consent form if one is required: none is, so it is dismissed at once. */
  public static void b(Activity activity, c_2.ErrorListener onDismissed) {
    onDismissed.onError(null);
  }
}
