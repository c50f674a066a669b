// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.internal.runner.intent;

import android.content.Intent;

import androidx.test.runner.intent.IntentMonitor;

/** Keeps the last intent started. */
public class IntentMonitorImpl implements IntentMonitor {
  private Intent lastIntent;

  public synchronized void signalIntent(Intent intent) {
    lastIntent = intent;
  }
}
