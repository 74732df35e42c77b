package config

/**
 * The ad preferences list's display settings, handed to its view model by the fragment factory.
 */
class UiConfig
