package app.consent6;

import io.reactivex.Completable;

import io.reactivex.Scheduler;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.operators.completable.CompletableTimeout;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class ClearUserDataContinuation {

    public final SetupViewModel owner;

    public ClearUserDataContinuation(SetupViewModel owner) {
        this.owner = owner;
    }

    /**
     * Blocks the calling thread until the deletion is done, fails, or 30 seconds have passed; a
     * failure or the timeout is dropped, so the caller goes on either way.
     */
    public void run() {
        SetupViewModel owner = this.owner;
        // Deletion in the user data store is chained with deletion through the user data service
        // into one completable.
        Completable completable = owner.getConsentManager().userDataStore.deleteUserData()
                .andThen(owner.getConsentManager().userDataService.deleteUserData());
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        // Each check throws with its message if the argument is null.
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // The whole chain gets a limit of 30 seconds on the computation scheduler.
        CompletableTimeout p2 = new CompletableTimeout(completable, 30L, unit, scheduler, null);
        p2.onErrorComplete().blockingAwait();
    }
}
