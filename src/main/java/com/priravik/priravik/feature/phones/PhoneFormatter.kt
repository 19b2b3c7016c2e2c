/*
 * Formats, validates and normalizes phone numbers using country-specific formats taken from a
 * shared list of CountryInfo. Each public path first reduces the input to ASCII digits. It then
 * picks a country, preferring one whose mcc matches the device or whose code matches the language
 * override, and otherwise any country with a format prefix that starts the digits. format fills a
 * mask, matchState grades how complete the number is, and normalizeNumber rewrites a local prefix
 * into the international one. The country list is guarded by its own monitor and replaced as a
 * whole by updateCountryInfoList, which notifies registered listeners on the main dispatcher when
 * the content changes.
 */
package com.priravik.priravik.feature.phones

import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.PhoneFormat
import java.util.Vector
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui2.DeviceIdentity
import app.ui2.DigitConverter
import app.ui2.LanguageHandler

class PhoneFormatter(
        private val deviceInfoMZ: DeviceIdentity,
        countries: Collection<CountryInfo>? = null
) {

    /**
     * Copies the constructor's collection, and null leaves the list empty; lookups and the
     * wholesale replacement both lock on this Vector itself.
     */
    private val countries = Vector<CountryInfo>().apply {
        countries?.let { addAll(it) }
    }

    /**
     * Copy-on-write set, so a notification loop iterates a snapshot: listeners may add or remove
     * themselves during a callback, and adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<PhoneFormatListener>()
    /**
     * Digit count below which matchState still reports MatchesPartially when no format or mask
     * gave a verdict.
     */
    private val maxLength = 11
    /**
     * Checked in list order, and the first pair whose left side starts the number wins; for
     * example "89161234567" becomes "79161234567".
     */
    private val prefixReplacements = listOf(
            "89" to "79",
            "980" to "98",
            "620" to "62",
            "630" to "63",
            "600" to "60",
            "840" to "84"
    )

    /**
     * Keeps only ASCII digits, so spaces, brackets, '+' and non-Latin digits are all dropped.
     */
    private fun filterDigits(string: String): String {
        return StringBuilder().apply {
            string.forEach { char ->
                if (char in '0'..'9') {
                    append(char)
                }
            }
        }.toString()
    }

    /**
     * Writes the digits into the first mask with enough '#' placeholders and cuts the result right
     * after the last filled slot. Empty input, input longer than the longest mask, or no fitting
     * mask returns the digits unchanged. Example: mask "+# (###) ###" with "7912" gives "+7 (912".
     */
    private fun applyFormat(string: String, format: PhoneFormat): String {
        val chars = string.toCharArray()

        if (chars.isEmpty() || chars.size > format.maxMaskLength()) {
            return string
        }

        val correctMask = format.masks?.find { PhoneFormat.countHashes(it) >= chars.size }
                ?: return string

        val formattedStringBuilder = StringBuilder(correctMask)
        var offset = 0

        // Searching from the last filled position works because that slot no longer holds '#', so
        // indexOf moves on to the next placeholder.
        chars.forEach { char ->
            val placeholderPosition = formattedStringBuilder.indexOf('#', offset)

            if (placeholderPosition == -1) {
                return formattedStringBuilder.toString()
            }

            offset = placeholderPosition
            formattedStringBuilder.setCharAt(placeholderPosition, char)
        }

        return formattedStringBuilder.toString().substring(0, offset + 1)
    }

    /**
     * The match is at the start of the number, so replaceFirst rewrites only that leading prefix.
     */
    fun normalizePrefix(phone: String) : String {
        val correctReplacement = prefixReplacements.find {
            phone.startsWith(it.first)
        }

        if (correctReplacement != null) {
            return phone.replaceFirst(correctReplacement.first, correctReplacement.second)
        }

        return phone
    }

    /**
     * Добавляет слушателя обновлений по стране.
     * Будет вызвано когда происходит изменение списка стран.
     */
    @Synchronized
    fun addListener(listener: PhoneFormatListener) {
        listeners.add(listener)
    }

    /**
     * Returns the original text untouched when no format matches the normalized digits. Otherwise
     * it returns the mask result, shown in Persian digits when requested and the language uses
     * them.
     */
    fun format(text: String, useLocaleDigits: Boolean = false): String {
        // только по таким символам можем отформатировать номер
        val filteredString = normalizePrefix(filterDigits(text))

        val phoneFormat = findPhoneFormat(filteredString) ?: return text

        val formattedPhone = applyFormat(filteredString, phoneFormat)

        return if (useLocaleDigits && LanguageHandler.usesPersianDigits()) {
            DigitConverter.toPersianDigits(formattedPhone).toString()
        } else {
            formattedPhone
        }
    }

    /**
     * Both searches run under the countries lock, so a concurrent update cannot change the list
     * mid-scan. The chosen country's first format whose prefix starts the number is returned, or
     * null if there is none.
     */
    fun findPhoneFormat(phone: String) : PhoneFormat? {
        val mcc = deviceInfoMZ.mcc

        val language = LanguageHandler.getInstance()
        val country = synchronized(countries) {
            countries.firstOrNull {
                (it.mcc == mcc || it.code == language.overrideInfo?.countryCode) &&
                        (it.phoneFormats?.any { it.prefix != null && phone.startsWith(it.prefix!!) } == true) }
                    ?: countries.find {
                        it.phoneFormats?.any { it.prefix != null && phone.startsWith(it.prefix!!) } == true }
        }
        val phoneFormat = country?.phoneFormats?.find(
                { it.prefix != null && phone.startsWith(it.prefix!!) } )

        return phoneFormat
    }

    /**
     * Uses the digits without prefix normalization. A length equal to any mask's hash count
     * returns MatchesCompletely at once, and a length shorter than the longest mask gives
     * MatchesPartially. With no verdict from the masks, fewer than 11 digits is still partial and
     * 11 or more is Invalid; for example, 12 digits with no format gives Invalid.
     */
    fun matchState(phone: String?): MatchResult {
        if (phone == null || phone.isEmpty()) {
            return MatchResult.Invalid
        }

        val filteredString = filterDigits(phone)

        val phoneFormat = findPhoneFormat(filteredString)
        var result: MatchResult? = null
        phoneFormat?.masks?.forEach { mask ->
            phoneFormat.prefix?.let { prefix ->
                if (!filteredString.startsWith(prefix)) {
                    return@forEach
                }

                val maskLength = PhoneFormat.countHashes(mask)

                if (filteredString.length == maskLength) {
                    return MatchResult.MatchesCompletely
                } else if (filteredString.length < phoneFormat.maxMaskLength()) {
                    result = MatchResult.MatchesPartially
                }
            }
        }

        return result ?: if (filteredString.length < maxLength) MatchResult.MatchesPartially else MatchResult.Invalid
    }

    /**
     * Прекращает получение обновлений по списку стран.
     */
    @Synchronized
    fun removeListener(listener: PhoneFormatListener) {
        listeners.remove(listener)
    }

    /**
     * Преобразует номер телефона из формата пользователя '8001234567' в формат +10001234567
     * На основе формата телефона страны.
     */
    fun normalizeNumber(phone: String): String {
        var filteredString = filterDigits(phone)
        val mcc = deviceInfoMZ.mcc

        val language = LanguageHandler.getInstance()
        val countryCode = language.overrideInfo?.countryCode

        // ищем страну по коду сети устройства
        val countryByMcc = synchronized(countries) {
            countries.find {
                (it.mcc == mcc || it.code == countryCode) &&
                        (it.phoneFormats?.any { it.prefix != null && filteredString.startsWith(it.prefix!!) } == true)
            }
        }
        // если не нашли по коду сети, то просто ищем страну по префиксу
        val country = countryByMcc ?: synchronized(countries) {
            countries.find {
                it.phoneFormats?.any { it.prefix != null && filteredString.startsWith(it.prefix!!) } == true }
        }

        // Without a matching country the bare digits are returned.
        country?.let {

            val myPhoneFormat = it.phoneFormats?.find {
                it.type == "local" && it.prefix != null && filteredString.startsWith(it.prefix!!)
            }
            // The international format is chosen regardless of prefix; its prefix replaces the
            // local one, and its regExp may then rewrite the result.
            val normalizedFormat = it.phoneFormats?.find { it.type == "international" }


            val myPrefix = myPhoneFormat?.prefix
            val normalizedPrefix = normalizedFormat?.prefix

            if (myPrefix != null && normalizedPrefix != null && filteredString.startsWith(myPrefix)) {

                // локальный префикс заменяется международным; если он начинается с 0,
                // отбрасывается только первая цифра
                filteredString = if (myPrefix.startsWith("0", true)) {
                    normalizedPrefix + filteredString.substring(1)
                } else {
                    normalizedPrefix + filteredString.substring(myPrefix.length)
                }
            }
            val normalizedFormatRegexp = normalizedFormat?.regExp ?: ""
            // Applied only when both the pattern and its replacement are non-blank, and every
            // match in the digits is replaced.
            if (normalizedFormatRegexp.isNotBlank() && !(normalizedFormat!!.regExpReplace.isNullOrBlank())) {
                filteredString = Regex(normalizedFormatRegexp).replace(filteredString, normalizedFormat.regExpReplace!!)
            }
        }

        return filteredString
    }

    /**
     * Обновляет список стран, на основе которого происходит форматирование.
     */
    fun updateCountryInfoList(mCountryInfoList: List<CountryInfo>?) {
        // Decided before the swap. Notification happens for empty-to-filled, filled-to-empty,
        // different sizes, a null list, or equal sizes with any element unequal by equals. An
        // equal-size list with every element equal, including two empty lists, skips it.
        val isNotifyNeeded = if (this.countries.isEmpty() && !mCountryInfoList.isNullOrEmpty()) {
            true
        } else if (this.countries.isNotEmpty() && mCountryInfoList?.isEmpty() == true) {
            true
        } else if (mCountryInfoList != null && this.countries.size == mCountryInfoList.size) {
            var res = false
            for (i in this.countries.indices) {
                if (mCountryInfoList[i] != this.countries[i]) res = true
            }
            res
        } else true

        // Clearing and refilling happen under one lock, so readers never see a half-filled list; a
        // null list leaves it empty.
        synchronized(this.countries) {
            this.countries.clear()

            val immutableCountryList = mCountryInfoList

            if (immutableCountryList != null)
                this.countries.addAll(immutableCountryList)
        }

        if (isNotifyNeeded) {

            // Callbacks run on the main dispatcher, each wrapped in runCatching so one failing
            // listener does not stop the rest; anything still escaping the coroutine goes to
            // PrintingExceptionHandler.
            GlobalScope.launch(context = Dispatchers.Main + PrintingExceptionHandler()) {
                listeners.forEach {
                    runCatching { it.onCountryInfoListUpdated() }
                }
            }

        }
    }

    /**
     * Результат валидации номера телефона по шаблону
     */
    enum class MatchResult {
        /**
         * Не соответствует правилам форматирования
         */
        Invalid,

        /**
         * Набор цифр соответствует не всем правилам форматирования
         * (к примеру, считаем что пользователь сейчас нажимает цифры или не закончил ввода)
         */
        MatchesPartially,

        /**
         * Набор цифр соответсвует всем правилам по принятию ввода.
         */
        MatchesCompletely,
    }

    /**
     * Coroutine exception handler that only prints the stack trace, used in place of the default
     * uncaught-exception handling for the notification coroutine.
     */
    class PrintingExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    interface PhoneFormatListener {
        /**
         * Вызывается когда список стран, на основе данных по которым происходит форматирование
         * телефона, обновился.
         */
        fun onCountryInfoListUpdated()
    }

}
