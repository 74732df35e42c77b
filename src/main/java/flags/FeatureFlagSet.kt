package flags

/**
 * Which kinds of crash data are collected.
 */
data class FeatureFlagSet(
    val collectReports: Boolean,
    val collectAnrs: Boolean,
    val collectBuildIds: Boolean,
)
