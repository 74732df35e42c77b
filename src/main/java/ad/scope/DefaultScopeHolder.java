package ad.scope;

import coroutines.JobFactory;

import scheduling.Dispatchers;
import scheduling.FlowUtils;

import scopes.DispatcherHolder;

import parallel.ParallelismContext;

import ads.util.AdHelpers;

public abstract class DefaultScopeHolder {
    public static final DispatcherHolder scope;

    static {
        // Shared scope on the default dispatcher, with its parallelism set to 3.
        scope = FlowUtils.createScope(AdHelpers.plusContext(JobFactory.create(), Dispatchers.DEFAULT).plus(new ParallelismContext(3)));
    }
}
