package com.galdarix.uhome.uhdevice;

import io.reactivex.ab;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 重试（次数，时间间隔）
 */

public class RetryWithDelay implements Function<ab<? extends Throwable>, ab<?>> {

    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts every error handled by this instance and is never reset, so one instance allows
     * maxRetries in total.
     */
    private int retryCount;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ab<?> apply(ab<? extends Throwable> attempts) {
        return attempts
                .o(new Function<Throwable, ab<?>>() {
                    @Override
                    public ab<?> apply(Throwable throwable) {
                        // With maxRetries 3, errors one to three take the delay branch and the
                        // fourth takes the error branch.
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return ab.b(delayMillis,
                                    TimeUnit.MILLISECONDS);
                        }

                        // Max retries hit. Just pass the error along.
                        return ab.error(throwable);
                    }
                });
    }
}
