package app.data.local

/** The kinds of stored data that listeners of the local store hear about. */
enum class DataType {
    Trips, Favorites, PushMessages
}
