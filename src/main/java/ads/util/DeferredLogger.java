/*
 * Forwards each logging call to a delegate that is resolved again on every call. A delegate that
 * has been set always wins. Failing that, a deferred logger hands back NopLogger.instance, which
 * discards the call. Otherwise the call goes to a lazily built Og.a_2 that carries this logger's
 * name, this logger and the shared queue. hasLogMethod reflects on the delegate once and caches
 * the answer. Equality and hash use only the name, so two instances with the same name are
 * interchangeable as map keys.
 */
package ads.util;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DeferredLogger implements Ng.a_2{
	
    public final String name;
    public final Queue logQueue;
    public final boolean deferred;
    
	/*
	 * the following values are not final as they are resolved on demand: 
	 */
	
	public Og.a_2 remoteLogger;
	/**
	 * Volatile, and read once into a local in resolveDelegate, so the null check and the return
	 * see the same value even if another thread sets it in between.
	 */
	public volatile Ng.a_2 delegate;
	public Boolean logMethodAvailable;
	public Method logMethod;

    @Override
    public final String getName() {
    	return name;
	}
	
    public DeferredLogger(
    	final String name, 
        final LinkedBlockingQueue logQueue, 
        final boolean deferred) {
    	this.name = name;
        this.logQueue = logQueue;
        this.deferred = deferred;
    }
    
    @Override
    public final void a(final String msg) {
    	resolveDelegate().a(msg);
    }
    
    @Override
    public final void b() {
    	resolveDelegate().b();
    }

    public final Ng.a_2 resolveDelegate(){
        final Ng.a_2 d = this.delegate;
        if (d != null) {
			return d;
        }
    	// Checked only after the delegate, so a deferred logger still uses a delegate once one is
    	// set.
    	if (this.deferred) {
			// do not resolve for the time being 
    		return NopLogger.instance;
    	}
        
        // Built once and then reused by later calls until a delegate is set.
        if (this.remoteLogger == null) {
    		Og.a_2 remoteLogger = new Og.a_2();
    		remoteLogger.c = this;
    		remoteLogger.b = this.name;
    		remoteLogger.d = this.logQueue;
    		this.remoteLogger = remoteLogger;
        }
        
    	/*
    	 * no delegate set yet: record through the queue-backed logger
    	 */
    	return this.remoteLogger;
    }
	

	/**
	 * The delegate must be set before the first call, or getClass throws NullPointerException. The
	 * answer is cached after the first call, so a later change of delegate is not re-checked.
	 * getMethod finds only public methods.
	 */
	public final boolean hasLogMethod() {
    	{
	    	Boolean logMethodAvailable = this.logMethodAvailable;
	    	if(logMethodAvailable != null) {
	    		return logMethodAvailable;
	    	}
    	}
        
    	/*
    	 * check if delegate's class has a method called log
    	 * taking a logging event
    	 */
    	try {
    		this.logMethod = this.delegate
    			.getClass()
    			.getMethod("log", Og.b_2.class);
    	} catch (final NoSuchMethodException e) {
    		// On failure logMethod is left unassigned and FALSE is cached.
    		return (this.logMethodAvailable = Boolean.FALSE).booleanValue();
    	}
    	return (this.logMethodAvailable = Boolean.TRUE).booleanValue();
    }

    @Override
	public final boolean equals(Object obj) {
    	if (this == obj) {
			return true;
    	}
    	if(obj == null) {
			return false;
    	}
    	if(getClass() != obj.getClass()) {
			return false;
    	}
    	DeferredLogger other = (DeferredLogger)obj;
    	if (!this.name.equals(other.name)) {
			return false;
    	}
    	return true;
    }

    @Override
	public final int hashCode() {
    	return this.name.hashCode();
    }

}
