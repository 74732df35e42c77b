package app.text

data class LinkText(private val textCode: Int, private val action: String) : TextSpec() {
    override fun resolve(resourceProvider: ResourceProvider): String {
        val title = resourceProvider.getString(textCode)
        // Returns an HTML anchor string that becomes a link only once the surrounding text is
        // parsed as HTML.
        return "<a href=\"action://$action\">$title</a>"
    }

    override fun toString(): String = "Link(titleId=$textCode, actionName=$action)"
}
