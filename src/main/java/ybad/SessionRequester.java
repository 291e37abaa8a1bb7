/*
 * Runnable that sends one anet Request. run hands the request, its URL, the fallback URL and the
 * fallback flag to a SessionConnectTask, together with this requester and the SessionCenter
 * singleton, and runs that task on the calling thread. resolveSession picks a session, falling
 * back when allowed, and handleSession sends the request on it or reports the failure to the
 * callback.
 */
package ybad;

import anet.channel.RequestCb;
import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.c;
import anet.channel.request.Request;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;

/**
 * 请求器：取得 Session 后发送一个 anet 请求
 */
class SessionRequester implements Runnable {

    final RequestContext requestContext;

    final RequestCb callback;

    final HttpUrl fallbackUrl;

    final boolean allowFallback;

    SessionRequester(Request request, RequestCb callback, HttpUrl fallbackUrl, boolean allowFallback) {
        // The request is wrapped twice, in a RequestConfig inside a RequestContext, and read back
        // out in run.
        this.requestContext = new RequestContext(new RequestConfig(request));
        this.callback = callback;
        this.fallbackUrl = fallbackUrl;
        this.allowFallback = allowFallback;
    }

    @Override
    public void run() {
        Request request = requestContext.config.getRequest();
        new SessionConnectTask(this, SessionCenter.getInstance(), request.getHttpUrl(), request.a, fallbackUrl, allowFallback).run();
    }

    /**
     * 没有 Session 且允许降级时，改用降级地址的 Session
     */
    Session resolveSession(Session session, SessionCenter sessionCenter, HttpUrl fallbackUrl, boolean allowFallback) {
        // All three conditions must hold; otherwise the given session, possibly null, comes back
        // unchanged.
        if (session == null && allowFallback && fallbackUrl != null) {
            return sessionCenter.get(fallbackUrl, c.a, 3000);
        }
        return session;
    }

    void handleSession(Session session, Request request) {
        if (session == null) {
            // A null session still ends the request through callback.onFinish, with the
            // session-invalid error code and its message.
            callback.onFinish(ErrorConstant.ERROR_SESSION_INVALID, ErrorConstant.getErrMsg(ErrorConstant.ERROR_SESSION_INVALID), request.a);
            return;
        }
        session.request(request, callback);
    }

    static class RequestContext {
        final RequestConfig config;

        RequestContext(RequestConfig config) {
            this.config = config;
        }
    }

    static class RequestConfig {
        private final Request request;

        RequestConfig(Request request) {
            this.request = request;
        }

        Request getRequest() {
            return request;
        }
    }
}
