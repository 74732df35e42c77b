// Stand-in for Google's datatransport runtime EventInternal (com.google.android.datatransport.runtime):
// one event to be sent, by name and payload.
package com.google.android.datatransport.runtime;

public class EventInternal {
    public final String name;
    public final byte[] payload;

    public EventInternal(String name, byte[] payload) {
        this.name = name;
        this.payload = payload;
    }
}
