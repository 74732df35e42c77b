package app.text

/**
 * One part of a [FormattedText], put in place of its "#n" placeholder.
 */
abstract class TextSpec {
    abstract fun resolve(resourceProvider: ResourceProvider): String
}
