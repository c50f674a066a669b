/*
 * Supplies two executors. One posts runnables to the main thread's Looper through mainHandler, and
 * both getMainExecutor and postToMainThread use it. The other is a single SerialExecutor wrapping
 * the diskIO executor given at construction, which serves both executeSerially and
 * getSerialExecutor.
 */
package app.executor;

import concurrent.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {
  public final Executor mainExecutor = new Executor() {
    @Override // java.util.concurrent.Executor
    public void execute(Runnable command) {
      DefaultTaskExecutor.this.postToMainThread(command);
    }
  };

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final SerialExecutor serialExecutor;

  /**
   * All executeSerially work goes through this one serial executor wrapping diskIO.
   */
  public DefaultTaskExecutor(Executor diskIO) {
    this.serialExecutor = new SerialExecutor(diskIO);
  }

  @Override
  public Executor getMainExecutor() {
    return this.mainExecutor;
  }

  @Override
  public void executeSerially(Runnable runnable) {
    this.serialExecutor.execute(runnable);
  }

  @Override
  public SerialExecutor getSerialExecutor() {
    return this.serialExecutor;
  }

  public void postToMainThread(Runnable runnable) {
    // Handler.post always enqueues, so the runnable runs later even when this is called from the
    // main thread.
    this.mainHandler.post(runnable);
  }
}
