/*
 * Callable whose kind picks its work: 0 returns Unit, and any other value returns the result of
 * FacebookSdk.a().
 */
package consent.applies;

import runtime.Unit;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

public final class InitCallable implements Callable {
    public final int kind;

    public InitCallable(int i) {
        this.kind = i;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return FacebookSdk.a();
        }
    }
}
