// Stand-in for the consent service's request parameters (not served here).
package com.google.android.ump;

public class ConsentRequestParameters {
  public static class Builder {
    public ConsentRequestParameters build() {
      return new ConsentRequestParameters();
    }
  }
}
