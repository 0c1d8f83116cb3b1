/*
 * Drives the shared TaskQueue singleton with tasks that record their name and thread. The checks
 * are that tasks run in enqueue order on one worker, that a null task is passed over, and that a
 * throwing task does not stop later ones. They also check that a new worker thread takes over both
 * after a throw and after the queue has emptied.
 */
package com.alipay.Alwayshavefait.Justhavepatience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /**
     * Synchronized because worker threads append while the test thread reads.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
    private final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());

    /**
     * The task waits up to 5 s on wait, records itself, counts down done, and throws only after
     * that, so boom is still recorded.
     */
    private Runnable task(final String name, final CountDownLatch wait, final CountDownLatch done) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (wait != null) {
                        wait.await(5, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ran.add(name);
                threads.add(Thread.currentThread());
                if (done != null) {
                    done.countDown();
                }
                if (name.equals("boom")) {
                    throw new IllegalStateException(name);
                }
            }
        };
    }

    @Test
    public void runsInOrderOnOneWorkerAndRestartsAfterThrow() throws Exception {
        TaskQueue queue = TaskQueue.getInstance();
        // The gate holds task a, so every later enqueue lands while the worker is busy.
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch thrown = new CountDownLatch(1);
        queue.enqueue(task("a", gate, null));
        queue.enqueue(null);
        queue.enqueue(task("b", null, null));
        queue.enqueue(task("boom", null, thrown));
        CountDownLatch after = new CountDownLatch(1);
        queue.enqueue(task("d", null, after));
        gate.countDown();
        assertTrue(thrown.await(5, TimeUnit.SECONDS));
        assertTrue(after.await(5, TimeUnit.SECONDS));
        Thread first = threads.get(0);
        // Lets the worker that ran boom finish ending before c is enqueued.
        first.join(5000);
        // d's worker must also end, so c shows whether an idle queue starts a fresh thread.
        threads.get(3).join(5000);

        CountDownLatch done = new CountDownLatch(1);
        queue.enqueue(task("c", null, done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("a", "b", "boom", "d", "c"), ran);
        // b and boom shared a's thread, and the null between them did not end that worker.
        assertSame(first, threads.get(1));
        assertSame(first, threads.get(2));
        assertNotSame(first, threads.get(3));
        assertNotSame(threads.get(3), threads.get(4));
    }
}
