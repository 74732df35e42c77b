package app.lanvitec.screen

/** The orientation a cached playable is shown in. */
enum class ScreenOrientation { PORTRAIT, LANDSCAPE }
