// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.internal.runner.lifecycle;

import android.app.Application;

import androidx.test.runner.lifecycle.ApplicationLifecycleMonitor;
import androidx.test.runner.lifecycle.ApplicationStage;

import java.util.WeakHashMap;

/** Keeps each application's latest stage. */
public class ApplicationLifecycleMonitorImpl implements ApplicationLifecycleMonitor {
  private final WeakHashMap<Application, ApplicationStage> stages = new WeakHashMap<>();

  public synchronized void signalLifecycleChange(Application application, ApplicationStage stage) {
    stages.put(application, stage);
  }
}
