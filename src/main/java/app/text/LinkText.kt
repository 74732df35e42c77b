package app.text

import app.helpers.AdUtils

data class LinkText(private val titleId: Int, private val actionName: String) : AdUtils() {
    override fun resolve(resourceProvider: ResourceProvider): String {
        val title = resourceProvider.getString2(titleId)
        // Returns an HTML anchor string that becomes a link only once the surrounding text is
        // parsed as HTML.
        return "<a href=\"action://$actionName\">$title</a>"
    }

    override fun toString(): String = "Link(titleId=$titleId, actionName=$actionName)"
}
