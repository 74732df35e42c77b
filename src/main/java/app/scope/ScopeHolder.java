package app.scope;

import jobs.JobFactory;

import dispatch.Dispatchers;
import dispatch.FlowUtils;

import scopes.DispatcherHolder;

import handlers.ContextElement;

import ads.util.AdHelpers;

/**
 * Holds two shared scopes built once at class load, so every caller gets the same instances.
 */
public abstract class ScopeHolder {
    public static final DispatcherHolder defaultScope;
    public static final DispatcherHolder ioScope;

    static {
        // Both scopes share the same context element
        ContextElement contextElement = new ContextElement(1);
        // Each scope gets its own job from createJob; the two differ only in dispatcher, Default
        // versus IO.
        defaultScope = FlowUtils.createScope(AdHelpers.plusContext(JobFactory.createJob(), Dispatchers.Default).plus(contextElement));
        ioScope = FlowUtils.createScope(AdHelpers.plusContext(JobFactory.createJob(), Dispatchers.IO).plus(contextElement));
    }
}
