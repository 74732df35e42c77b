package ads.testing

/**
 * Marks the owners of the ads test mode: they apply each testing config they are given.
 */
interface TestModeListener
