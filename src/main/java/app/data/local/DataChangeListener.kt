package app.data.local

/** Told when data of a type it registered for changes in the local store. */
interface DataChangeListener {
    fun onDataChanged(dataType: DataType)
}
