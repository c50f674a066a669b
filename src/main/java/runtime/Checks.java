/*
 * Static guards that throw NullPointerException with a message built from the given parameter name
 * or expression text, plus an equality test that accepts nulls.
 */
package runtime;

/**
 * Null and equality checks. A failed check throws a NullPointerException that names what was
 * null.
 */
public final class Checks {
  private Checks() {
  }

  public static void checkParameterNotNull(Object value, String paramName) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
    }
  }

  public static void checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
  }

  public static void checkExpressionNotNull(Object value, String expression) {
    if (value == null) {
      throw new NullPointerException(expression + " must not be null");
    }
  }

  public static boolean areEqual(Object first, Object second) {
    // Two nulls count as equal, a null first value with a non-null second is unequal, and a
    // non-null first value decides through its own equals.
    return first == null ? second == null : first.equals(second);
  }
}
