/*
 * Runs a task lifecycle on a single-thread executor owned by each instance. execute calls
 * onPreExecute on the calling thread, then runs doInBackground on the worker thread. The result is
 * posted through handler to the main Looper and then through activity.runOnUiThread, which runs it
 * at once because it is already on the UI thread. publishProgress delivers values to
 * onProgressUpdate on the UI thread.
 */
package app.filebrowser;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask {

    public Activity activity;
    public ExecutorService executor;
    public Handler handler;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
        // One worker thread per instance, so several execute calls on the same instance run their
        // background work one after another in call order.
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract Object doInBackground(Object... params);

    public abstract void onPreExecute();

    public abstract void onPostExecute(Object... result);

    public abstract void onProgressUpdate(Object... values);

    public void start(final Object... params) {
        execute(params);
    }

    public final void deliverProgress(Object[] values) {
        onProgressUpdate(values);
    }

    public final void deliverResult(Object result) {
        // result has static type Object, so varargs wraps it in a one-element array and
        // onPostExecute finds it at index 0, even when it is itself an array.
        onPostExecute(result);
    }

    public final void postResult(final Object result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliverResult(result);
            }
        });
    }

    public final void doInBackgroundTask(final Object[] params) {
        // Runs on the worker thread; an exception thrown here ends the task before any result is
        // posted.
        final Object result = doInBackground(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                postResult(result);
            }
        });
    }

    public void publishProgress(final Object... values) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deliverProgress(values);
            }
        });
    }

    public void shutdown() {
        // Work already queued still runs, but a later execute call is rejected by the executor
        // with RejectedExecutionException.
        executor.shutdown();
    }
    public final void execute(final Object... params) {
        // Runs on the calling thread before the background work starts.
        onPreExecute();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackgroundTask(params);
            }
        });
    }
}
