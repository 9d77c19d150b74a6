/*
 * Runs the system ping command against each URL in a list on a background task, parses its text
 * output into one uSDKPingResult per URL and delivers the list through a CallbackActuator. One
 * shared instance holds the actuator of the latest run and a synchronized state flag. pingWithURLs
 * creates the actuator and starts the work. tryPingWithUrls walks the URLs and, between URLs and
 * between output lines, checks both the flag and whether its actuator is still the current one.
 * stopPing sets the flag and reports ERR_USDK_PING_IS_STOPED to a pending actuator, and
 * parsePingResult copies reply, summary and rtt lines into the current result.
 */
package com.galdarix.uhome.usdk.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.usdk.api.callback.CallbackActuator;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ping操作
 */
public class uSDKPing {

    /**
     * STATE_STARTED is set only when a ping run begins; stopPing and the end of the current run
     * set STATE_STOP, which the worker loop polls to abort.
     */
    public enum State {
        STATE_STARTED,
        STATE_STOP,
    }

    /**
     * Passed to ping as -c and -s; the packet length is also stored in every result, and nothing
     * in this class changes either value.
     */
    private int pingPkgCount = 3;
    private int pingPkgLength = 64;

    private State state;

    /**
     * Taken just before each ping process starts; every reply line of that URL gets it as its
     * start time, so per-reply durations are measured from process launch rather than from each
     * packet.
     */
    private long mStartTime;

