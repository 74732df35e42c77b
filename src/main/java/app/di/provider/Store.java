/*
 * Keyed store contract: register attaches a Function0 under a string key and returns an Entry;
 * contains and lookup query keys.
 */
package app.di.provider;

import java.util.Map;

import androidx.compose.runtime.saveable.SaveableStateRegistry;
import kotlin.jvm.functions.Function0;

public interface Store {

    SaveableStateRegistry.Entry register(String key, Function0 listener);

    Map getEntries();

    boolean contains(Object key);

    Object lookup(String key);
}
