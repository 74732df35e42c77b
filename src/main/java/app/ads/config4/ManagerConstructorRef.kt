/*
 * Exposes ConfigManager's constructor as a function building one from a Context.
 */
package app.ads.config4

import android.content.Context

val ManagerConstructorRef: (Context) -> ConfigManager = ::ConfigManager
