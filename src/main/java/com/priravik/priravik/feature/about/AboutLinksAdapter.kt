/*
 * Shows each link of the about page as one row of text. The list is cleaned once at construction,
 * and rows are bound from that fixed copy by position.
 */
package com.priravik.priravik.feature.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAboutApplicationLinkBinding
import app.wear.openWebLink
import com.priravik.priravik.struct.login.AboutApplicationLink

/** The about page's links by name; a tap opens the link's page. */
class AboutLinksAdapter(links: List<AboutApplicationLink?>?) :
    RecyclerView.Adapter<AboutLinksAdapter.LinkHolder>() {

    /**
     * A null list gives no rows and null entries are dropped, so positions count only real links.
     * filterNotNull builds a new list, so later changes to the list passed in are not seen.
     */
    private val items = links.orEmpty().filterNotNull()

    class LinkHolder(val binding: ItemAboutApplicationLinkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder =
        LinkHolder(ItemAboutApplicationLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        val item = items[position]
        holder.binding.link.text = item.name
        // A tap on a link whose url is null or empty does nothing.
        holder.binding.link.setOnClickListener { view ->
            item.url?.takeIf { it.isNotEmpty() }?.let { view.context.openWebLink(it) }
        }
    }

    override fun getItemCount(): Int = items.size
}
