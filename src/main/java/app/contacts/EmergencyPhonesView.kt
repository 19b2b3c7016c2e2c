package app.contacts

import com.priravik.priravik.struct.EmergencyPhone
import com.priravik.priravik.struct.SuccessMessageResponse
import feature.core.ServiceHost

/**
 * Интерфейс отображения номеров экстренных контактов
 */

interface EmergencyPhonesView : ServiceHost {
    // установка на Экран заголовка
    fun setTitle(title: String)

    // показ или скрытие индикатора загрузки
    fun setLoading(isLoading: Boolean)

    // отображение результата операции
    fun showSuccess(message: SuccessMessageResponse?)

    // отображение номеров в списке
    fun showPhones(list: List<EmergencyPhone>?, canAddNew: Boolean)

    /**
     * Called once a phone is chosen for deletion, before confirmation. The server delete follows
     * only from deleteConfirmed.
     */
    fun removePhone(phone: EmergencyPhone)
}
