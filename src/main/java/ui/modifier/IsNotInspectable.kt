package ui.modifier

/** Returns true if this Modifier is not an [InspectableModifier]. */
val IsNotInspectable = { element: ModifierElement -> element !is InspectableModifier }
