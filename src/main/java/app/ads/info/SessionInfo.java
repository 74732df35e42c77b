/*
 * Read-only view of a session: key, services and four status flags.
 */
package app.ads.info;

import java.util.Set;

public interface SessionInfo {
    String getKey();

    Set getServices();

    boolean isConnected();

    boolean isEnabled();

    boolean isLoaded();

    boolean isReady();
}
