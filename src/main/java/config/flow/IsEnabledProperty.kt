/*
 * Reads AppConfig.isEnabled through a property reference, which ConfigRepository.observeEnabled
 * uses to map configs.
 */
package config.flow

import kotlin.jvm.internal.PropertyReference1Impl

public object IsEnabledProperty : PropertyReference1Impl(AppConfig::class.java, "isEnabled", "isEnabled()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AppConfig).isEnabled
}
