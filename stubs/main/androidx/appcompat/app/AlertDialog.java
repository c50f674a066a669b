// Stand-in for AndroidX's alert dialog (not served here): its builder is
// android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
  public static class Builder extends android.app.AlertDialog.Builder {
    public Builder(Context context) {
      super(context);
    }
  }
}
