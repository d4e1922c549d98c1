/*
 * Singleton RetryBackoff variant whose instances compare equal by type alone, with a constant hash
 * so hashCode agrees with that equality.
 */
package droom.daro.mediation.init2;

public final class NoRetry extends RetryBackoff {

    public static final NoRetry INSTANCE = new NoRetry();

    @Override
    public long nextDelay() {
        throw new NullPointerException();
    }

    @Override
    public String toString() {
        return "NoRetry";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o instanceof NoRetry;
    }

    @Override
    public int hashCode() {
        return 846545905;
    }
}
