/*
 * Checks that RepeaterExecutorPool.submit runs four tasks with keys 1, -3, 1 and 5 in the order
 * submitted, all on one thread whose name starts with RepeaterThread:.
 */
package ybad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RepeaterExecutorPoolTest {

    @Test
    public void tasksOfOneKeyRunInOrderOnOneNamedThread() throws InterruptedException {
        List<String> runs = new ArrayList<>();
        // The latch makes the test read the list only after all four tasks ran; the pool thread
        // writes it, so each add is synchronized.
        CountDownLatch done = new CountDownLatch(4);
        int[] keys = {1, -3, 1, 5};
        for (int i = 0; i < keys.length; i++) {
            int task = i;
            RepeaterExecutorPool.submit(keys[i], () -> {
                synchronized (runs) {
                    runs.add(task + "@" + Thread.currentThread().getName());
                }
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each entry is a one-digit index, @ and the thread name, so substring(2) leaves just the
        // name.
        String thread = runs.get(0).substring(2);
        assertTrue(thread.startsWith("RepeaterThread:"));
        assertEquals(List.of("0@" + thread, "1@" + thread, "2@" + thread, "3@" + thread), runs);
    }
}
