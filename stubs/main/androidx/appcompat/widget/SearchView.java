// Stand-in for AndroidX's search view (not served here): android.widget.SearchView, whose query
// listener it shares.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
  public SearchView(Context context) {
    super(context);
  }
}
