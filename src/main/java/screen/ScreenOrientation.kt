/*
 * Names the two screen orientations, portrait and landscape, as enum constants.
 */
package screen

enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
