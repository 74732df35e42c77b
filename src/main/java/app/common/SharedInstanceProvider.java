/*
 * Holds a single shared ListenerRegistry instance in the static INSTANCE field.
 */
package app.common;

import cachetasks.ListenerRegistry;

public final class SharedInstanceProvider implements ListenerRegistry {

    public static final SharedInstanceProvider INSTANCE = new SharedInstanceProvider();

}
