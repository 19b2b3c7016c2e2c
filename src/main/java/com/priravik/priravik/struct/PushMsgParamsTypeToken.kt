package com.priravik.priravik.struct

import e7.a_2

/**
 * Its e() call supplies the Gson type used to parse the params JSON.
 */
class PushMsgParamsTypeToken : a_2<PushMsgParams>()
