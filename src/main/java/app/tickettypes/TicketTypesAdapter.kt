/*
 * Reuses KeyValueAdapter for ticket types, overriding only view holder creation so each row is
 * inflated from the item_ticket_types layout.
 */
package app.tickettypes

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.KeyValueAdapter
import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue

class TicketTypesAdapter(list: List<KeyValue>?, listener: KeyValueAdapter.KeyValueCallback) :
    KeyValueAdapter(list, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyValueAdapter.KeyValueViewHolder {
        return KeyValueViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ticket_types, parent, false))
    }

}
