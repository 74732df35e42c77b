/*
 * Holds a single mutable AppConfig reference, which stays null until something assigns it.
 */
package config;

import settings.AppConfig;

public final class ConfigHolder {

    public AppConfig config;
}
