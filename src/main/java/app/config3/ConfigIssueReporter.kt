package app.config3

/**
 * Where config parsing issues are sent: the analytics tracker, made on first use.
 */
class ConfigIssueReporter {
    val tracker: Lazy<Any> = lazy(ConfigSupplierFactory.FIRST_FACTORY)
}
