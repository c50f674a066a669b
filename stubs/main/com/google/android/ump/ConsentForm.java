// Stand-in for the consent service's consent form (not served here): its dismissal listener.
package com.google.android.ump;

public class ConsentForm {
  /** Gets the form error, or null when there was none. */
  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError error);
  }
}
