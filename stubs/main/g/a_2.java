// Stand-in for AndroidX's action bar (not served here), over android.app.ActionBar.
package g;

import android.app.ActionBar;

public class a_2 {
  private final ActionBar actionBar;

  public a_2(ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  /** Shows home as up. */
  public void r(boolean showHomeAsUp) {
    actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
  }
}
