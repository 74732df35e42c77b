package scope.holder;

import ads.util.AdHelpers;
import coroutines.context.ContextElement;
import coroutines.core.Dispatchers;
import coroutines.core.FlowUtils;
import coroutines.impl.JobFactory;
import coroutines.scope.DispatcherHolder;

public abstract class ScopeHolder {
    public static final DispatcherHolder scope;

    static {
        ContextElement element = new ContextElement(6);

        // One process-wide scope on the default dispatcher with its own job, built once at class
        // load.
        scope = FlowUtils.scopeOf(AdHelpers.plusContext(JobFactory.createJob(), Dispatchers.DEFAULT).plus(element));
    }

}
