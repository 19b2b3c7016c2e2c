/*
 * Carries the generic type List<String> so Gson can parse the host list.
 */
package com.priravik.priravik.api

import com.google.gson.reflect.TypeToken

class DohHostsTypeToken : TypeToken<List<String>>()
