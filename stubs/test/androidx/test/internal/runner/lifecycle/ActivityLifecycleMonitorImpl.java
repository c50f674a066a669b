// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.internal.runner.lifecycle;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.Stage;

/** Nothing here asks for activities by stage, so a change is not kept. */
public class ActivityLifecycleMonitorImpl implements ActivityLifecycleMonitor {
  public void signalLifecycleChange(Stage stage, Activity activity) {
  }
}
