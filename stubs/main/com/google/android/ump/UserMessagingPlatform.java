// Stand-in for the consent service's entry point (not served here).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
  /** The consent information. */
  public static ConsentInformation getConsentInformation(Context context) {
    // A fresh instance each call, unlike the SDK's shared one.
    return new ConsentInformation();
  }

  /** Loads and shows the consent form if one is required: none is, so it is dismissed at once. */
  public static void loadAndShowConsentFormIfRequired(Activity activity,
      ConsentForm.OnConsentFormDismissedListener onDismissed) {
    onDismissed.onConsentFormDismissed(null);
  }
}
