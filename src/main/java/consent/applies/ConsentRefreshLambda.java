package consent.applies;

import runtime.Unit;
import coroutines.Continuation;
import coroutines.impl.ContinuationImpl;
import functions.BinaryFunction;

import app.ads.render.AdRenderUtils;

public final class ConsentRefreshLambda extends ContinuationImpl implements BinaryFunction {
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
		// create ignores the value, so every int received just triggers one refresh on a fresh
		// instance.
		int intValue = ((Number) obj).intValue();
		ConsentRefreshLambda consentRefreshLambda = (ConsentRefreshLambda) create(Integer.valueOf(intValue), (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		// The result of invokeSuspend is discarded; Unit is returned either way.
		consentRefreshLambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		AdRenderUtils.throwOnFailure(obj);
		this.refresher.refresh();
		return Unit.INSTANCE;
	}
}
