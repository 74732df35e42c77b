/*
 * Holds one RegistryImpl, created when the class loads, as a static constant.
 */
package app.registry;

import registry.RegistryImpl;

public abstract class ServiceRegistry {

    public static final RegistryImpl instance = new RegistryImpl();
}
