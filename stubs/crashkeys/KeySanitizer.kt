// Stand-in for Firebase Crashlytics' key sanitizing (CrashlyticsKeys): a key or value is trimmed and
// cut to the given length.
package crashkeys

object KeySanitizer {
    @JvmStatic
    fun sanitize(maxLength: Int, value: String?): String? {
        val trimmed = value?.trim() ?: return null
        return if (trimmed.length > maxLength) trimmed.substring(0, maxLength) else trimmed
    }
}
