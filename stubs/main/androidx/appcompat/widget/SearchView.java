// Stand-in for AndroidX's search view (not served here), over android.widget.SearchView.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
  /** The query listener: l as the query changes, r on submit. */
  public interface m_2 {
    boolean l(String newText);

    boolean r(String query);
  }

  public SearchView(Context context) {
    super(context);
  }

  public void setOnQueryTextListener(final m_2 listener) {
    setOnQueryTextListener(new OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return listener.r(query);
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        return listener.l(newText);
      }
    });
  }
}
