/*
 * Compares two trip item lists for DiffUtil and matches rows by id. A row counts as unchanged only
 * when the two items are equal, the new item's trip code is not DRIVER_SET, and the city id is the
 * same. A city switch or a DRIVER_SET row therefore always rebinds.
 */
package trips

import androidx.recyclerview.widget.DiffUtil
import com.priravik.priravik.ui.adapters.TripsAdapter

class TripsDiffCallback(
    private val mOldItems: List<TripsAdapter.TripItem>,
    private val mNewItems: List<TripsAdapter.TripItem>,
    private val oldCityId: Int,
    private val newCityId: Int
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldItems.size
    }

    override fun getNewListSize(): Int {
        return mNewItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = mOldItems.getOrNull(oldItemPosition)
        val newItem = mNewItems.getOrNull(newItemPosition)
        // getOrNull gives null past the end of either list, and two missing ids compare as equal.
        return oldItem?.getId() == newItem?.getId()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldItems.getOrNull(oldItemPosition) == mNewItems.getOrNull(newItemPosition) && "DRIVER_SET" != mNewItems.getOrNull(newItemPosition)?.getTripCode() && newCityId == oldCityId
    }
}
