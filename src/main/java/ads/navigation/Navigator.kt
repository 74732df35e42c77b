package ads.navigation

/** Moves on to the next screen. */
interface Navigator {
    fun navigate()
}
