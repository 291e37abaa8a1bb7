/*
 * When run, hands the SessionRequester to the networking library's thread pool as a high-priority
 * task instead of running it on the current thread.
 */
package ybad;

import anet.channel.thread.ThreadPoolExecutorFactory;

/**
 * 以高优先级提交到线程池执行
 */

class PriorityTaskRunner implements Runnable {

    final SessionRequester dispatcher;

    PriorityTaskRunner(SessionRequester dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        ThreadPoolExecutorFactory.submitPriorityTask(dispatcher, ThreadPoolExecutorFactory.Priority.HIGH);
    }
}
