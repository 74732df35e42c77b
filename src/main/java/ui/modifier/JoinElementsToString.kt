package ui.modifier

/** Returns human-readable text for [Modifier] element concatenating. */
val JoinElementsToString: (String, ModifierElement) -> String = { acc, element ->
    if (acc.isEmpty()) element.toString() else "$acc, $element"
}
