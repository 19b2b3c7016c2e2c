/*
 * Captures the PushMsgParams type so Gson can deserialize the params JSON.
 */
package com.priravik.priravik.struct

import com.google.gson.reflect.TypeToken

class PushMsgParamsTypeToken : TypeToken<PushMsgParams>()