    /**
     * Starts stopped, so no run counts as active before the first pingWithURLs.
     */
    private uSDKPing() {
        setState(State.STATE_STOP);
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes it a single instance.
     */
    private static class SingletonHolder {
        private static uSDKPing instance = new uSDKPing();
    }

    /**
     * The flag is written by the ping worker and by stopPing's background task, so both accessors
     * share the instance monitor that pingWithURLs also locks.
     */
    private synchronized void setState(State state) {
        this.state = state;
    }

    private synchronized State getState() {
        return state;
    }

    /**
     * 获取操作的单例对象
     *
     * @return uSDKPing
     */
    public static uSDKPing getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Actuator of the most recent run; a worker compares its own actuator to this field to notice
     * that a newer run has replaced it.
     */
    private CallbackActuator<List<uSDKPingResult>> callbackActuator;

    /**
     * A run counts as in progress until its actuator reports it is no longer pending, whether
     * through the worker's result or stopPing's error.
     */
    private boolean inPing() {
        return callbackActuator != null && callbackActuator.isPending();
    }

    /**
     * 发起Ping操作,查询Url列表的响应速度
     *
     * @param urls     查询网络响应速度的Url列表
     * @param callback 查询结果的回调
     */
    public synchronized void pingWithURLs(final List<String> urls,
                             IuSDKResultCallback<List<uSDKPingResult>> callback) {
        // A second call while one is pending fails on a pool thread rather than synchronously, and
        // the running ping is left alone.
        if (inPing()) {
            final IuSDKResultCallback callback1 = callback;
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback1.onFail(uSDKErrorConst.ERR_USDK_PING_IS_IN_WORKING);
                }
            });
        } else {
            // The new actuator goes into the shared field and a local; the task keeps the local so
            // it can later tell whether it is still the current run.
            final CallbackActuator<List<uSDKPingResult>> actuator = callbackActuator = new CallbackActuator<List<uSDKPingResult>>(callback);
            new AsyncTask<Void, Void, OperationResult<List<uSDKPingResult>>>() {
                @Override
                protected OperationResult<List<uSDKPingResult>> doInBackground(Void... aVoid) {
                    return tryPingWithUrls(urls, actuator);
                }

                @Override
                protected void onPostExecute(OperationResult<List<uSDKPingResult>> result) {
                    actuator.notifyResult(result.getError(), result.getData());
                }
            }.execute();
        }
    }

    private OperationResult<List<uSDKPingResult>> tryPingWithUrls(List<String> urls, CallbackActuator<List<uSDKPingResult>> actuator) {
        OperationResult<List<uSDKPingResult>> result = new OperationResult<List<uSDKPingResult>>();

        // An unstarted SDK or an empty or all-empty URL list fails here, before the state flag
        // changes.
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setData((List<uSDKPingResult>)null);
            result.setError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }

        if (CollectionUtil.isEmpty(urls) || isListContentBlank(urls)) {
            result.setData((List<uSDKPingResult>)null);
            result.setError(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }

        // Early returns above leave the state untouched. The stop branch below returns once a stop
        // or a newer run has begun, and only the current run sets STOP at its end.
        setState(State.STATE_STARTED);

        // Results accumulate across URLs; after each URL that was not stopped, result's data is
        // set to this growing list with RET_USDK_OK.
        List<uSDKPingResult> sdkPingResults = new ArrayList<uSDKPingResult>();
        for (String url : urls) {
            // With three URLs and stopPing during the second, that URL's output loop throws, and
            // this check then returns before the third with null data.
            if (getState() == State.STATE_STOP || actuator != callbackActuator) {
                Logger.d("tryPingWithUrls be stopped");
                result.setData((List<uSDKPingResult>)null);
                result.setError(uSDKErrorConst.ERR_USDK_PING_IS_STOPED);
                return result;
            }
            uSDKPingResult sdkPingResult = new uSDKPingResult();
            sdkPingResult.setUrl(url);
            sdkPingResult.setPacketLength(pingPkgLength);
            // Only an all-empty list is rejected earlier, so single empty entries reach here and
            // are skipped with no ping and no result.
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            StringBuffer tmpInfo = new StringBuffer();

            Process p = null;
            BufferedReader reader = null;
            InputStream is = null;

            try {
                mStartTime = System.currentTimeMillis();

                // Text form of the command, used only in the log line after the process exits.
                String exec = String.format("ping -c %d -s %d %s",
                        pingPkgCount, pingPkgLength, url);
                // 参数以数组传递，url中的空白不会被拆成额外的ping参数
                String[] command = {"ping", "-c", String.valueOf(pingPkgCount),
                        "-s", String.valueOf(pingPkgLength), url.trim()};
                p = Runtime.getRuntime().exec(command);
                is = p.getInputStream();

                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;

                while ((line = reader.readLine()) != null) {
                    Logger.d("tryPingWithUrls line<%s> state<%s>", line, getState());
                    // Checked before each line is parsed, so a stop takes effect at the next line
                    // ping prints; the finally block then ends the process.
                    if(getState() == State.STATE_STOP || actuator != callbackActuator){
                        throw new PingInterruptedException();
                    }
                    tmpInfo.append(line);
                    // A fresh sequence object for every line; it is stored in the result only when
                    // the line is a reply.
                    PingSequenceResult sdkPingSequenceResult = new PingSequenceResult();
                    parsePingResult(line, sdkPingResult, sdkPingSequenceResult);
                }

                int status = p.waitFor();
                Logger.i("tryPingWithUrls exec<%s> status<%s>", exec, status);
                Logger.i("tryPingWithUrls buffer<%s>", tmpInfo.toString());
            } catch (PingInterruptedException e) {
                Logger.d("tryPingWithUrls be stopped");
                result.setData((List<uSDKPingResult>)null);
                result.setError(uSDKErrorConst.ERR_USDK_PING_IS_STOPED);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Destroying the process here ends ping even when reading stopped early.
                if (p != null) {
                    p.destroy();
                }
            }

            // Only the stop path sets ERR_USDK_PING_IS_STOPED, so a stopped URL adds nothing, and
            // the next loop check returns with null data.
            if(result.getError() != uSDKErrorConst.ERR_USDK_PING_IS_STOPED) {
                Logger.d("sdkPingResult <%s>", sdkPingResult.toString());
                sdkPingResults.add(sdkPingResult);
                result.setError(uSDKErrorConst.RET_USDK_OK);
                result.setData(sdkPingResults);
            }
        }

        // A run replaced by a newer one must not set STOP, or it would abort the run that replaced
        // it.
        if (actuator == callbackActuator) {
            setState(State.STATE_STOP);
        }
        return result;
    }

    //此方法是实现从Log中分析出结果
    private void parsePingResult(String line, uSDKPingResult sdkPingResult, PingSequenceResult sdkPingSequenceResult) {
        if (TextUtils.isEmpty(line)) {
            return;
        }

        // For "64 bytes from host: icmp_seq=1 ttl=57 time=12.3 ms" the time cost is 12.3 and the
        // entry is stored under sequence 1.
        if (line.indexOf("icmp_seq") >= 0 && line.indexOf("time=") >= 0) {
            sdkPingSequenceResult.setStartTime(mStartTime);
            sdkPingSequenceResult.setEndTime(System.currentTimeMillis());

            Double timeCost = Double.valueOf(getInnerStr("time=", " ms", line));
            sdkPingSequenceResult.setTimeCost(timeCost.doubleValue());

            Integer sequenceNumber = Integer.valueOf(getInnerStr("icmp_seq=", " ttl", line));
            Map<Integer, PingSequenceResult> sdkPingResults = sdkPingResult.getSequenceNumber2Result();
            sdkPingResults.put(sequenceNumber, sdkPingSequenceResult);
        } else if (line.indexOf("received") >= 0) {

            // For "3 packets transmitted, 2 received, 33% packet loss, time 2003ms" send count is
            // 3, receive count 2 and loss rate 33 / 100 = 0.33.
            String tmpStr = line.substring(0, line.indexOf(" packets transmitted"));
            Integer cnt = Integer.valueOf(tmpStr);
            sdkPingResult.setSendCount(cnt);

            cnt = Integer.valueOf(getInnerStr("transmitted, ", " received", line));
            sdkPingResult.setReceiveCount(cnt);

            String lossStr = line.substring(0, line.indexOf("% packet loss"));
            Double lossRate = Double.valueOf(lossStr.substring(lossStr.lastIndexOf(", ") + 2));
            sdkPingResult.setPacketLossRate(lossRate.doubleValue() / 100);

        } else if (line.indexOf("rtt min/avg/max") >= 0) {
            // For "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" fastest is 10.1, average 12.3 and
            // slowest 15.0; the fourth value is not used.
            String tmpStr = getInnerStr("min/avg/max/mdev = ", " ms", line);

            String tmpRateStr[] = tmpStr.split("/");
            Double tmpRate = Double.valueOf(tmpRateStr[0]);
            sdkPingResult.setFastestTimeCost(tmpRate.doubleValue());

            tmpRate = Double.valueOf(tmpRateStr[1]);
            sdkPingResult.setAverageTimeCost(tmpRate.doubleValue());

            tmpRate = Double.valueOf(tmpRateStr[2]);
            sdkPingResult.setSlowestTimeCost(tmpRate.doubleValue());
        }
    }

    /**
     * Returns the text between the first preStr and the first postStr, or "" when str is empty or
     * either marker is missing; callers convert it to a number, which throws on "", and
     * tryPingWithUrls catches that.
     */
    private String getInnerStr(String preStr, String postStr, String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        return (str.indexOf(preStr) >= 0) && (str.indexOf(postStr) >= 0) ? str.substring(str.indexOf(preStr) + preStr.length(), str.indexOf(postStr)) : "";
    }

    /**
     * 停止正在执行的Ping操作
     *
     * @param callback 停止Ping操作的回调
     */
    public void stopPing(final IuSDKCallback callback) {
        // Not synchronized; the stop runs on a background task and the callback may be null.
        new AsyncTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... aVoid) {
                return tryStopPing();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst errorCode) {
                if(callback != null) {
                    callback.onCallback(errorCode);
                }
            }
        }.execute();
    }

    private uSDKErrorConst tryStopPing(){
        if(!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        // STOP is set before notifying, so the worker aborts at its next check while the pending
        // caller hears of the stop at once.
        setState(State.STATE_STOP);
        if(callbackActuator != null && callbackActuator.isPending()) {
            callbackActuator.notifyError(uSDKErrorConst.ERR_USDK_PING_IS_STOPED);
        }
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * A null item counts as empty through TextUtils.isEmpty; an empty list returns true, but the
     * caller rejects that case first.
     */
    private boolean isListContentBlank(List<String> list) {
        for (String item : list) {
            if (!TextUtils.isEmpty(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Thrown only from the output loop so stop handling stays separate from the generic Exception
     * catch.
     */
    private class PingInterruptedException extends Exception {};
}
