/*
 * Gets a network session for the URL and records in the request statistic how long that took and
 * whether a session came back. It then lets the SessionRequester pick the session to use, given
 * the fallback URL and whether fallback is allowed. The requester then handles the request held in
 * its request context with that session.
 */
package ybad;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

/**
 * 连接任务
 *
 *          获取Session后交给请求器处理
 */

class SessionConnectTask implements Runnable {

    final SessionRequester dispatcher;

    final SessionCenter sessionCenter;

    final HttpUrl url;

    final RequestStatistic statistic;

    final HttpUrl fallbackUrl;

    final boolean allowFallback;

    SessionConnectTask(SessionRequester dispatcher, SessionCenter sessionCenter, HttpUrl url, RequestStatistic statistic, HttpUrl fallbackUrl, boolean allowFallback) {
        this.dispatcher = dispatcher;
        this.sessionCenter = sessionCenter;
        this.url = url;
        this.statistic = statistic;
        this.fallbackUrl = fallbackUrl;
        this.allowFallback = allowFallback;
    }

    @Override
    public void run() {
        Session session;

        long startTime = System.currentTimeMillis();

        // Waits up to 3000 ms. The session may be null, and resolveSession receives it as it is.
        session = sessionCenter.get(url, anet.channel.entity.c.a, 3000);
        statistic.connWaitTime = System.currentTimeMillis() - startTime;
        statistic.spdyRequestSend = (session != null);

        // 处理Session
        Session resultSession = dispatcher.resolveSession(session, sessionCenter, fallbackUrl, allowFallback);

        // 交给请求器处理
        dispatcher.handleSession(resultSession, dispatcher.requestContext.config.getRequest());
    }
}
