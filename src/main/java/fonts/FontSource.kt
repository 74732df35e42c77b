package fonts

/** A source of platform typefaces (the config value codec's typeface helpers). */
interface FontSource
