/*
 * Lets the user create or edit a saved address template made of a name, a marker color and one
 * route point picked on a separate address search screen. The injected presenter owns the
 * template: onCreate calls init, the OrderView callbacks such as showTemplate, showWarnings,
 * onSuccessMessage and onSuccess receive its results, and the views write the typed name, chosen
 * color and picked point back into getTemplate(). hasPaymentMethod() serves as the new-template
 * flag, choosing the title, the save label, the empty starting route and whether delete is
 * offered. Saving checks getRouteTitle and then calls showRouteError. Deleting first asks for
 * confirmation with dialog id 3 and then calls clearRoute. Both show a loader and close the screen
 * with RESULT_OK when the response reports success.
 */
package com.priravik.priravik.feature.template

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.events.TemplateListener
import app.di.TemplateActivitiesInjector
import app.di2.FavoritesModule
import app.favorite.OrderView
import app.favorite.RouteView
import app.braritix.BrariTixDialog
import app.text.StringUtils
import app.ui.ColorAdapter
import app.ui.RoutePointAdapter
import app.ui.binding.ActivityAddAddressBinding
import app.ui2.SnackbarFactory
import app.ui3.FontManager
import app.wear.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.MessageDialogFragment
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.ui.PaddingItemDecoration
import feature.core.BaseActivity2
import app.favorite.FavoritePresenter
import java.util.Locale
import javax.inject.Inject

