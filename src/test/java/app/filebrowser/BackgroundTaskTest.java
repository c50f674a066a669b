/*
 * Checks that a BackgroundTask subclass runs its executions one after another. Each doInBackground
 * ends before the next one starts, and the progress and post-execute callbacks reach the UI list
 * in that same order. An execute after shutdown throws RejectedExecutionException, while the runs
 * accepted before shutdown still complete.
 */
package app.filebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import galtanix.apps.apkinstaller.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
  @Test
  public void runsGoOneAtATimeInOrderAndShutdownRefusesLaterOnes() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> background = Collections.synchronizedList(new ArrayList<>());
    List<String> ui = new ArrayList<>();
    BackgroundTask task = new BackgroundTask(activity) {
      @Override
      public Object doInBackground(Object... params) {
        background.add("start " + params[0]);
        try {
          // The 20 ms sleep means that, if runs could overlap, "start b" would land before "end a"
          // in the background list.
          Thread.sleep(20);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        publishProgress(params[0]);
        background.add("end " + params[0]);
        return params[0];
      }

      @Override
      public void onPreExecute() {
      }

      @Override
      public void onPostExecute(Object... result) {
        ui.add("post " + result[0]);
      }

      @Override
      public void onProgressUpdate(Object... values) {
        ui.add("progress " + values[0]);
      }
    };

    // Both runs are accepted before shutdown, so the shutdown only refuses "c".
    task.execute("a");
    task.execute("b");
    task.shutdown();
    assertThrows(RejectedExecutionException.class, () -> task.execute("c"));
    // Drives the main looper until "post b" appears, which is the last callback of the last
    // accepted run.
    Start.idleUntil(() -> ui.contains("post b"));

    assertEquals(Arrays.asList("start a", "end a", "start b", "end b"), background);
    assertEquals(Arrays.asList("progress a", "post a", "progress b", "post b"), ui);
  }
}
