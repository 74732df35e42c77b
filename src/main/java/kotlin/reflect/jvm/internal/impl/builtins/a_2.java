package kotlin.reflect.jvm.internal.impl.builtins;

import app.session3.SessionPhase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import net.ixrino.ConnectionInfo;

/**
 * The merged flow step that BuiltinsCaseFlowCollector runs: its case index picks what each upstream
 * value becomes. Case 2 turns a session phase into whether a session just started, case 5 passes
 * only connected states, case 13 passes only non-empty strings, case 27 turns a connection state
 * into whether it is connected; any other case passes values on unchanged.
 */
public final class a_2 {
    private a_2() {
    }

    /** Collects upstream into collector through the step of caseIndex. */
    public static Object d(FlowCollector collector, int caseIndex, Flow upstream, Continuation continuation) {
        FlowCollector step;
        switch (caseIndex) {
            case 2:
                step = (value, cont) -> collector.emit(value == SessionPhase.STARTED, cont);
                break;
            case 5:
                step = (value, cont) -> ((ConnectionInfo) value).isConnected() ? collector.emit(value, cont) : Unit.INSTANCE;
                break;
            case 13:
                step = (value, cont) -> ((String) value).length() > 0 ? collector.emit(value, cont) : Unit.INSTANCE;
                break;
            case 27:
                step = (value, cont) -> collector.emit(((ConnectionInfo) value).isConnected(), cont);
                break;
            default:
                step = collector;
                break;
        }
        return upstream.collect(step, continuation);
    }

    /** Appends flag and end to builder and returns the text (the data classes' toString tail). */
    public static String l(StringBuilder builder, boolean flag, char end) {
        return builder.append(flag).append(end).toString();
    }
}
