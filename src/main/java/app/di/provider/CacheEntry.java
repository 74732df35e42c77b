/*
 * Registration handle that removes one listener from the owning KeyedRegistry's pending map under
 * its key. unregister takes the list out of the map and drops the listener. It puts the list back
 * only if entries remain, so a key loses its map entry when its last listener leaves.
 */
package app.di.provider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import Xf.a_2;

public final class CacheEntry implements Registration {

    public final KeyedRegistry owner;
    public final String key;
    public final a_2 listener;

    public CacheEntry(KeyedRegistry owner, String key, a_2 listener) {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void unregister() {
        KeyedRegistry registry = owner;
        Map map = registry.pending;
        String key = this.key;
        // A key with no list leaves the map unchanged, and list.remove drops only the first equal
        // listener.
        List list = (List)map.remove(key);
        if (list != null) {
            a_2 listener = this.listener;
            list.remove(listener);
        }

        // Put the remaining listeners back under the key
        if (list != null && !((Collection)list).isEmpty()) {
            registry.pending.put(key, list);
        }
    }

}
