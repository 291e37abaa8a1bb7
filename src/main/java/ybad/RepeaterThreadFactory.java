/*
 * Names each new thread "RepeaterThread:N", taking N from the pool's shared counter, which starts
 * at 0 and counts across both executors.
 */
package ybad;

import java.util.concurrent.ThreadFactory;

final class RepeaterThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        String formatName = String.format("RepeaterThread:%d", RepeaterExecutorPool.threadCounter.getAndIncrement());
        return new Thread(r, formatName);
    }
}
