/*
 * db_2 decorator that lets the wrapped delegate handle each callback first; the one-argument a
 * then stores the current time as lastReferencedTime under the session's name in the store's ea_2
 * cache, overwriting any earlier entry.
 */
package app.rewarded2;

import com.ironsource.b5_2;
import com.ironsource.db_2;
import com.ironsource.e_2;
import com.ironsource.ea_2;
import com.ironsource.g7_2;
import com.ironsource.o7_2;

import org.json.JSONObject;

public final class SessionStoreWriter implements db_2 {

    public final b5_2 sessionStore;

    public final db_2 delegate;

    public SessionStoreWriter(b5_2 sessionStore, db_2 delegate) {
        this.sessionStore = sessionStore;
        this.delegate = delegate;
    }

    @Override
    public void a(o7_2 session) {
        delegate.a(session);
        try {
            JSONObject json = new e_2();
            json.put("lastReferencedTime", System.currentTimeMillis());

            ea_2 store = sessionStore.d;
            String key = session.getName();
            // Holding the store's lock keeps the d() read, the put and the c() write-back from
            // interleaving with other code locking the same ea_2.
            synchronized (store) {
                JSONObject cache = store.d();
                cache.put(key, json);
                store.c(cache);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; the delegate call above has already run and is
            // not undone.
            e.printStackTrace();
        }
    }

    @Override
    public void a(o7_2 session, g7_2 caught) {
        delegate.a(session, caught);
    }
}
