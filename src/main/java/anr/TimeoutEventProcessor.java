/*
 * Builds an AnrReport source from two RxJava pipelines kept in one CompositeDisposable.
 * Subscribing starts a 500 ms interval on the computation scheduler whose ticks go to a
 * WatchdogLambda in mode 0. It also debounces items from the queue subject, after dropping the
 * first, by 5000 ms, then maps them through a WatchdogLambda in mode 1 and into an
 * ActionDispatcher built around the emitter. Because the emitter holds this object as its
 * disposable, disposing the subscription stops both pipelines.
 */
package anr;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import app.config4.ActionDispatcher;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import app.interstitial2.FunctionConsumer;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.internal.functions.Functions;

public final class TimeoutEventProcessor implements ObservableOnSubscribe<AnrReport>, Disposable {
    public final long retryDelayMs = 500L;

    public final long timeoutMs = 5000L;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final PublishSubject<Object> queue = PublishSubject.create();
    public final androidx.activity.b_2 timeoutCallback = new androidx.activity.b_2(this, 19);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void subscribe(ObservableEmitter<AnrReport> event) {
        event.setDisposable(this);
        // No watchdog while a debugger is attached.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) return;

        // The same 500 ms serves as initial delay and period, so the first tick comes 500 ms after
        // subscribe.
        Observable<Long> timer = Observable.interval(
                retryDelayMs,
                retryDelayMs,
                TimeUnit.MILLISECONDS,
                Schedulers.computation());

        disposables.add(
                (timer
                        .subscribe(new FunctionConsumer(17, new WatchdogLambda(this, 0)),
                                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        );
        // Debouncing waits for 5000 ms of silence: after the skipped first item, items at t=100
        // and t=200 give only the t=200 one, at about t=5200.
        disposables.add(
                new ObservableDebounceTimed<>(
                                queue.skip(1),
                                timeoutMs,
                                TimeUnit.MILLISECONDS,
                                Schedulers.computation())
                        .map(new com.adjust.sdk.LambdaFilter(1, new WatchdogLambda(this, 1)))
                        .subscribe(new FunctionConsumer(18, new ActionDispatcher(event, 12)),
                                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        );
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }
}
