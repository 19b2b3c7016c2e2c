package ir.dorravo.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.g_2
import com.squareup.moshi.m_2
import com.squareup.moshi.o_2

/**
 * Moshi adapter for TagsModel. JSON keys may come in any order, and any key the JSON leaves out
 * keeps the value from TagsModel().
 */
class TagsModelJsonAdapter(moshi: o_2) : JsonAdapter<TagsModel>() {
    /**
     * The position of each name is the index that p0 returns, so it must match the when branches
     * below. The JSON key "os.rooted" fills the rooted property.
     */
    private val options: g_2.b_2 =
        g_2.b_2.a("brand", "app", "engine", "targetSDKVersion",
            "minSDKVersion", "environment", "level", "os", "os.rooted", "sessionNumber",
            "attributed")

    /**
     * One adapter serves every nullable String field. The same holds for the Int and Boolean
     * adapters below.
     */
    private val nullableStringAdapter = moshi.f(String::class.java,
        emptySet(), "brand")

    private val nullableIntAdapter = moshi.f(Int::class.javaObjectType,
        emptySet(), "targetSDKVersion")

    private val nullableBooleanAdapter = moshi.f(Boolean::class.javaObjectType,
        emptySet(), "rooted")

    override fun b(reader: g_2): TagsModel? {
        reader.b()

        var brand: String? = null
        var app: String? = null
        var engine: String? = null
        var targetSDKVersion: Int? = null
        var minSDKVersion: Int? = null
        var environment: String? = null
        var level: String? = null
        var os: String? = null
        var rooted: Boolean? = null
        var sessionNumber: Int? = null
        var attributed: Boolean? = null
        // The Set flags tell a key given as JSON null apart from an absent key. A null that is
        // present overrides the default, while an absent key keeps it.
        var brandSet = false
        var appSet = false
        var engineSet = false
        var targetSDKVersionSet = false
        var minSDKVersionSet = false
        var environmentSet = false
        var levelSet = false
        var osSet = false
        var rootedSet = false
        var sessionNumberSet = false
        var attributedSet = false
        while (reader.j()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Keys not listed in options land here and set no field.
                    reader.B0()
                    reader.C0()
                }
                0 -> {
                    brand = nullableStringAdapter.b(reader)
                    brandSet = true
                }
                1 -> {
                    app = nullableStringAdapter.b(reader)
                    appSet = true
                }
                2 -> {
                    engine = nullableStringAdapter.b(reader)
                    engineSet = true
                }
                3 -> {
                    targetSDKVersion = nullableIntAdapter.b(reader)
                    targetSDKVersionSet = true
                }
                4 -> {
                    minSDKVersion = nullableIntAdapter.b(reader)
                    minSDKVersionSet = true
                }
                5 -> {
                    environment = nullableStringAdapter.b(reader)
                    environmentSet = true
                }
                6 -> {
                    level = nullableStringAdapter.b(reader)
                    levelSet = true
                }
                7 -> {
                    os = nullableStringAdapter.b(reader)
                    osSet = true
                }
                8 -> {
                    rooted = nullableBooleanAdapter.b(reader)
                    rootedSet = true
                }
                9 -> {
                    sessionNumber = nullableIntAdapter.b(reader)
                    sessionNumberSet = true
                }
                10 -> {
                    attributed = nullableBooleanAdapter.b(reader)
                    attributedSet = true
                }
            }
        }
        reader.f()
        // The default instance supplies values for absent keys, so TagsModel needs a no-argument
        // constructor.
        val result = TagsModel()
        return result.copy(
            brand = if (brandSet) brand else result.brand,
            app = if (appSet) app else result.app,
            engine = if (engineSet) engine else result.engine,
            targetSDKVersion = if (targetSDKVersionSet) targetSDKVersion
            else result.targetSDKVersion,
            minSDKVersion = if (minSDKVersionSet) minSDKVersion else result.minSDKVersion,
            environment = if (environmentSet) environment else result.environment,
            level = if (levelSet) level else result.level,
            os = if (osSet) os else result.os,
            rooted = if (rootedSet) rooted else result.rooted,
            sessionNumber = if (sessionNumberSet) sessionNumber else result.sessionNumber,
            attributed = if (attributedSet) attributed else result.attributed,
        )
    }

    override fun j(writer: m_2, value: TagsModel?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, nulls included, in a fixed order. rooted goes out under
        // "os.rooted" to match the reader.
        writer.b()
        writer.r("brand")
        nullableStringAdapter.j(writer, value.brand)
        writer.r("app")
        nullableStringAdapter.j(writer, value.app)
        writer.r("engine")
        nullableStringAdapter.j(writer, value.engine)
        writer.r("targetSDKVersion")
        nullableIntAdapter.j(writer, value.targetSDKVersion)
        writer.r("minSDKVersion")
        nullableIntAdapter.j(writer, value.minSDKVersion)
        writer.r("environment")
        nullableStringAdapter.j(writer, value.environment)
        writer.r("level")
        nullableStringAdapter.j(writer, value.level)
        writer.r("os")
        nullableStringAdapter.j(writer, value.os)
        writer.r("os.rooted")
        nullableBooleanAdapter.j(writer, value.rooted)
        writer.r("sessionNumber")
        nullableIntAdapter.j(writer, value.sessionNumber)
        writer.r("attributed")
        nullableBooleanAdapter.j(writer, value.attributed)
        writer.h()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagsModel)"
    }
}
