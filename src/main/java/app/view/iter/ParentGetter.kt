/*
 * A function object that maps a ViewParent to its parent, which may be null.
 */
package app.view.iter

import android.view.ViewParent

internal object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(view: ViewParent): ViewParent? {
        return view.parent
    }
}
