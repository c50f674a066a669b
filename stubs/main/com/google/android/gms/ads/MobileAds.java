// Stand-in for the ads SDK's entry point (not served here): initializing reports completion at
// once, with no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class MobileAds {
  public interface InitializationListener {
    void onInitializationComplete(InitializationStatus status);
  }

  public static void initialize(Context context, InitializationListener listener) {
    listener.onInitializationComplete(new InitializationStatus());
  }
}
