/*
 * Base RecyclerView adapter whose rows come from an AsyncListDiffer; item count and view types
 * read the differ's current list.
 */
package app.consent2

import androidx.lifecycle.MutableLiveData as ListState
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

internal abstract class DiffListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val stateHolder = ListState<Map<Any, Boolean>>().apply { value = emptyMap() }

    val differ by lazy {
        AsyncListDiffer(this, ExpandableItemDiffUtilCallback())
    }

    protected val currentList: List<Any>
        get() = differ.currentList

    override fun getItemCount(): Int = currentList.size

    /**
     * Every item must be a BaseExpandableItem or the cast throws.
     */
    override fun getItemViewType(position: Int): Int = (currentList[position] as BaseExpandableItem).viewType
}
