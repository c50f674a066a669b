// Stand-in for the consent service's consent information (not served here): the information
// update succeeds at once, with no network, after which ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }

  private boolean updated;

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    updated = true;
    onSuccess.onConsentInfoUpdateSuccess();
  }

  public boolean canRequestAds() {
    return updated;
  }
}
