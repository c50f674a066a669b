/*
 * Attaches one throwable to another as suppressed. It calls Throwable.addSuppressed directly when
 * the SDK level read at class load is at least 19 or is unknown. Otherwise it falls back to the
 * reflective path in AbstractSuppressor.
 */
package app.compat;

import app.suppress.AbstractSuppressor;

import runtime.Checks;

import java.lang.reflect.Field;

public abstract class SdkSuppressor extends AbstractSuppressor {
  private final boolean isAtLeastSdk(int sdkVersion) {
    Integer num = SdkVersion.sdkInt;
    // A null level counts as new enough, so runtimes where the Android build class cannot be read
    // also take the direct addSuppressed call.
    return num == null || num.intValue() >= sdkVersion;
  }

  @Override
  public void suppress(Throwable cause, Throwable exception) {
    Checks.checkParameterNotNull(cause, "cause");
    Checks.checkParameterNotNull(exception, "exception");
    // Example: with sdkInt 18 this is false and the call goes to super.suppress; with 19 or null
    // it is true.
    if (isAtLeastSdk(19)) {
      cause.addSuppressed(exception);
    } else {
      super.suppress(cause, exception);
    }
  }

  // Reads Build.VERSION.SDK_INT by reflection; null when unavailable or not positive.
  public static final class SdkVersion {
    public static final SdkVersion INSTANCE;

    public static final Integer sdkInt;

    static {
      INSTANCE = new SdkVersion();
      Integer num = null;
      try {
        Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
        Object obj = field.get(null);
        if (obj instanceof Integer) {
          num = (Integer) obj;
        }
      } catch (Throwable ignored) {
      }
      sdkInt = (num == null || num.intValue() <= 0) ? null : num;
    }
  }
}
