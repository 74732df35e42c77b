package app.ui.view

import android.view.View

/**
 * Wraps a lookup so it can be passed wherever a (View) -> T? is expected; null means not found.
 */
class ViewLookup<T>(private val block: (View) -> T?) : (View) -> T? {

    override fun invoke(view: View): T? = block(view)

    companion object {
        /** Returns the view's parent when that parent is itself a view. */
        val parentView = ViewLookup<View> { view -> view.parent as? View }

        /** Returns the owner stored in the view's tag, if any. */
        val treeOwner = ViewLookup<ViewTreeOwner> { view -> view.getTag(2131362994) as? ViewTreeOwner }
    }
}
