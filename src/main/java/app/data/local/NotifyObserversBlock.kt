/*
 * Forwards a data type straight to the listener's onDataChanged callback.
 */
package app.data.local

fun DataChangeListener.notifyObserversBlock(
    type: DataType,
) = onDataChanged(type)
