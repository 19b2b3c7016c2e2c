/*
 * Callback contract for a block-region call and for the block-region view being shown.
 */
package analytics.events

interface BlockRegionListener {
    fun onBlockRegionCall()
    fun onBlockRegionShown()
}
