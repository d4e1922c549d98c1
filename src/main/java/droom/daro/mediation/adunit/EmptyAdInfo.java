/*
 * Ad info with an empty network name and zero latency, fixed for every instance.
 */
package droom.daro.mediation.adunit;

import droom.daro.core.model.DaroAdInfo;

public final class EmptyAdInfo extends DaroAdInfo {

    public final String name = "";

    @Override
    public String getNetworkName() {
        return name;
    }

    @Override
    public int getLatency() {
        return 0;
    }
}
