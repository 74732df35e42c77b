package com.moloco.sdk.internal.adcap;

import hg.F_2;
import hg.O_2;
import mg.f_2;
import mg.t_2;

public abstract class AdCapDefaults {
    public static final f_2 scope;

    static {
        og.d_2 dispatcher = O_2.a;
        // Built once at class load; every user shares this single scope.
        scope = F_2.d(t_2.a);
    }
}
