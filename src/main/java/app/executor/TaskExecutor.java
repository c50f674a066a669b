/*
 * Declares main-thread and serial executors that callers obtain without knowing their
 * implementation.
 */
package app.executor;

import concurrent.SerialExecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
  Executor getMainExecutor();

  void executeSerially(Runnable runnable);

  SerialExecutor getSerialExecutor();
}
