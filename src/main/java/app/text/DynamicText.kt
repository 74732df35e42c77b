/*
 * Resolves by calling its generator anew each time, ignoring the resource provider.
 */
package app.text

data class DynamicText(private val generator: () -> String) : TextSpec() {
    override fun resolve(resourceProvider: ResourceProvider): String {
        return generator()
    }

    override fun toString(): String = "Dynamic(valueProvider=$generator)"
}
