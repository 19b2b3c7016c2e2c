/*
 * Moshi adapter that reads and writes TagsModel as a flat JSON object with eleven keys. Reading
 * matches each name by index against a fixed Options table and decodes its value with one of three
 * shared nullable adapters. It records which keys were seen, so absent keys keep the defaults of
 * TagsModel(). Writing emits the eleven fields in the same order under the same key names,
 * including "os.rooted" for rooted.
 */
package ir.dorravo.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
    /**
     * The position of each name is the index that selectName returns, so it must match the when branches
     * below. The JSON key "os.rooted" fills the rooted property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("brand", "app", "engine", "targetSDKVersion",
            "minSDKVersion", "environment", "level", "os", "os.rooted", "sessionNumber",
            "attributed")

    /**
     * One String adapter serves brand, app, engine, environment, level and os. The Int adapter
     * serves both SDK versions and sessionNumber, and the Boolean adapter serves rooted and
     * attributed. Boxed classes via javaObjectType let JSON null decode as null instead of
     * failing.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "brand")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "targetSDKVersion")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "rooted")

    /**
     * Each field has a value and a Set flag, so an explicit null is told apart from a missing key.
     * For example, {"app":null} yields app = null, while brand, which is absent, keeps its
     * default. If a key repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): TagsModel? {
        reader.beginObject()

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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options and leaves it unconsumed, so
                    // the name and its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    brandSet = true
                }
                1 -> {
                    app = nullableStringAdapter.fromJson(reader)
                    appSet = true
                }
                2 -> {
                    engine = nullableStringAdapter.fromJson(reader)
                    engineSet = true
                }
                3 -> {
                    targetSDKVersion = nullableIntAdapter.fromJson(reader)
                    targetSDKVersionSet = true
                }
                4 -> {
                    minSDKVersion = nullableIntAdapter.fromJson(reader)
                    minSDKVersionSet = true
                }
                5 -> {
                    environment = nullableStringAdapter.fromJson(reader)
                    environmentSet = true
                }
                6 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    levelSet = true
                }
                7 -> {
                    os = nullableStringAdapter.fromJson(reader)
                    osSet = true
                }
                8 -> {
                    rooted = nullableBooleanAdapter.fromJson(reader)
                    rootedSet = true
                }
                9 -> {
                    sessionNumber = nullableIntAdapter.fromJson(reader)
                    sessionNumberSet = true
                }
                10 -> {
                    attributed = nullableBooleanAdapter.fromJson(reader)
                    attributedSet = true
                }
            }
        }
        reader.endObject()
        // TagsModel() compiling means every constructor parameter has a default; copy then
        // replaces only the fields whose keys appeared.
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

    override fun toJson(writer: JsonWriter, value: TagsModel?) {
        // A null model is rejected here; nullable values need this adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including null ones; whether a null field actually appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("app")
        nullableStringAdapter.toJson(writer, value.app)
        writer.name("engine")
        nullableStringAdapter.toJson(writer, value.engine)
        writer.name("targetSDKVersion")
        nullableIntAdapter.toJson(writer, value.targetSDKVersion)
        writer.name("minSDKVersion")
        nullableIntAdapter.toJson(writer, value.minSDKVersion)
        writer.name("environment")
        nullableStringAdapter.toJson(writer, value.environment)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("os")
        nullableStringAdapter.toJson(writer, value.os)
        writer.name("os.rooted")
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.name("sessionNumber")
        nullableIntAdapter.toJson(writer, value.sessionNumber)
        writer.name("attributed")
        nullableBooleanAdapter.toJson(writer, value.attributed)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagsModel)"
    }
}
