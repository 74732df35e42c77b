/*
 * Flow collector that calls its AdTracker's refresh for each emitted value and returns Unit; kind
 * 0 expects SessionBase values, any other kind expects Unit.
 */
package advertising;

import app.session2.SessionBase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ActionCollector implements FlowCollector {
    public final int kind;
    public final AdTracker owner;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-null value of the wrong type throws ClassCastException at the cast, so refresh is
        // skipped for it.
        switch (this.kind) {
            case 0:
                SessionBase sessionBase = (SessionBase) obj;
                this.owner.refresh();
                break;
            default:
                Unit value = (Unit) obj;
                this.owner.refresh();
                break;
        }
        return Unit.INSTANCE;
    }

    public ActionCollector(AdTracker adTracker, int i) {
        this.kind = i;
        this.owner = adTracker;
    }
}
