// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.internal.runner.intent;

import android.content.Intent;

import androidx.test.runner.intent.IntentMonitor;

/** Nothing here listens for started intents, so a signal is not kept. */
public class IntentMonitorImpl implements IntentMonitor {
  public void signalIntent(Intent intent) {
  }
}
