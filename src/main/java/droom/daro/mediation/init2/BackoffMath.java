/*
 * Returns (str hash + multiplier) * initial; the int arithmetic wraps on overflow.
 */
package droom.daro.mediation.init2;

public abstract class BackoffMath {

    public static int combine(String str, int multiplier, int initial) {
        return (str.hashCode() + multiplier) * initial;
    }
}
