package ui.render

/** A value typed by a kind number (the config value codec). */
interface TypedValue2
