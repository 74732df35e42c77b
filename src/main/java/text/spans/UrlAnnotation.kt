/*
 * Wraps a URL string as an annotation value that is compared, hashed and printed by that string
 * alone, so equal URLs give equal annotations.
 */
package text.spans

class UrlAnnotation(
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "UrlAnnotation(url=$url)"
    }
}
