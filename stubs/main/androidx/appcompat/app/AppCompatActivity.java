// Stand-in for AndroidX's activity base (not served here), over android.app.Activity: the action
// bar and activity results, with only the members that MainActivity calls.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
  // A callback's request code is its index here.
  private final List<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

  /** The action bar, or null when the theme has none. */
  public ActionBar getSupportActionBar() {
    android.app.ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new ActionBar(actionBar);
  }

  /** Registers for an activity result; the launcher starts an activity for a result. */
  public ActivityResultLauncher<Intent> registerForActivityResult(
      ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
    // Registering works at any point here; AndroidX throws once the activity has started.
    final int requestCode = resultCallbacks.size();
    resultCallbacks.add(callback);
    return intent -> startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
      resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode));
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
