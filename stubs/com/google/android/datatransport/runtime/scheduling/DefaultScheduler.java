// Stand-in for Google's datatransport DefaultScheduler (com.google.android.datatransport.runtime.scheduling):
// the step that stores an event for its backend until it is sent. It keeps the events in memory
// and sends nothing.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import java.util.ArrayList;
import java.util.List;

public class DefaultScheduler {
    public final List<Object[]> stored = new ArrayList<>();

    /** The store step run under the lock: keeps the event for its context. */
    public static Object a(DefaultScheduler scheduler, TransportContext context, EventInternal event) {
        synchronized (scheduler.stored) {
            scheduler.stored.add(new Object[] {context, event});
        }
        return null;
    }
}
