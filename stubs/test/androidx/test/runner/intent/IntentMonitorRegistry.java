// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.runner.intent;

/** Nothing here reads the monitor back, so registering keeps nothing. */
public final class IntentMonitorRegistry {
  public static void registerInstance(IntentMonitor monitor) {
  }
}
