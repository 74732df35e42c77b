package app.view.iter

import android.view.ViewGroup
import androidx.core.view.children

/** The views under [group], each followed by its own descendants (SwitchIterable's kind 4 block). */
internal fun descendantViews(group: ViewGroup): suspend SequenceScope<Any?>.() -> Unit = {
    for (child in group.children) attachedViews(child)
}
