/*
 * Callback for list item selection, removal and moves by position.
 */
package app.favorites

interface PositionListener{
    fun onItemSelected(position: Int)
    fun onItemRemoved(position: Int)
    fun onItemMoved(fromPosition: Int, endPosition: Int)
}
