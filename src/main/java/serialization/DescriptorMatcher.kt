package serialization

import kotlinx.serialization.descriptors.SerialDescriptor

/** Decides whether a serial descriptor is one it accepts. */
interface DescriptorMatcher {
    fun matches(descriptor: SerialDescriptor): Boolean
}
