/*
 * Shows the user's emergency phone contacts in a list and lets them add, edit or delete entries,
 * passing each action to an injected presenter. Injection happens through a route injector built
 * with this fragment as the view. The binding must be inflated before onViewCreated builds the
 * adapter and then hands the fragment to the presenter's init. The overridden view methods update
 * the list, the title, the loader and the snackbars. Adding and editing share one input dialog,
 * while removal goes through a confirmation dialog with id 1. A host receives Callbacks that say
 * when closing is allowed and ask it to close.
 */
package app.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.EmergencyPhone
import com.priravik.priravik.struct.SuccessMessageResponse
import analytics.events.ProfileEvents
import app.birthday.BaseFragment
import app.di.RouteInjector
import app.di2.EmergencyPhonesModule
import app.main.ReadyCheck
import app.ui.binding.FragmentEmergencyPhonesBinding
import feature.core.Presenter
import app.ui2.SnackbarFactory
import app.ui3.FontManager
import javax.inject.Inject

class EmergencyContactsFragment : BaseFragment(), EmergencyPhonesView, ReadyCheck {

	/**
	 * Set only through setCallbacks or newInstance, and cleared in onDestroyView so the host hears
	 * nothing after the view is gone.
	 */
	private var callbacks: Callbacks? = null

	@Inject
	lateinit var presenter: EmergencyContactsPresenter

	@Inject
	protected lateinit var profileAnalytics: ProfileEvents

	private var subscription: RouteInjector? = null

	fun setCallbacks(callbacks: Callbacks) {
		this.callbacks = callbacks
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentEmergencyPhonesBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		profileAnalytics.trackEmergencyCloseClick()
		(presenter as? Presenter<*>)?.job?.cancel()
		callbacks = null
	}

	private var adapter: EmergencyPhonesAdapter? = null
	private lateinit var binding: FragmentEmergencyPhonesBinding

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.run {
			loader.progressBar.setLoaderBackgroundBlur(false)
			emergencyPhones.layoutManager = LinearLayoutManager(context)
			// The adapter receives presenter.phoneSource, the same formatter that the edit dialog
			// gets, so rows and input format numbers alike.
			adapter = EmergencyPhonesAdapter(
				null,
				false,
				presenter.phoneSource,
				object : EmergencyPhonesAdapter.Listener {
					override fun onAddClicked() {
						profileAnalytics.trackEmergencyAddClick()
						showPhoneDialog(null)
					}

					override fun onPhoneClicked(emergencyPhone: EmergencyPhone) {
						showPhoneDialog(emergencyPhone)
					}

					override fun onPhoneDeleteClicked(emergencyPhone: EmergencyPhone) {
						presenter.deleteContact(emergencyPhone)
					}
				})
			// The adapter is attached before the presenter is initialised, because showPhones
			// drops its data while the adapter is still null.
			emergencyPhones.adapter = adapter
			FontManager.applyRegularTo(emergencyDescription)
			(presenter as? Presenter<*>)?.init(this@EmergencyContactsFragment)
		}
	}

	override fun setLoading(loading: Boolean) {
		binding.run {
			if (loading) loader.progressBar.show(requireActivity()) else loader.progressBar.hide(requireActivity())
		}
		// canClose is the inverse of loading, so the host may close only once the loader is
		// hidden.
		callbacks?.onLoadingChanged(!loading)
	}

	override fun setTitle(title: String) {
		binding.emergencyDescription.text = title
	}

	override fun showPhones(phones: List<EmergencyPhone>?, showAddItem: Boolean) {
		adapter?.updatePhones(phones, showAddItem)
	}

	override fun createSnackbar(message: String, duration: Int): Snackbar? {
		// If the factory returns null, the base fragment's snackbar is used instead.
		return SnackbarFactory.show(binding.emergencyPhones, message, duration)
			?: super<BaseFragment>.createSnackbar(message, duration)
	}

	override fun removePhone(emergencyPhone: EmergencyPhone) {
		// Dialog id 1 marks the removal confirmation handled in the dialog callbacks below
		showConfirmDialog(this, getString(R.string.confirm_remove_emergency_contact, emergencyPhone.name), 1)
	}

	override fun onPositiveClicked(dialogId: Int) {
		super.onPositiveClicked(dialogId)
		// Confirming the removal dialog reloads the contacts; other dialog ids reach only the base
		// class.
		if (dialogId == 1) {
			presenter.reloadContacts()
		}
	}

	override fun onNegativeClicked(dialogId: Int) {
		super.onNegativeClicked(dialogId)
		if (dialogId == 1) {
			// Declining the removal refreshes the contacts, and cancelling below does the same.
			presenter.refreshContacts()
		}
	}

	override fun onCancelled(dialogId: Int) {
		super.onCancelled(dialogId)
		if (dialogId == 1) {
			presenter.refreshContacts()
		}
	}

	private fun showPhoneDialog(phone: EmergencyPhone?) {
		// A null activity also passes, since only a true isFinishing stops the dialog.
		if (activity?.isFinishing != true) {
			// Closes any open dialog first so that only one is shown.
			dismissDialog()
			AddContactDialog.newInstance(
				getString(if (phone == null) R.string.specify_emergency_contact else R.string.change_emergency_contact),
				phone?.name,
				phone?.phone,
				getString(R.string.Ok),
				getString(R.string.Cancel)
			).apply {
				setCallbacks(object : AddContactDialog.Callbacks {
					override fun onNegativeClick() {
						profileAnalytics.trackProfileDialog("emergency", false)
					}

					override fun onContactConfirmed(name: String, phoneNumber: String) {
						profileAnalytics.trackProfileDialog("emergency", true)
						// When editing, the passed EmergencyPhone is changed in place before
						// updateContact; a null phone means a new entry, so addContact gets the
						// raw strings.
						phone?.run {
							this.name = name
							this.phone = phoneNumber
							presenter.updateContact(this)
						} ?: run {
							presenter.addContact(name, phoneNumber)
						}
					}

					override fun onDismiss() {
						profileAnalytics.trackProfileDialogDismiss("emergency")
					}
				})
				setPhoneFormatter(presenter.phoneSource)
				show(this@EmergencyContactsFragment.parentFragmentManager, "fragment_dialog")
			}
		}
	}

	/**
	 * Always reports the screen as unavailable and asks the host to close it.
	 */
	override fun isAvailable(): Boolean {
		callbacks?.onClose()
		return false
	}

	override fun injectDependencies() {
		super.injectDependencies()
		// If component is null, the subscription stays null and nothing is injected.
		subscription = this.component?.createRouteInjector(EmergencyPhonesModule(this))
		subscription?.inject(this)
	}

	override fun showSuccess(response: SuccessMessageResponse?) {
		// A null response shows the generic error text; otherwise the server's message is shown.
		response?.run {
			this@EmergencyContactsFragment.showSnackbar(message, Snackbar.LENGTH_SHORT)
		} ?: run {
			this@EmergencyContactsFragment.showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
		}
	}

	override fun restartAppIfNeeded(e: Exception?) {
		// The exception is ignored and only the generic error snackbar is shown.
		showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
	}

	companion object {

		/**
		 * Callbacks are kept in a field rather than in the arguments, so an instance recreated by
		 * the system starts without any.
		 */
		fun newInstance(callbacks: Callbacks): EmergencyContactsFragment = EmergencyContactsFragment().apply {
			setCallbacks(callbacks)
		}
	}

	interface Callbacks {
		fun onLoadingChanged(canClose: Boolean)
		fun onClose()
	}
}
