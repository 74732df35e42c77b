/*
 * Suspend lambda that calls the provider's refresh each time it is invoked; the integer it
 * receives is ignored.
 */
package consent.applies;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class ConsentRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
	public final AppliesProvider refresher;

	public ConsentRefreshLambda(AppliesProvider refresher, Continuation continuation) {
		super(2, continuation);
		this.refresher = refresher;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new ConsentRefreshLambda(this.refresher, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// The first argument must be a Number or this throws ClassCastException; its value only
		// passes through create, which drops it.
		int intValue = ((Number) obj).intValue();
		ConsentRefreshLambda consentRefreshLambda = (ConsentRefreshLambda) create(Integer.valueOf(intValue), (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		consentRefreshLambda.invokeSuspend(unit);
		// Returns Unit whatever the body returns; refresh runs synchronously, with no suspension.
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		kotlin.ResultKt.throwOnFailure(obj);
		this.refresher.refresh();
		return Unit.INSTANCE;
	}
}
