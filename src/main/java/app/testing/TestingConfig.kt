/*
 * Data class wrapping a nullable enabled flag, with its own toString label.
 */
package app.testing

data class TestingConfig(val isEnabled: Boolean?) {
    override fun toString(): String {
        return "TestingConfigImpl(isEnabled=$isEnabled)"
    }
}
