/*
 * Spreads tasks over two single-thread executors chosen by key, so tasks with the same key run one
 * at a time in the order they were submitted.
 */
package ybad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RepeaterExecutorPool {

    private static final int CORE_POOL_COUNT = 2;

    private static final ExecutorService[] executors;

    static {
        executors = new ExecutorService[CORE_POOL_COUNT];
        for (int i = 0; i < CORE_POOL_COUNT; i++) {
            executors[i] = Executors.newSingleThreadExecutor(new RepeaterThreadFactory());
        }
    }

    static AtomicInteger threadCounter = new AtomicInteger(0);

    public static void submit(int key,Runnable task) {
        // Math.abs keeps negative keys in range: a key of -3 gives -3 % 2 = -1, so index 1.
        int index = Math.abs(key % CORE_POOL_COUNT);
        executors[index].submit(task);
    }

}
