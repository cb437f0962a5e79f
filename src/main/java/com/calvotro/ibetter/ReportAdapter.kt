/*
 * Keeps a list of ListItems and lets an AdapterBuilder turn each view type into a row holder. A
 * row's view type comes from its item and is handed to the builder, which by default inflates it
 * as a layout resource and wraps the view in a holder. Binding then passes the item at that
 * position to the holder's bindTo. Setting items or pageData redraws nothing by itself; refresh,
 * notifyPagesChanged or a diff result must follow.
 */
package com.calvotro.ibetter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over ListItems: an item's view type is its layout id unless the item says
 * otherwise, and the builder makes the holder for each type. Used by the report list, the backup list, the user guide and
 * the cloud pages.
 */
open class ReportAdapter(@JvmField val builder: AdapterBuilder) : RecyclerView.Adapter<ReportAdapter.ItemViewHolder<*>>() {

    /** Replaced without notifying; callers notify (refresh or a diff result). */
    var items: List<*>? = null

    /** Pages of a paged screen (the report cards); notifyPagesChanged shows them. */
    @JvmField
    var pageData: List<*>? = null

    fun refresh() {
        notifyDataSetChanged()
    }

    /** Shows pageData as the list. */
    fun notifyPagesChanged() {
        // A copy is taken, so later changes to pageData do not reach the shown list until this
        // runs again. A null pageData leaves items null and the list empty.
        items = pageData?.let { ArrayList(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Every element of items must be a ListItem, or this cast and the one in getItemId throw.
     */
    override fun getItemViewType(position: Int): Int = (items!![position] as ListItem).getItemViewType()

    override fun getItemId(position: Int): Long = (items!![position] as ListItem).itemStableId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        builder.createViewHolder(parent, viewType)

    /**
     * The cast is unchecked, so the builder must give each view type a holder whose T matches the
     * items of that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
        (holder as ItemViewHolder<Any?>).bindTo(items!![position])
    }

    /** One row; its layout id is also its view type. */
    abstract class ListItem {
        abstract fun getLayoutId(): Int

        /** The row's view type; its layout id unless the item says otherwise. */
        open fun getItemViewType(): Int = getLayoutId()

        open val itemStableId: Long
            get() = RecyclerView.NO_ID
    }

    /** Holder of one row, with lookups of its views by id. */
    abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views = SparseArray<View>()

        abstract fun bindTo(item: T?)

        /**
         * Lookups are cached per holder in views, so rebinding a recycled row searches the view
         * tree only once for each id.
         */
        fun getView(id: Int): View {
            var view = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view
        }

        fun setText(id: Int, text: CharSequence?): ItemViewHolder<T> {
            (getView(id) as TextView).text = text
            return this
        }

        fun setVisible(id: Int, visible: Boolean): ItemViewHolder<T> {
            getView(id).visibility = if (visible) View.VISIBLE else View.GONE
            return this
        }
    }

    /** Makes the holders: inflates the view type's layout, then asks createViewHolder(View, Int). */
    abstract class AdapterBuilder(@JvmField val context: Context) {
        abstract fun createViewHolder(itemView: View, viewType: Int): ItemViewHolder<*>?

        open fun createViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
            val itemView = LayoutInflater.from(context).inflate(viewType, parent, false)
            return createViewHolder(itemView, viewType)!!
        }
    }
}
