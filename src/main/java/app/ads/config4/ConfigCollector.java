/*
 * Suspend lambda that builds, without collecting, the flow of mapped ad configs. It takes the
 * config flow held in the owner's cache, indexes it with the mapper, maps each item through
 * ConfigSendLogger, wraps the result with ConfigErrorLogger and moves the chain to the IO
 * dispatcher. The returned flow is what the caller collects.
 */
package app.ads.config4;

import analytics.session.IndexedFlow;
import app.abtest.distribution.ConfigErrorLogger;
import base.UnitValue;
import common.SharedComponent;
import continuation.Continuation2;
import flow.ErrorHandledFlow;
import flow.EventFlow;
import flow.ValueFlow;
import flowops.DispatcherProvider;
import flowops.FlowUtils;
import functions.BinaryFunction;
import result.ResultChecks;
import suspend.LambdaContinuation;

public final class ConfigCollector extends LambdaContinuation implements BinaryFunction {
    public final ConfigManager owner;
    public final ConfigMapper mapper;

    public ConfigCollector(ConfigManager owner, ConfigMapper mapper, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.mapper = mapper;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ConfigCollector(owner, mapper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh instance for the new continuation and runs its body with Unit; a
        // first argument that is not a UnitValue fails the cast with ClassCastException.
        return ((ConfigCollector) create((UnitValue) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.checkResult(obj);
        SharedComponent companion = ConfigManager.Companion;
        // The cache value must be a ValueFlow, otherwise the cast throws before any flow is built.
        ValueFlow config = (ValueFlow) owner.getCache().config.getValue();
        IndexedFlow indexedFlow = new IndexedFlow(config, mapper, 5);
        EventFlow mapped = FlowUtils.mapFlow(new ConfigSendLogger(mapper), indexedFlow);
        ConfigErrorLogger errorLogger = new ConfigErrorLogger(2, null);
        ErrorHandledFlow handled = new ErrorHandledFlow(mapped, errorLogger);
        return FlowUtils.flowOn(DispatcherProvider.IO, handled);
    }
}
