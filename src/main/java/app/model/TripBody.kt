package app.model

/** One trip as the server's trip status call returns it. */
typealias TripBody = BaseTypedItem
