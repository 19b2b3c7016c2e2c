/*
 * Runs ProfilePresenterImpl2 against Fake instances whose named methods answer with the given
 * lambdas, and reads the view's calls back through awaitCall and argumentsOf. BIRTH is passed as a
 * required field while the profile lacks it, so clearCache reports an EmptyFieldsException to the
 * view and deleteProfile is never asked. Once the same profile object carries a birth date, the
 * second clearCache passes the service's response on to showSuccessMessage.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import com.priravik.priravik.feature.profile.EmptyFieldsException
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Fake

@RunWith(RobolectricTestRunner::class)
class ProfilePresenterImpl2Test {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savingWithARequiredFieldEmptyIsRefusedAndWithItFilledTheProfileIsSent() {
        val profile = ProfileResponse(name = "Ivan")
        val service = Fake(ProfileService::class.java, mapOf(
            "getCachedProfile" to { _ -> profile },
            "fetchProfile" to { _ -> profile },
            "deleteProfile" to { _ -> SuccessMessageResponse("Saved", true) }
        ))
        // Job plus Dispatchers.Unconfined lets coroutines the presenter launches on the view start
        // at once on the test thread.
        val view = Fake(ProfileEditView::class.java, mapOf(
            "getCoroutineContext" to { _ -> Job() + Dispatchers.Unconfined },
            "isActive" to { _ -> true },
            "getAppContext" to { _ -> context },
            "isFormValid" to { _ -> true }
        ))
        val presenter = ProfilePresenterImpl2(
            Fake(AuthRepository::class.java, mapOf("getUser" to { _ -> User() })).instance,
            service.instance, Fake(PhonesProvider::class.java).instance, Fake(DebugTagStore::class.java).instance,
            view.instance
        )
        presenter.init(view.instance, Bundle().apply {
            putParcelableArrayList("extraFields", arrayListOf(RequiredProfileField(RequiredProfileField.FieldType.BIRTH)))
        })

        presenter.clearCache()
        assertTrue(view.awaitCall("onError")[0] is EmptyFieldsException)
        assertTrue(service.argumentsOf("deleteProfile").isEmpty())

        // The fake service returns this same object from getCachedProfile and fetchProfile, so
        // filling the field here is what the second attempt sees.
        profile.birth = "05.03.1990"
        presenter.clearCache()
        assertEquals("Saved", (view.awaitCall("showSuccessMessage")[0] as SuccessMessageResponse).message)
        // Still one onError: the successful attempt adds no error.
        assertEquals(1, view.argumentsOf("onError").size)
    }
}
