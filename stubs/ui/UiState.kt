// Stand-in for small Compose UI state holders of the ad SDK templates the merged BackgroundAction
// branches came from: a toggle, a one-shot action and a visibility flag.
package ui

import androidx.compose.runtime.MutableState

class ToggleHolder(val isOn: MutableState<Any?>)

class ActionTrigger(val action: () -> Unit) {
    var triggered = false
}

class VisibilityHolder(val visible: MutableState<Boolean>)
