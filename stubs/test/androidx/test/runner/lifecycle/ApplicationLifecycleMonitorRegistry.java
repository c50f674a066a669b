// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.runner.lifecycle;

public final class ApplicationLifecycleMonitorRegistry {
  private static ApplicationLifecycleMonitor monitor;

  public static synchronized void registerInstance(ApplicationLifecycleMonitor monitor) {
    ApplicationLifecycleMonitorRegistry.monitor = monitor;
  }
}
