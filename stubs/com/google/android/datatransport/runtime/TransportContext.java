// Stand-in for Google's datatransport runtime TransportContext (com.google.android.datatransport.runtime):
// the backend an event goes to.
package com.google.android.datatransport.runtime;

public class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
