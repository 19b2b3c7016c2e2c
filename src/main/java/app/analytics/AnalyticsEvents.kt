package app.analytics

/**
 * Builds event parameter maps. A pair or value that is null leaves its key out; the map given is
 * filled and returned, except by add, which returns a filled copy.
 */
object AnalyticsEvents {
    fun build(params: MutableMap<String, String>, vararg pairs: Pair<String, String?>?): MutableMap<String, String> {
        pairs.forEach { pair -> pair?.second?.let { params[pair.first] = it } }
        return params
    }

    fun fillParams(params: MutableMap<String, String>, vararg pairs: Pair<String, String?>?) = build(params, *pairs)

    fun putParams(params: MutableMap<String, String>, vararg pairs: Pair<String, String?>?) = build(params, *pairs)

    fun addParams(params: MutableMap<String, String>, vararg pairs: Pair<String, String?>?) = build(params, *pairs)

    fun addAll(params: MutableMap<String, String?>, vararg pairs: Pair<String, String?>?): MutableMap<String, String> {
        pairs.forEach { pair -> pair?.let { params[it.first] = it.second } }
        return build(LinkedHashMap(), *params.toList().toTypedArray())
    }

    fun put(params: MutableMap<String, String>, key: String, value: String?) = build(params, key to value)

    fun putParam(params: MutableMap<String, String>, key: String, value: String?) = build(params, key to value)

    fun add(params: Map<String, String>, key: String, value: String?) = build(LinkedHashMap(params), key to value)
}

typealias AnalyticsEventBuilder = AnalyticsEvents

typealias ParamsUtils = AnalyticsEvents
