// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.internal.runner.lifecycle;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.Stage;

import java.util.WeakHashMap;

/** Keeps each activity's latest stage. */
public class ActivityLifecycleMonitorImpl implements ActivityLifecycleMonitor {
  private final WeakHashMap<Activity, Stage> stages = new WeakHashMap<>();

  public synchronized void signalLifecycleChange(Stage stage, Activity activity) {
    stages.put(activity, stage);
  }
}
