// Stand-in for Google Mobile Ads' initialization status (the ad service cannot be had here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
