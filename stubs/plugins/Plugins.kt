// Stand-in for ktor's plugin registry key: the client attribute that holds its installed plugins.
package plugins

object Plugins {
    @JvmField
    val INSTALLED_KEY: Any = "ApplicationPluginRegistry"
}
