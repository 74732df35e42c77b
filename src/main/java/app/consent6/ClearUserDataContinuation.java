package app.consent6;

import Mf.A;

import Qf.f_2;

import Sf.i_2;

import Xf.p_2;

import app.ads.render.AdRenderUtils;

import hg.E_2;

import If.e_2;

import java.util.concurrent.TimeUnit;

import jf.v_2;

import tf.c_2;

public final class ClearUserDataContinuation extends i_2 implements p_2 {

    public final SetupViewModel owner;

    public ClearUserDataContinuation(SetupViewModel owner, f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public f_2 create(Object obj, f_2 completion) {
        return new ClearUserDataContinuation(this.owner, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A fresh instance is built per call, so invocations share no state.
        ClearUserDataContinuation continuation = (ClearUserDataContinuation) this.create((E_2) p1, ((f_2) p2));
        A u = A.a;
        // The result of invokeSuspend is discarded, and the unit value is always returned.
        continuation.invokeSuspend(u);
        return u;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        AdRenderUtils.throwOnFailure(obj);
        SetupViewModel owner = this.owner;
        // Deletion in the user data store is chained with deletion through the user data service
        // into one completable.
        c_2 completable = owner.consentManager.userDataStore.deleteUserData()
                .c(owner.consentManager.userDataService.deleteUserData());
        TimeUnit unit = TimeUnit.SECONDS;
        v_2 scheduler = e_2.b;
        // Each check throws with its message if the argument is null.
        qf.f_2.a(unit, "unit is null");
        qf.f_2.a(scheduler, "scheduler is null");
        // The whole chain gets a limit of 30 seconds on scheduler e_2.b.
        tf.p_2 p2 = new tf.p_2(completable, 30L, unit, scheduler);
        p2.g().d();
        return A.a;
    }
}
