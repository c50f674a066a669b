/*
 * Attaches a suppressed exception to a cause through Throwable.addSuppressed, looked up once by
 * reflection when SuppressMethods loads. When the method is not found, suppress does nothing. Any
 * throwable raised by the null checks or by Method.invoke is rethrown through sneakyThrow as it
 * is, checked or not. createStrategy returns a new DefaultStrategy unless a subclass overrides it.
 */
package app.suppress;

import collections.ArrayFunctions;

import runtime.Checks;

import java.lang.reflect.Method;

public abstract class AbstractSuppressor {
  public void suppress(Throwable cause, Throwable exception) {
    try {
      Checks.checkParameterNotNull(cause, "cause");
      Checks.checkParameterNotNull(exception, "exception");
      Method method = SuppressMethods.addSuppressedMethod;
      if (method != null) {
        method.invoke(cause, exception);
      }
    } catch (Throwable thrown) {
      // The RuntimeException return type lets this be written as a throw statement, but
      // sneakyThrow always throws and never returns.
      throw sneakyThrow(thrown);
    }
  }

  public strategy.Strategy createStrategy() {
    return new strategy.DefaultStrategy();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Looks up Throwable.addSuppressed(Throwable) and Throwable.getSuppressed() by reflection.
  public static final class SuppressMethods {
    public static final SuppressMethods INSTANCE;

    public static final Method addSuppressedMethod;

    public static final Method getSuppressedMethod;

    static {
      INSTANCE = new SuppressMethods();
      Method[] methods = Throwable.class.getMethods();
      Checks.checkNotNull(methods);
      Method method = null;
      int length = methods.length;
      int index = 0;
      while (true) {
        // Reaching the end of the array means no match, so the result is null.
        if (index >= length) {
          method = null;
          break;
        }
        method = methods[index];
        if (Checks.areEqual(method.getName(), "addSuppressed")) {
          Class[] parameterTypes = method.getParameterTypes();
          Checks.checkExpressionNotNull(parameterTypes, "getParameterTypes(...)");
          // The scan stops at the first addSuppressed whose parameter types pass this check
          // against Throwable; other overloads are skipped.
          if (Checks.areEqual(ArrayFunctions.singleOrNull(parameterTypes), Throwable.class)) {
            break;
          }
        }
        index++;
      }
      addSuppressedMethod = method;
      // Reset so that getSuppressedMethod ends up null if the second scan finds no getSuppressed.
      method = null;
      int count = methods.length;
      for (int i = 0; i < count; i++) {
        Method candidate = methods[i];
        if (Checks.areEqual(candidate.getName(), "getSuppressed")) {
          method = candidate;
          break;
        }
      }
      getSuppressedMethod = method;
    }
  }
}