class AddAddressActivity :
    BaseActivity2(), ColorAdapter.ColorSelectListener, BrariTixDialog.PickerListener, OrderView {

  /**
   * Declared as RouteView but cast to FavoritePresenter wherever init, setTemplate, job or
   * isJobCompleted are needed; each such call is skipped if the injected object is another
   * RouteView.
   */
  @Inject lateinit var favoritePresenter: RouteView
  @Inject lateinit var favoritesAnalytics: TemplateListener

  /**
   * Registered in onCreate; it stays null if content view setup fails, so later launch calls then
   * do nothing.
   */
  private var resultLauncher: ActivityResultLauncher<Intent>? = null

  private var colorAdapter: ColorAdapter? = null
  private var addressAdapter: RoutePointAdapter? = null

  private var injector: TemplateActivitiesInjector? = null

  private lateinit var binding: ActivityAddAddressBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityAddAddressBinding.inflate(layoutInflater)

    // When the content view cannot be set, onCreate stops here: no result launcher is registered
    // and the presenter is never initialised.
    if (!setContentViewSafely(binding.root)) {
      return
    }

    // Registration happens during creation because androidx activity result launchers must be
    // registered before the activity is started.
    resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
          if (result.resultCode == RESULT_OK) {
            // A missing "address" extra yields null, which applySelectedRoutePoint ignores;
            // otherwise the picked address replaces route point 0.
            applySelectedRoutePoint(
                result.data?.getParcelableExtra("address"))
          }
        }

    // The loader is hidden by hideProgressBar at the end of showTemplate.
    showLoader(getString(R.string.loadingData))
    favoritePresenter.setRouteEnabled(true)
    (favoritePresenter as? FavoritePresenter)?.init(this, intent)
    // A recreated screen goes on with the template saved in onSaveInstanceState, its typed name
    // and address included.
    savedInstanceState?.getParcelable<Template>("template")?.let {
      (favoritePresenter as? FavoritePresenter)?.setTemplate(it)
      onDisplay()
    }
  }

  override fun showLoading() {}

  override fun hideLoading() {}

  override fun initViews() {
    super.initViews()
    binding.circleList.layoutManager =
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    // Converts 8dp to whole pixels for the item spacing; at density 2.75 this gives 22 px.
    val pxPerPadding =
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics)
            .toInt()
    binding.circleList.addItemDecoration(PaddingItemDecoration(1, pxPerPadding, pxPerPadding))
    setToolbar(binding.toolbar.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setHomeAsUpIndicator(R.drawable.back_button)
      setHomeActionContentDescription(R.string.back)
      setTitle(
          if (favoritePresenter.hasPaymentMethod()) R.string.add_address
          else R.string.edit_address)
      elevation = 0F
    }
    progressBar = binding.loader.progressBar
    val activity = this
    // Shadow only once content is scrolled: scrollY 0 gives elevation 0, any other offset gives
    // 4dp plus 0.5 px, e.g. 8.5 px at density 2.0.
    binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
      val width = activity.resources.displayMetrics.density
      activity.toolbar?.elevation =
          if (activity.binding.scrollView.scrollY == 0) 0F else 4F * width + 0.5f
    }
    binding.routeList.layoutManager =
        object : LinearLayoutManager(applicationContext) {
          // the route list sits inside the scroll view
          override fun canScrollVertically(): Boolean = false
        }
    // The adapter gets its own mutable copy of the presenter's points; later changes reach it
    // through updatePoints in applySelectedRoutePoint.
    addressAdapter =
        RoutePointAdapter(
            this,
            favoritePresenter.getRoutePoints().toMutableList(),
            object : RoutePointAdapter.Callbacks {
              override fun onMeetHintClicked(i: Int, meetHint: String, view: View) {
                // Opens the picker for point i with its current hint; the choice comes back
                // through brariTixSelected.
                showFragmentSafely(
                    supportFragmentManager,
                    BrariTixDialog.newInstance(
                        this@AddAddressActivity,
                        i,
                        favoritePresenter.getTemplate().route[i],
                        meetHint),
                    BaseActivity2.brariTixDialogTag)
              }

              override fun onCommentChanged(i: Int, description: String?, time: String?, arriveTo: String?) {
                // getOrNull ignores an index beyond the route, and a null description is stored as
                // an empty comment; only the description is written to the point.
                val routePoint = favoritePresenter.getTemplate().route.getOrNull(i)
                routePoint?.comment = description ?: ""
                addressAdapter?.notifyItemChanged(i)
              }

              override fun onPointsChanged(points: List<RoutePointResponse?>) {}

              // Always edits route point 0 whichever item was tapped, sending the current point 0
              // as the previous address; the chosen address returns through resultLauncher.
              override fun onItemClick(id: Int, title: String, addressesVisible: Boolean?) {
                val intent = Intent(this@AddAddressActivity, AddressSearchActivity::class.java)
                intent.putExtra(
                    "extraTariffIds",
                    favoritePresenter.getTemplate().tariffIds?.toIntArray())
                intent.putExtra("extraPointIndex", 0)
                intent.putExtra("extraSelectedAddressTitle", getString(R.string.Address))
                intent.putExtra(
                    "extraPreviousAddress", favoritePresenter.getTemplate().route[0])
                // The visibility extra is put only when the callback supplies a value.
                if (addressesVisible != null) {
                  intent.putExtra("extraAddressesListVisible", addressesVisible)
                }
                resultLauncher?.launch(intent)
                hideKeyboard()
              }

              override fun onDeliveryPointClicked(id: Int, point: RoutePoint?) {}

              override fun onMarketplaceClicked() {}

              override fun onDeleteClicked(index: Int) {}
            })
    binding.routeList.adapter = addressAdapter
    // Section 0 reads AddToFavorites for a new template and Save otherwise, upper-cased in the
    // device locale.
    binding.saveButton.setSectionText(
        0,
        getString(if (favoritePresenter.hasPaymentMethod()) R.string.AddToFavorites else R.string.Save)
            .uppercase(Locale.getDefault()))
    FontManager.applyTypefaceRecursively(binding.addressNameInput)
  }

  override fun setViewListeners() {
    super.setViewListeners()
    binding.saveButton.setCallbacks(
        object : TextAccentButton.OnSectionClickListener {
          override fun onSectionClick(id: Int) {
            // The typed name must be copied into the template before getRouteTitle checks it.
            readDescriptionIntoTemplate()
            var error: String? = favoritePresenter.getRouteTitle(this@AddAddressActivity)
            // getRouteTitle returns an error text; null or blank lets the save go ahead, anything
            // else is shown and nothing is sent.
            if (error == null || StringUtils.isBlank(error)) {
              saveAddress()
            } else {
              showMessage(error)
            }
          }
        })
  }

  override fun onDestroy() {
    super.onDestroy()
    (favoritePresenter as? FavoritePresenter)?.job?.cancel()
    resultLauncher?.unregister()
    injector = null
  }

  override fun showLoading(message: String?) {
    dismissMessageDialog()
    // Any open message dialog is dismissed, then the current content is captured as a blurred
    // background for the loader.
    val blurWidth = ViewUtils.captureBlur(binding.contentLayout)
    binding.loader.progressBar.setLoaderBackgroundBlur(blurWidth)
    binding.loader.progressBar.show(this, message, false)
  }

  override fun hideLoading3() {
    // Hides the loader only once the presenter's job has completed; a null job state or a
    // presenter of another type keeps it shown.
    if ((favoritePresenter as? FavoritePresenter)?.isJobCompleted() == true) {
      binding.loader.progressBar.hide(this)
    }
  }

  override fun onHostDestroyed() {
    // The qualified super call picks BrariTixDialog.PickerListener's implementation.
    super<BrariTixDialog.PickerListener>.onHostDestroyed()
  }

  override fun attachToHost() {
    super.attachToHost()
    // The @Inject fields are filled here and only when a host connection exists; the injector is
    // kept so onDestroy can release it.
    hostConnection?.also {
      injector = it.createTemplateInjector(FavoritesModule(this))
      injector?.injectAddAddress(this)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Copies the typed name first so the saved template carries it across recreation.
    readDescriptionIntoTemplate()
    outState.putParcelable("template", favoritePresenter.getTemplate())
    outState.putBoolean("is_tempalte_new", favoritePresenter.hasPaymentMethod())
  }

  override fun createSnackbar(text: String?, length: Int): Snackbar? {
    // Anchors the snackbar to the save button, falling back to the base activity's snackbar when
    // the factory returns null.
    return SnackbarFactory.show(binding.saveButton, text, length) ?: super<BaseActivity2>.createSnackbar(text, length)
  }

  override fun brariTixSelected(i: Int, brariTix: String, meetingPointId: String?, arrivalPointId: String?) {
    // Passes the pick through the adapter's callbacks, then redraws every row.
    addressAdapter?.callbacks?.onCommentChanged(i, brariTix, meetingPointId, arrivalPointId)
    addressAdapter?.notifyDataSetChanged()
  }

  override fun showTemplate(favorite: Template) {
    val isFavoriteNew = favoritePresenter.hasPaymentMethod()
    // A new template starts with a route holding one null point, so route[0] exists for
    // onItemClick and onDisplay while applySelectedRoutePoint skips it until an address is picked.
    if (isFavoriteNew) {
      favoritePresenter.getTemplate().route = ArrayList()

      // эту точку "затирает" из/куда введенным адресом
      favoritePresenter.getTemplate().route.add(null)
    }
    favoritesAnalytics.onEditTemplateOpenedDefault()
    ViewUtils.makeVisible(binding.contentLayout)
    // Views and listeners are built only once the template is known, because titles, labels and
    // the route list read it.
    initViews()
    setViewListeners()
    onDisplay()
    favoritePresenter.refreshRoute()
    hideProgressBar()
  }

  override fun onScreenShown() {}

  override fun onScreenHidden() {}

  override fun showWarnings(colors: List<String>) {
    // The template's current markerColor is passed as the initial selection; picks return through
    // onColorSelected.
    colorAdapter = ColorAdapter(colors, favoritePresenter.getTemplate().markerColor, this)
    binding.circleList.adapter = colorAdapter
  }

  override fun onDisplay() {
    super.onDisplay()
    binding.addressNameInput.setText(favoritePresenter.getTemplate().name)

    // Reapplies point 0 so presenter and adapter agree; a null first point, as in a new template,
    // is skipped.
    if (favoritePresenter.getTemplate().route.isNotEmpty()) {
      applySelectedRoutePoint(favoritePresenter.getTemplate().route[0])
    }
  }

  private fun readDescriptionIntoTemplate() {
    favoritePresenter.getTemplate().name = binding.addressNameInput.text.toString()
  }

  private fun applySelectedRoutePoint(routePoint: RoutePointResponse?) {
    if (routePoint == null) {
      return
    }
    // Point 0 is the only point this screen edits; the adapter then receives a fresh copy of the
    // points plus the delivery info.
    favoritePresenter.updateRoutePoint(0, routePoint)
    addressAdapter?.updatePoints(favoritePresenter.getRoutePoints().toMutableList(), favoritePresenter.getDeliveryInfo())
  }

  private fun saveAddress() {
    // The save request itself starts with showRouteError; onSuccessMessage handles a save
    // response.
    showLoader(getString(R.string.saving_address))
    favoritePresenter.showRouteError()
  }

  override fun onColorSelected(color: String) {
    favoritePresenter.getTemplate().markerColor = color
    favoritesAnalytics.onColourChanged()
  }

  /**
   * A null response shows the generic saving error; success logs analytics, returns RESULT_OK
   * without data and closes; failure shows the response message and keeps the screen open.
   */
  override fun onSuccessMessage(responseJson: SuccessMessageResponse?) {
    hideProgressBar()
    if (responseJson != null) {
      if (responseJson.success) {
        favoritesAnalytics.onCreatedIconsTemplate()
        setResult(RESULT_OK)
        finish()
      } else {
        showMessage(responseJson.message)
      }
    } else {
      showMessage(getString(R.string.address_saving_error))
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_ride, menu)
    return true
  }

  override fun onButtonDismissed(id: Int) {
    super.onButtonDismissed(id)
    // 3 identifies the delete confirmation dialog
    if (id == 3) {
      // Deletion starts only when the dialog reports dismissal with id 3, the id
      // deleteFromFavorites passes to showOkCancelDialog.
      showLoader(getString(R.string.deleting_address))
      favoritePresenter.clearRoute()
    }
  }

  fun dismissMessageDialog() {
    (supportFragmentManager.findFragmentByTag(BaseActivity2.messageDialogTag) as? MessageDialogFragment)?.dismiss()
  }

  /**
   * Handles the delete response: on success the caller gets RESULT_OK with a "text" extra holding
   * the deleted-address message; a null response shows the generic program error.
   */
  override fun onSuccess(responseJson: SuccessMessageResponse?) {
    hideProgressBar()
    if (responseJson != null) {
      if (responseJson.success) {
        favoritesAnalytics.onDeleteTemplates("2")
        val data = Intent()
        data.putExtra("text", getString(R.string.address_deleted))
        setResult(RESULT_OK, data)
        finish()
      } else {
        showMessage(responseJson.message)
      }
    } else {
      showMessage(getString(R.string.ProgramErrorMsg))
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    if (menu == null) {
      // Returning false here keeps the menu from being shown.
      return false
    }
    super.onPrepareOptionsMenu(menu)
    (menu.findItem(R.id.delete))?.isVisible = !favoritePresenter.hasPaymentMethod()
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Up navigation closes the screen without saving any edits.
        finish()
        true
      }
      R.id.delete -> {
        favoritesAnalytics.onBasketDeleteClicked()
        deleteFromFavorites()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  private fun deleteFromFavorites() {
    // Id 3 is matched in onButtonDismissed to start the delete.
    showOkCancelDialog(this, R.string.delete_address_from_favorites, 3)
  }

  companion object {}
}
