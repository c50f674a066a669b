// Stand-in for the ads SDK's banner view (not served here): a plain placeholder where the banner
// goes. It loads nothing and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
  public AdView(Context context) {
    super(context);
    setText("Ad banner");
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.LTGRAY);
    setTextColor(Color.DKGRAY);
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdSize(AdSize adSize) {
    float density = getResources().getDisplayMetrics().density;
    setWidth((int) (adSize.width * density));
    setHeight((int) (adSize.height * density));
  }

  public void loadAd(AdRequest adRequest) {
  }
}
