// Stand-in for androidx.test, which no registry here serves: Robolectric 4.18.1 loads this class.
package androidx.test.runner.intent;

/** No stubber is ever registered here, so started intents get no canned result. */
public final class IntentStubberRegistry {
  public static boolean isLoaded() {
    return false;
  }

  public static IntentStubber getInstance() {
    throw new IllegalStateException("No IntentStubber is registered");
  }
}
