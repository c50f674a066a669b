package collections;

public final class ArrayFunctions {
  private ArrayFunctions() {
  }

  /**
   * The only element of the array, or null when it has none or more than one.
   */
  public static <T> T singleOrNull(T[] array) {
    // A null array throws NullPointerException here rather than giving null.
    return array.length == 1 ? array[0] : null;
  }
}
