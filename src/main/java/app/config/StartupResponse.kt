/*
 * Models the startup reply that Gson builds from JSON, with each annotated property mapped to the
 * key named in its @SerializedName. Nested sections become the image, interface and map classes in
 * this package or imported structure types. All properties are mutable, so callers read them after
 * parsing and may overwrite them, and nothing here checks or links the values.
 */
package app.config

import app.model.AlertLevels
import app.model.AnalyticsSettings
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.CustomSplashSettings
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SocketToolkit
import com.priravik.priravik.struct.TileSourceInfo
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import com.priravik.priravik.struct.login.AboutApplicationLink
import com.priravik.priravik.struct.login.HelloMenu
import app.changes.LastChanges
import java.util.ArrayList

/**
 * Gson uses the implicit no-argument constructor, so the property initializers run and their
 * values stand whenever a key is missing from the JSON.
 */
open class StartupResponse {

    @SerializedName("TimeZoneName")
    var timeZoneName: String? = null

    @SerializedName("MinPreOrderTime")
    var minPreOrderTime: Int? = null

    @SerializedName("SocketToolkit")
    var socketToolkit: SocketToolkit? = null

    @SerializedName("AlertLevels")
    var alertLevels: AlertLevels? = null

    @SerializedName("ServiceRulesUrl")
    var serviceRulesUrl: String? = null

    @SerializedName("PrivacyPolicyUrl")
    var privacyPolicyUrl: String? = null

    @SerializedName("CopyrightUrl")
    var copyrightUrl: String? = null

    /**
     * Elements are nullable because a JSON array may hold null entries, and Gson keeps them in
     * place rather than dropping them.
     */
    @SerializedName("AboutApplicationLinks")
    var aboutApplicationLinks: List<AboutApplicationLink?>? = null

    @SerializedName("CustomSplashSettings")
    var customSplashSettings: CustomSplashSettings? = null

    @SerializedName("GarantUrl")
    var garantUrl: String? = null

    @SerializedName("LastChanges")
    var lastChanges: LastChanges? = null

    @SerializedName("AnalyticsSettings")
    var analyticsSettings: AnalyticsSettings? = null

    @SerializedName("AuthKey")
    var authKey: String? = null

    @SerializedName("AuthCode")
    var authCode: Int? = null

    /**
     * Declared as a concrete ArrayList, so Gson creates that type and callers can add or remove
     * entries after parsing.
     */
    @SerializedName("ProfileRequiredFields")
    var profileRequiredFields: ArrayList<RequiredProfileField>? = null

    @SerializedName("TariffDescriptionEnabled")
    var tariffDescriptionEnabled: Boolean? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("Currency")
    var currency: String? = null

    @SerializedName("UpdateUrl")
    var updateUrl: String? = null

    /**
     * Parsed into ImageResources, whose mascot URL sits in its companion object, so it never comes
     * from this JSON.
     */
    @SerializedName("ImageResources")
    var imageResources: ImageResources? = null

    @SerializedName("AuthorizePlace")
    var authorizePlace: City? = null

    @SerializedName("Interface")
    var interfaceConfig: InterfaceConfig? = null

    @SerializedName("SuggestedCity")
    var suggestedCity: City? = null

    /**
     * Parsed into MapFlags, whose isSnowEffect reads EffectType, and a missing Map object leaves
     * this null, so callers must guard before asking.
     */
    @SerializedName("Map")
    var map: MapFlags? = null

    @SerializedName("Menu")
    var menu: HelloMenu? = null

    @SerializedName("SuggestedLocation")
    var suggestedLocation: RoutePointResponse? = null

    @SerializedName("NeedShowDialogOnRepeatedOrderCreate")
    var needShowDialogOnRepeatedOrderCreate: Boolean? = null

    @SerializedName("CallCenterNumber")
    var callCenterNumber: String? = null

    @SerializedName("NeedShowNewDesignForCreateOrderScreen")
    var needShowNewDesignForCreateOrderScreen: Boolean? = null

    @SerializedName("CallCenterNumberText")
    var callCenterNumberText: String? = null

    @SerializedName("DeniedCreateOrder")
    var deniedCreateOrder: Boolean? = null

