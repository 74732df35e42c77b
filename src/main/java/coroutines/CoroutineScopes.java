package coroutines;

import Sf.f_2;

import hg.F_2;
import hg.O_2;

import handlers.ErrorHandler;

public abstract class CoroutineScopes {

    public static final mg.f_2 sharedScope;

    public static final mg.f_2 ioScope;

    public static final mg.f_2 defaultScope;

    static {
        // Built once in the static initializer; the same handler instance goes into all three
        // scopes.
        ErrorHandler errorHandler = new ErrorHandler(11);
        sharedScope = F_2.C0(F_2.l(), errorHandler);
        ioScope = F_2.d(Pg.f_2.J0(f_2.c(), O_2.c).plus(errorHandler));
        defaultScope = F_2.d(Pg.f_2.J0(f_2.c(), O_2.a).plus(errorHandler));
    }
}
