package com.priravik.priravik.api

import e7.a_2

/**
 * Keeps List<String> as the generic argument, and DohDns passes its e() result to Gson.
 */
class DohHostsTypeToken : a_2<List<String>>()
