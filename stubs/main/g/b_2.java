// Stand-in for AndroidX's activity base (not served here), over android.app.Activity: the action
// bar and activity results, with only the members that MainActivity calls.
package g;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends Activity {
  // A callback's request code is its index here.
  private final List<d.a_2> resultCallbacks = new ArrayList<>();

  /** The action bar, or null when the theme has none. */
  public a_2 n0() {
    ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new a_2(actionBar);
  }

  /** Registers for an activity result; the launcher starts an activity for a result. */
  public d.b_2 V(e.c_2 contract, d.a_2 callback) {
    final int requestCode = resultCallbacks.size();
    resultCallbacks.add(callback);
    return intent -> startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
      resultCallbacks.get(requestCode).a(new ActivityResult(resultCode));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
