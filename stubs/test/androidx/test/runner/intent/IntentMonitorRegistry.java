// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.runner.intent;

public final class IntentMonitorRegistry {
  private static IntentMonitor monitor;

  public static synchronized void registerInstance(IntentMonitor monitor) {
    IntentMonitorRegistry.monitor = monitor;
  }
}
