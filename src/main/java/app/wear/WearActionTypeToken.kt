package app.wear

import com.priravik.shared.WearAction
import com.priravik.shared.WearTrip
import e7.a_2

/**
 * Its generic argument names the type that onMessageReceived asks Gson to parse.
 */
internal class WearActionTypeToken : a_2<WearAction<WearTrip>?>()
