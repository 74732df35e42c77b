package app.consent2

import androidx.recyclerview.widget.DiffUtil

/**
 * List items are the same item when they are of one class with the same stable hash, and
 * unchanged when they are equal.
 */
internal class ExpandableItemDiffUtilCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.hashCode() == newItem.hashCode()

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
