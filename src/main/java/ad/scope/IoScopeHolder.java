package ad.scope;

import coroutines.JobFactory;

import scheduling.Dispatchers;
import scheduling.FlowUtils;

import scopes.DispatcherHolder;

import parallel.ParallelismContext;

import ads.util.AdHelpers;

public abstract class IoScopeHolder {
    public static final DispatcherHolder scope;

    static {
        // Uses Dispatchers.DEFAULT like DefaultScopeHolder, but with parallelism 4 instead of 3.
        scope = FlowUtils.createScope(AdHelpers.plusContext(JobFactory.create(), Dispatchers.DEFAULT).plus(new ParallelismContext(4)));
    }
}
