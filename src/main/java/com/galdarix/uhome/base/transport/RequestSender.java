/*
 * Sends native requests and pairs each answer with its caller by a sequence number. send stamps a
 * fresh sn, records the callback before handing the request to its NativeSender, and then arms a
 * timeout. Whichever comes first (the response from ProtocolProcessor, a send error or the
 * timeout) removes the entry and is delivered on the thread pool; anything later finds no entry.
 */
package com.galdarix.uhome.base.transport;

import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Sends requests through their native sender and matches each response to its request by sn. */
public class RequestSender {
    private static final int DEFAULT_TIMEOUT = 15;

    private static class Holder {
        private static final RequestSender instance = new RequestSender();
    }

    /**
     * Starts at 1 and grows by one per request; after Integer.MAX_VALUE it wraps round to negative
     * numbers.
     */
    private final AtomicInteger sn = new AtomicInteger(1);
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<Integer, Pending>();
    /**
     * A single timer thread that runs every timeout check.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    private static class Pending {
        final Class<? extends BasicResp> type;
        final ResponseCallback callback;

        Pending(Class<? extends BasicResp> type, ResponseCallback callback) {
            this.type = type;
            this.callback = callback;
        }
    }

    public static RequestSender getInstance() {
        return Holder.instance;
    }

    public void send(BasicReq req, ResponseCallback callback) {
        send(req, DEFAULT_TIMEOUT, callback);
    }

    /** timeout is in seconds; an unanswered request is answered with ERR_USDK_TIMEOUT. */
    public void send(BasicReq req, int timeout, ResponseCallback callback) {
        final int id = sn.getAndIncrement();
        req.setSn(id);
        Class<? extends BasicResp> type = ProtocolProcessor.getResponseType(req.getClass());
        // Recorded before sending, so a response that arrives at once still finds its entry; when
        // no response type is registered, a plain BasicResp is used.
        pending.put(id, new Pending(type == null ? BasicResp.class : type, callback));
        // The request must already carry its NativeSender.
        int ret = req.getNativeSender().sendRequest(req);
        if (ret != ErrorConst.RET_USDK_OK.getErrorId()) {
            fail(id, ret);
            return;
        }
        // The timer is not cancelled when a response arrives; it then finds no entry and does
        // nothing. A timeout of 0 or less means 15 seconds.
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                fail(id, ErrorConst.ERR_USDK_TIMEOUT.getErrorId());
            }
        }, timeout > 0 ? timeout : DEFAULT_TIMEOUT, TimeUnit.SECONDS);
    }

    private void fail(int id, int errNo) {
        Pending p = pending.remove(id);
        if (p == null) return;
        BasicResp resp;
        try {
            // Needs a no-argument constructor; if creation fails, a plain BasicResp carries the
            // error instead.
            resp = p.type.newInstance();
        } catch (Exception e) {
            resp = new BasicResp();
        }
        resp.setSn(id);
        resp.setErrNo(errNo);
        deliver(p, resp);
    }

    public void onResponse(BasicResp resp) {
        Pending p = pending.remove(resp.getSn());
        if (p != null) deliver(p, resp);
    }

    private void deliver(final Pending p, final BasicResp resp) {
        // Callbacks run on the thread pool, never on the timer thread or the parsing thread; a
        // null callback drops the answer.
        if (p.callback == null) return;
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                p.callback.onResponse(resp);
            }
        });
    }
}
