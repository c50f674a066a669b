/*
 * Checks DefaultTaskExecutor's two paths under Robolectric. Work given to the main executor waits
 * until the main looper is idled and then runs on the looper's thread. Serial work runs in
 * submission order with no two tasks overlapping, even on a four-thread pool, whether it is
 * submitted through executeSerially or through getSerialExecutor.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultTaskExecutorTest {
  @Test
  public void theMainExecutorQueuesOnTheMainLooperEvenFromIt() {
    DefaultTaskExecutor executor = new DefaultTaskExecutor(Executors.newSingleThreadExecutor());
    List<Thread> ran = new ArrayList<>();

    executor.getMainExecutor().execute(() -> ran.add(Thread.currentThread()));
    // The test body runs on the main looper's thread, yet the task must not run inline: it stays
    // queued until the looper is idled on the next line.
    assertTrue(ran.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Collections.singletonList(Looper.getMainLooper().getThread()), ran);
  }

  @Test
  public void workRunsOneAtATimeInOrderOnTheGivenExecutor() throws Exception {
    DefaultTaskExecutor executor = new DefaultTaskExecutor(Executors.newFixedThreadPool(4));
    List<Integer> order = Collections.synchronizedList(new ArrayList<>());
    AtomicInteger running = new AtomicInteger();
    AtomicBoolean overlapped = new AtomicBoolean();
    CountDownLatch done = new CountDownLatch(10);
    List<Integer> expected = new ArrayList<>();

    for (int i = 0; i < 10; i++) {
      final int index = i;
      Runnable work = () -> {
        // Each task raises the running count on entry, so a value above 1 means another task is
        // still inside. The compareAndSet only succeeds while the flag is false, so once an
        // overlap sets it to true it stays true.
        overlapped.compareAndSet(false, running.incrementAndGet() > 1);
        try {
          // The short sleep widens the window in which a second pool thread could enter if tasks
          // were not serialized.
          Thread.sleep(2);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        order.add(index);
        running.decrementAndGet();
        done.countDown();
      };
      // Even indexes go through executeSerially and odd ones through the exposed serial executor,
      // so the order check 0, 1, 2 … 9 shows that both feed a single queue.
      if (i % 2 == 0) {
        executor.executeSerially(work);
      } else {
        executor.getSerialExecutor().execute(work);
      }
      expected.add(i);
    }

    // Waits up to ten seconds for all ten countdowns; a timeout fails the assertTrue before the
    // order is compared.
    assertTrue(done.await(10, TimeUnit.SECONDS));
    assertEquals(expected, order);
    assertFalse(overlapped.get());
  }
}
