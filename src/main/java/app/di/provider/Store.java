package app.di.provider;

import java.util.Map;

import Xf.a_2;

/**
 * Keyed store; listeners are registered per key through register.
 */
public interface Store {

    Registration register(String key, a_2 listener);

    Map getEntries();

    boolean contains(Object key);

    Object lookup(String key);
}
