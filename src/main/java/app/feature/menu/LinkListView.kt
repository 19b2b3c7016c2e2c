/*
 * View contract for a link list: select a position, hide links, show one link.
 */
package app.feature.menu

import app.main.MessageSink
import com.priravik.priravik.struct.LinkItem

interface LinkListView : MessageSink {
    fun setSelectedIndex(position: Int)

    fun hideLinks()

    fun showLink(link: LinkItem)
}
