/*
 * Singleton backoff whose nextDelay always returns 1000; any two instances are equal, and they
 * share one constant hash.
 */
package droom.daro.mediation.init2;

public final class FixedDelay extends RetryBackoff {

    public static final FixedDelay INSTANCE = new FixedDelay();

    @Override
    public long nextDelay() {
        return 1_000L;
    }

    @Override
    public String toString() {
        return "FixedDelay";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof FixedDelay;
    }

    @Override
    public int hashCode() {
        return 234272677;
    }
}
