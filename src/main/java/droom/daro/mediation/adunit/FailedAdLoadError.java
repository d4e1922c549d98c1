/*
 * Load error that carries only the message its caller supplies; the code is fixed at -1, latency
 * at 0, and the network name is null.
 */
package droom.daro.mediation.adunit;

import droom.daro.core.model.DaroAdLoadError;

public final class FailedAdLoadError extends DaroAdLoadError {

    public final int code = -1;
    public final String message;

    /**
     * The message is stored exactly as given, null included.
     */
    public FailedAdLoadError(String message) {
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getLatency() {
        return 0;
    }

    @Override
    public String getNetworkName() {
        return null;
    }
}
