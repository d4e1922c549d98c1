/*
 * Receives preloader statuses from a flow and forwards final results to one ad view. A success
 * result is converted with toDaroViewAd and passed to onAdLoadSuccess together with its ad info. A
 * failure's error goes to onAdLoadFail.
 */
package droom.daro.view;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AdLoadCollector implements FlowCollector<DaroViewAdPreLoaderStatus> {

    public final DaroAdView adView;

    public AdLoadCollector(DaroAdView adView) {
        this.adView = adView;
    }

    @Override
    public Object emit(DaroViewAdPreLoaderStatus daroViewAdPreLoaderStatus, Continuation<? super Unit> continuation) {
        if (daroViewAdPreLoaderStatus instanceof DaroViewAdPreLoaderStatus.Success) {
            adView.onAdLoadSuccess(
                    adView.toDaroViewAd(((DaroViewAdPreLoaderStatus.Success) daroViewAdPreLoaderStatus).getResult()),
                    ((DaroViewAdPreLoaderStatus.Success) daroViewAdPreLoaderStatus).getAdInfo()
            );
        } else if (daroViewAdPreLoaderStatus instanceof DaroViewAdPreLoaderStatus.Fail) {
            adView.onAdLoadFail(((DaroViewAdPreLoaderStatus.Fail) daroViewAdPreLoaderStatus).getError());
        } else if (daroViewAdPreLoaderStatus instanceof DaroViewAdPreLoaderStatus.Loading ||
                daroViewAdPreLoaderStatus instanceof DaroViewAdPreLoaderStatus.Idle) {
            // Loading or Idle throws here, so the collected flow must emit only Success or Fail;
            // any other status type is ignored.
            throw new IllegalStateException("not valid");
        }
        return Unit.INSTANCE;
    }

}
