/*
 * Marker interface: a RegistryEntry subtype that adds no members.
 */
package app.registry.api;

import app.registry.api.RegistryEntry;

public interface Component extends RegistryEntry {
}