    /**
     * Like the positive list below, entries may be null, so code that iterates has to skip them.
     */
    @SerializedName("ReviewNegative")
    var reviewNegative: List<KeyValue?>? = null

    @SerializedName("IsTestGroup")
    var isTestGroup: Boolean? = null

    @SerializedName("ReviewPositive")
    var reviewPositive: List<KeyValue?>? = null

    @SerializedName("CalsavoAccount")
    var calsavoAccount: CalsavoAccount? = null

    @SerializedName("IdentityRequired")
    var identityRequired: Boolean? = null

    @SerializedName("HolidayImage")
    var holidayImage: String? = null

    @SerializedName("ShowCPFScreen")
    var showCPFScreen: Boolean? = null

    @SerializedName("Name")
    var name: String? = null

    @SerializedName("Surname")
    var surname: String? = null

    @SerializedName("Patronymic")
    var patronymic: String? = null

    @SerializedName("Birth")
    var birth: String? = null

    @SerializedName("Email")
    var email: String? = null

    /**
     * Typed as Int rather than Boolean, so the JSON must carry a number here, and no range is
     * enforced.
     */
    @SerializedName("EmailSubscription")
    var emailSubscription: Int? = null


    @SerializedName("TileSourceInfo")
    var tileSourceInfo: TileSourceInfo? = null

    var cachedTimestamp: Long = 0

    /**
     * From here on, properties start at false, 0 or 0L instead of null, which holds only when the
     * key is absent; an explicit JSON null still sets null, so the types stay nullable.
     */
    @SerializedName("Success")
    var success: Boolean? = false

    @SerializedName("NeedShowDialogWithSuggestedCity")
    var needShowDialogWithSuggestedCity: Boolean? = false

    @SerializedName("EnablePromo")
    var enablePromo: Int? = 0

    @SerializedName("CardBindingAllowed")
    var cardBindingAllowed: Boolean? = false

    @SerializedName("AddressesList4FirstPoint")
    var addressesList4FirstPoint: Boolean? = false

    @SerializedName("AddressesList4OtherPoints")
    var addressesList4OtherPoints: Boolean? = false

    @SerializedName("CenterMapToAddress")
    var centerMapToAddress: Boolean? = false

    @SerializedName("DisableChangeHouseAndEntrance")
    var disableChangeHouseAndEntrance: Boolean? = false

    @SerializedName("EntranceRequired")
    var entranceRequired: Boolean? = false

    @SerializedName("AskBrariTix")
    var askBrariTix: Boolean? = false

    @SerializedName("OpenSearchSourcePoint")
    var openSearchSourcePoint: Boolean? = false

    @SerializedName("Order4OtherPhones")
    var order4OtherPhones: Boolean? = false

    /**
     * A Long holds millisecond-scale numbers that would overflow an Int, and no unit conversion
     * happens here.
     */
    @SerializedName("ServerTimeStamp")
    var serverTimeStamp: Long? = 0L

    @SerializedName("DisableCustomNotification")
    var disableCustomNotification: Boolean? = false

    /**
     * This and HidePatronymic are Int flags rather than Boolean, so how a value maps to hiding is
     * left to the reading code.
     */
    @SerializedName("HideSurname")
    var hideSurname: Int? = 0

    @SerializedName("HidePatronymic")
    var hidePatronymic: Int? = 0

    @SerializedName("ChangeCity")
    var changeCity: Boolean? = false

    @SerializedName("EnableUseNewPremiumProgram")
    var enableUseNewPremiumProgram: Int? = 0

    @SerializedName("ImmediateUpdate")
    var immediateUpdate: Boolean? = false

    @SerializedName("NeedOpenTripsTab")
    var needOpenTripsTab: Int? = 0

    @SerializedName("SosEnabled")
    var sosEnabled: Boolean? = false

    @SerializedName("NeedShowPromoViewInAuth")
    var needShowPromoViewInAuth: Boolean? = false

    @SerializedName("PhoneId")
    var phoneId: Long? = 0L

    /**
     * The empty companion lets other code declare extension members on StartupResponse.Companion.
     */
    companion object {
    }
}
