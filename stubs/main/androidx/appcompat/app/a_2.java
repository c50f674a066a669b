// Stand-in for AndroidX's alert dialog (not served here): a_3, its builder, over
// android.app.AlertDialog.Builder.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a_2 {
  public static class a_3 {
    private final AlertDialog.Builder builder;

    public a_3(Context context) {
      this.builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public a_3 o(CharSequence title) {
      builder.setTitle(title);
      return this;
    }

    /** Message. */
    public a_3 h(CharSequence message) {
      builder.setMessage(message);
      return this;
    }

    /** Positive button. */
    public a_3 l(int textId, DialogInterface.OnClickListener listener) {
      builder.setPositiveButton(textId, listener);
      return this;
    }

    /** Negative button. */
    public a_3 j(CharSequence text, DialogInterface.OnClickListener listener) {
      builder.setNegativeButton(text, listener);
      return this;
    }

    /** Items; the listener gets the index of the one tapped. */
    public a_3 g(CharSequence[] items, DialogInterface.OnClickListener listener) {
      builder.setItems(items, listener);
      return this;
    }

    /** Creates the dialog. */
    public AlertDialog a() {
      return builder.create();
    }
  }
}
