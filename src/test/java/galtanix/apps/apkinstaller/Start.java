package galtanix.apps.apkinstaller;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.filebrowser.R;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: the host's part for the app, with Robolectric as the host. It gives the device an
 * external storage volume, launches MainActivity on the folder in EXTERNAL_STORAGE, lets the scan
 * finish, prints what the screen shows and saves a picture of the window to the file that the
 * system property screen.png names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  public static void main(String[] args) {
    // Runs the show test outside a build tool; the exit code is 0 only if it passed.
    org.junit.runner.Result result = new JUnitCore().run(Start.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Runs the main looper until the condition holds, as work from other threads reaches it. */
  public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    // 1000 rounds of about 10 ms each give roughly ten seconds before failing.
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      // Sleeping gives other threads time to post their results to the looper.
      Thread.sleep(10);
    }
    throw new AssertionError("timed out");
  }

  /** Runs the main looper until the scan that MainActivity started has ended. */
  public static void waitForScan(MainActivity activity) throws InterruptedException {
    // Both the first load's progress bar and any pull refresh must have stopped.
    idleUntil(() -> activity.progressBar.getVisibility() == View.GONE && !activity.swipeRefresh.isRefreshing());
  }

  @Test
  public void show() throws Exception {
    ShadowEnvironment.addExternalDir("sdcard");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitForScan(activity);

    System.out.println("Folder: " + System.getenv("EXTERNAL_STORAGE"));
    System.out.println(activity.getTitle());
    System.out.println(activity.romText.getText());
    System.out.println(activity.totalText.getText());
    for (int i = 0; i < activity.adapter.getCount(); i++) {
      System.out.println("  " + row(activity, i));
    }
    if (activity.emptyText.getVisibility() == View.VISIBLE) {
      System.out.println(activity.emptyText.getText());
    }

    View window = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(System.getProperty("screen.png"))) {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture of the window: " + System.getProperty("screen.png"));
  }

  /** A row's texts as the list shows them: path | name | size | installed label. */
  public static String row(MainActivity activity, int position) {
    // A fresh view each time, so the texts come from binding alone.
    View row = activity.adapter.getView(position, null, activity.listView);
    // The ids do not match their contents: folder_name holds the path, selected_files the name,
    // folder_date the installed label.
    return text(row, R.id.folder_name) + " | " + text(row, R.id.selected_files) + " | "
        + text(row, R.id.folder_size) + " | " + text(row, R.id.folder_date);
  }

  private static CharSequence text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText();
  }
}
