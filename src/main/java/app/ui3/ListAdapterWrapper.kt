/*
 * Decorates a ListAdapter so that each newly created row view gets the app typefaces. Every other
 * call, including observer registration, goes straight to the wrapped adapter. Counts, ids, view
 * types and change notifications therefore behave exactly as the wrapped adapter's do.
 */
package app.ui3

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.WrapperListAdapter

class ListAdapterWrapper(private val wrap: ListAdapter) : WrapperListAdapter {
    override fun areAllItemsEnabled(): Boolean {
        return wrap.areAllItemsEnabled()
    }

    override fun getCount(): Int {
        return wrap.count
    }

    override fun getItem(position: Int): Any? {
        return wrap.getItem(position)
    }

    override fun getItemId(position: Int): Long {
        return wrap.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return wrap.getItemViewType(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = wrap.getView(position, convertView, parent)
        // A reused convertView was already walked when it was first created, so only fresh views
        // are styled. For example, when a scrolled-out row comes back as convertView, this step is
        // skipped.
        if (v != convertView) {
            FontManager.applyTypefaceRecursively(v)
        }
        return v
    }

    override fun getViewTypeCount(): Int {
        return wrap.viewTypeCount
    }

    /**
     * Code that unwraps a WrapperListAdapter reaches the original adapter through this.
     */
    override fun getWrappedAdapter(): ListAdapter? {
        return wrap
    }

    override fun hasStableIds(): Boolean {
        return wrap.hasStableIds()
    }

    override fun isEmpty(): Boolean {
        return wrap.isEmpty
    }

    override fun isEnabled(position: Int): Boolean {
        return wrap.isEnabled(position)
    }

    /**
     * Observers attach to the wrapped adapter, so its change notifications reach the list
     * directly.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) {
        wrap.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        wrap.unregisterDataSetObserver(observer)
    }
}
