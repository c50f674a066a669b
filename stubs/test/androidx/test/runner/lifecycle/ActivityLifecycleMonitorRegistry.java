// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.runner.lifecycle;

public final class ActivityLifecycleMonitorRegistry {
  private static ActivityLifecycleMonitor monitor;

  public static synchronized void registerInstance(ActivityLifecycleMonitor monitor) {
    ActivityLifecycleMonitorRegistry.monitor = monitor;
  }

  public static synchronized ActivityLifecycleMonitor getInstance() {
    // Null when none is registered; androidx.test throws instead.
    return monitor;
  }
}
