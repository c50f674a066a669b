// Stand-in for a toast helper (not served here).
package L1;

import android.content.Context;
import android.widget.Toast;

public class e_2 {
  public static Toast b(Context context, CharSequence text) {
    return Toast.makeText(context, text, Toast.LENGTH_SHORT);
  }
}
