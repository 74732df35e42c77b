/*
 * Ad controller whose impression and delegate events come from its own fields, while a coroutine
 * started in the constructor collects the LanviTecSource through a LanviTecCollector given this
 * instance.
 */
package app.nativead;

import app.ads.impression.ImpressionData;
import app.analytics.events.AdLoadStateInfo;
import app.consent.VendorListOption;
import app.subscriptions.AdController;
import bratazo.LanviTecSource;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class NativeAdController implements AdController {
    public final PublishSubject<VendorListOption> channel = PublishSubject.create();

    /**
     * Starts as null. currentImpression returns it as is.
     */
    public ImpressionData state;

    public NativeAdController(LanviTecSource source) {
        // Starts collecting the source in a new coroutine scope.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> new LanviTecCollector(source, this).collect(continuation)
        );
    }

    @Override
    public Observable<AdLoadStateInfo> liveEvents() {
        // Completes at once with no items, so subscribers never see load states from this
        // controller.
        return Observable.empty();
    }

    @Override
    public ImpressionData currentImpression() {
        return state;
    }

    @Override
    public Observable<VendorListOption> delegateEvents() {
        // The subject itself is returned, so each subscriber gets only values emitted after it
        // subscribes.
        return channel;
    }
}
