// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.platform.app;

import android.app.Instrumentation;
import android.os.Bundle;

/** Nothing here reads the instrumentation back, so registering keeps nothing. */
public final class InstrumentationRegistry {
  public static void registerInstance(Instrumentation instrumentation, Bundle arguments) {
  }
}
