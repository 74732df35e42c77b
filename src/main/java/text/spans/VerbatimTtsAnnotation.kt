/*
 * Carries a verbatim string for text-to-speech. Instances compare and hash by that string only, so
 * two annotations with the same content are interchangeable in sets and maps.
 */
package text.spans

class VerbatimTtsAnnotation : Annotation {
    /**
     * Content to be spoken.
     */
    public val verbatim: String

    /* @param verbatim The content to be spoken.
     */
    public constructor(verbatim: String) : super() {
        this.verbatim = verbatim
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false
        if (verbatim != other.verbatim) return false
        return true
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=${verbatim})"
    }
}
