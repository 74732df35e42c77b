package app.text

import app.helpers.AdUtils

data class DynamicText(private val valueProvider: () -> String) : AdUtils() {
    /**
     * The provider runs on every resolve, so the text can change between builds.
     */
    override fun resolve(resourceProvider: ResourceProvider): String {
        return valueProvider()
    }

    override fun toString(): String = "Dynamic(valueProvider=$valueProvider)"
}
