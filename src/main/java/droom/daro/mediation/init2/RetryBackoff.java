/*
 * Abstract base whose subclasses each define what nextDelay returns.
 */
package droom.daro.mediation.init2;

public abstract class RetryBackoff {

    public abstract long nextDelay();
}
