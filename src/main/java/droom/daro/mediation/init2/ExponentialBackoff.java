/*
 * Stateless singleton backoff variant; any two instances are equal, so a fixed hash keeps hashCode
 * consistent with equals.
 */
package droom.daro.mediation.init2;

public final class ExponentialBackoff extends RetryBackoff {

    public static final ExponentialBackoff INSTANCE = new ExponentialBackoff();

    @Override
    public long nextDelay() {
        throw new NullPointerException();
    }

    /**
     * Doubles from one second per attempt: attempt 1 gives 1000, attempt 3 gives 4000; attempt
     * must be at least 1.
     */
    public static long delayMillis(int attempt) {
        return (1L << (attempt - 1)) * 1000L;
    }

    @Override
    public String toString() {
        return "ExponentialBackoff";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof ExponentialBackoff;
    }

    @Override
    public int hashCode() {
        return -97941159;
    }
}
