// Stand-in for AndroidX's pull-to-refresh layout (not served here): it holds one list; a pull
// down while the list is at its top starts refreshing and calls the listener, and a dot in the
// first scheme colour shows while it refreshes.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
  public interface OnRefreshListener {
    /** Called when a pull starts refreshing. */
    void onRefresh();
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int touchSlop;
  private OnRefreshListener listener;
  private boolean refreshing;
  private float downY;

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    paint.setColor(Color.GRAY);
    setWillNotDraw(false);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    this.listener = listener;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
    invalidate();
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public void setColorSchemeResources(int... colorResIds) {
    // Only the first colour is used; AndroidX cycles through them all.
    paint.setColor(getContext().getColor(colorResIds[0]));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return pulled(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    pulled(event);
    return true;
  }

  // True when this event completes a pull down from a list at its top.
  private boolean pulled(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
        && event.getY() - downY > touchSlop
        && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
      // Starts past touch slop while moving; AndroidX starts on release past its trigger distance.
      setRefreshing(true);
      if (listener != null) {
        listener.onRefresh();
      }
      return true;
    }
    return false;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (refreshing) {
      float radius = 12 * getResources().getDisplayMetrics().density;
      canvas.drawCircle(getWidth() / 2f, radius * 2, radius, paint);
    }
  }
}
