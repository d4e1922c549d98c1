package droom.daro.mediation.logging;

import com.skydoves.sandwich.retry.RetryPolicy;

public final class LimitedRetryPolicy implements RetryPolicy {

    @Override
    public boolean shouldRetry(int currentRetryCount, String message) {
        // Counts 0 through 3 retry and count 4 stops.
        return 3 >= currentRetryCount;
    }

    @Override
    public int retryTimeout(int currentRetryCount, String message) {
        // The same 1000 for every attempt, whatever the count or message.
        return 1000;
    }
}
