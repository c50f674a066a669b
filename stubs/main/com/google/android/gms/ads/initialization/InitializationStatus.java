// Stand-in for the ads SDK's initialization status (not served here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
