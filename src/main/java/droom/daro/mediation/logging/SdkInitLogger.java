/*
 * Reports the SDK init start as a client event, passing null for both remaining arguments.
 */
package droom.daro.mediation.logging;

public abstract class SdkInitLogger {
    public static void logSdkInitStart() {
        RemoteAdEventLogger.INSTANCE.logClientEvent("client_sdk_init_start", null, null);
    }
}
