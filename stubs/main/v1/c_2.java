// Stand-in for the consent service's consent information (not served here): the information
// update succeeds at once, with no network, after which ads may be requested.
package v1;

import android.app.Activity;

public class c_2 {
  public interface UpdateListener {
    void onConsentInfoUpdated();
  }

  /** Gets the form error, or null when there was none. */
  public interface ErrorListener {
    void onError(e_2 error);
  }

  private boolean updated;

  public void requestConsentInfoUpdate(Activity activity, d_2 parameters, UpdateListener onSuccess, ErrorListener onFailure) {
    updated = true;
    onSuccess.onConsentInfoUpdated();
  }

  public boolean canRequestAds() {
    return updated;
  }
}
