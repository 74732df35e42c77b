package app.registry.api;

/**
 * Common root of the registry's marker interfaces (Binding and Component); it has no members.
 */
public interface RegistryEntry {
}
