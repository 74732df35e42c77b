// Stand-in for Google's datatransport SynchronizationGuard
// (com.google.android.datatransport.runtime.synchronization): a piece of work run under the
// store's lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {

    interface CriticalSection<T> {
        T execute();
    }
}
