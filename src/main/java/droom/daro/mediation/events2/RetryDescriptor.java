package droom.daro.mediation.events2;

/**
 * Pairs a retry label with its timeout in milliseconds.
 */
public abstract class RetryDescriptor {

    public abstract String label();

    public abstract long timeoutMillis();
}
