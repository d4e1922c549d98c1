/*
 * Declares five public int constants; as compile-time constants, their values are inlined into any
 * code that reads them.
 */
package org.slf4j.helpers.Yi.zihkokekgcdtzokfhiiihnx;

public final class prvqwmssljmjpwqvvjbwpvbbsvjvv {
    public static final int DIUGSUVNOS = -672226766;
    public static final int KOFQWXMIVL = -1478518208;
    public static final int OYKOTNVKUF = 1744755817;
    public static final int UBDGNVGUZO = 921283051;
    public static final int ZDRKEILEGT = 1947230827;
}
