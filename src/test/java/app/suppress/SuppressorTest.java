/*
 * Runs the same checks on two kinds of suppressor. suppress must add the exception to the cause's
 * suppressed list, and createStrategy must yield a DefaultStrategy. A null cause or exception must
 * throw a NullPointerException whose message ends with that parameter's name.
 */
package app.suppress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.compat.SdkSuppressor;

import strategy.DefaultStrategy;

import org.junit.Test;

/** AbstractSuppressor's reflective path and SdkSuppressor's direct one, as subclasses use them. */
public class SuppressorTest {
  /**
   * Empty anonymous subclasses let both kinds be created, so each test loops over them with
   * identical assertions.
   */
  private final AbstractSuppressor[] suppressors = {new AbstractSuppressor() { }, new SdkSuppressor() { }};

  @Test
  public void suppressAddsTheExceptionToTheCause() {
    for (AbstractSuppressor suppressor : suppressors) {
      Throwable cause = new IllegalStateException("cause");
      Throwable exception = new RuntimeException("later");

      suppressor.suppress(cause, exception);

      assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());
      assertTrue(suppressor.createStrategy() instanceof DefaultStrategy);
    }
  }

  @Test
  public void aNullCauseOrExceptionIsRefusedByName() {
    for (AbstractSuppressor suppressor : suppressors) {
      // Only the message's ending is checked, so either the "Parameter specified as non-null"
      // wording or another prefix passes, as long as it names the parameter.
      assertTrue(assertThrows(NullPointerException.class, () -> suppressor.suppress(null, new Exception()))
          .getMessage().endsWith("cause"));
      assertTrue(assertThrows(NullPointerException.class, () -> suppressor.suppress(new Exception(), null))
          .getMessage().endsWith("exception"));
    }
  }
}
