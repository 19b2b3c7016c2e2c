/*
 * Shows the user's saved templates in a swipe-to-refresh list, backed by FavoritesViewModel, with
 * a speed-dial button for adding new entries. onCreateView inflates the binding, and only then
 * does initViews subscribe handlers to the view model's LiveData streams and setViewListeners wire
 * the UI. Each state change is applied to the views through a matching on...Changed handler. Taps,
 * drags and dialog choices go back to the view model, the analytics listener or the host activity.
 * An empty-state picture comes from the shared picture cache; while this fragment is started it is
 * registered as a listener, so it can redraw once a download finishes.
 */
package com.priravik.priravik.feature.main.favorites

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.FavoritesAdapter
import analytics.events.TemplateListener
import app.birthday.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import com.priravik.base.R
import com.priravik.priravik.extensions.runOnLifecycleEvent
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.Template
import app.ui2.AppUtils
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui2.SnackbarFactory
import app.ui2.colorFromAttr
import app.config.ImageResources
import app.ui.binding.FragmentFavoritesBinding
import app.di.FavoritesFragmentInjector
import app.favorites.FavoritesViewModel
import app.favorites.PointPickerDialog
import app.favorites.PositionListener
import app.favorites.ShortcutUpdater
import app.ui3.FontManager
import javax.inject.Inject
import app.main.MessageSink
import app.main.ReadyCheck
import app.di2.FavoritesFragmentModule
import pictures.PictureListener
import utils.hide
import utils.isVisible
import utils.observeChanges
import utils.setTopMargin
import utils.setVisible
import utils.show
import utils.unboxBoolean

/**
 * The host activity is expected to implement PositionListener and MessageSink, and to be a
 * MainActivityV2, because several methods cast it to those types.
 */
class FavoritesFragment : BaseFragment(), ReadyCheck, PictureListener {
    /**
     * Set by injectDependencies only when the base component is non-null.
     */
    private var injector: FavoritesFragmentInjector? = null

    @Inject
    protected lateinit var favoritesAnalytics: TemplateListener

    @Inject
    protected lateinit var shortcutCreator: ShortcutUpdater

    private val viewModel: FavoritesViewModel by viewModels()

    private lateinit var binding: FragmentFavoritesBinding

    private fun onErrorMessage(message: String) {
        showSnackbar(message, Snackbar.LENGTH_LONG)
    }

    /**
     * Forwards the id from favoriteSelectedEventLive to the activity; nothing happens if the
     * activity is not a PositionListener.
     */
    private fun onFavoriteRemoved(temid: Int) {
        (requireActivity() as? PositionListener)?.onItemRemoved(temid)
    }

    /**
     * The first value of data is the favorite position, and it is passed back unchanged with the
     * point the user picks from the second value's list.
     */
    private fun showPointPicker(data: Pair<Int, List<Any>>) {
        val dialog = PointPickerDialog.newInstance(object : PointPickerDialog.SelectionListener {
            override fun onPointSelected(selectedPoint: Int) {
                viewModel.selectFavorite(data.first, selectedPoint)
            }
        }, data.second)
        dialog.show(requireActivity().supportFragmentManager, "specify_point")
    }

    private fun onAuthorizedChanged(isAuthorized: Boolean) {
        // Exactly one of the refresh container and the unauthorized panel is visible, and the
        // empty picture is loaded into whichever is shown.
        if (isAuthorized) {
            binding.favoriteRefresh.show()
            binding.unauthorized.root.hide()
            loadEmptyImage(binding.emptyLayout.image)
        } else {
            binding.favoriteRefresh.hide()
            binding.unauthorized.root.show()
            loadEmptyImage(binding.unauthorized.image)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The refresh spinner is only stopped here, never started, so a pull-to-refresh keeps
        // spinning until loading ends.
        if (!isLoading) {
            binding.favoriteRefresh.isRefreshing = false
        }

        binding.favoritesList.setVisible(!isLoading)
        binding.shimmerEmpty.root.setVisible(isLoading)
        // The empty layout is faded rather than hidden, so it stays in the layout while the
        // shimmer placeholder covers the loading period.
        binding.emptyLayout.root.alpha = if (isLoading) 0f else 1f
    }

    private fun onFavoritesUpdated(state: Pair<List<Template?>, Int?>) {
        // setupAdapter returns early once an adapter exists, so only the first update creates the
        // adapter.
        setupAdapter()
        val adapter = binding.favoritesList.adapter as? FavoritesAdapter
        if (adapter != null) {
            binding.favoriteRefresh.isRefreshing = false
            adapter.run {
                // itemCount and selectedPosition are read before updateTemplates, so they compare
                // the old contents with the new state. For example, with 3 old items, old
                // selection 1 and a new state of 3 templates with selection 1, this is false and
                // notifyDataSetChanged is skipped. An empty adapter, an empty new list or a
                // changed selection forces a full refresh.
                val changeData = itemCount == 0 || (itemCount != 0 && state.first.isEmpty()) || state.second != selectedPosition
                // A null selected position is passed to the adapter as -1.
                updateTemplates(state.first.toMutableList(),
                        state.second
                                ?: -1)
                if (changeData) {
                    notifyDataSetChanged()
                }
                // Shortcuts are rebuilt from the adapter's non-null templates after every update,
                // whether or not the list was redrawn.
                shortcutCreator.updateShortcuts(adapter.getTemplatesCopy().filterNotNull(), state.second)
            }
        }
    }

    private fun onRefreshEnabledChanged(isAllowed: Boolean) {
        binding.favoriteRefresh.isEnabled = isAllowed
        val adapter = binding.favoritesList.adapter as? FavoritesAdapter
        // Before the first favorites update there is no adapter, so only the refresh flag is
        // changed.
        adapter?.setDragEnabled(isAllowed)
    }

    private fun onAddButtonVisibilityChanged(isVisible: Boolean) {
        binding.addButton.setVisible(isVisible)
    }

    private fun applyPendingMoveOnAdapter() {
        val adapter = binding.favoritesList.adapter as? FavoritesAdapter
        if (adapter != null) {
            adapter.applyPendingMove()
        }
    }

    private fun updateEmptyImage() {
        // Chooses the same target ImageView as onAuthorizedChanged, reading the current
        // authorization value instead of waiting for a change.
        val isAuthorized = viewModel.isAuthorizedLiveData.value.unboxBoolean()
        val imageView = if (isAuthorized) binding.emptyLayout.image else binding.unauthorized.image
        loadEmptyImage(imageView)
    }

    private fun onFabActionSelected(actionItem: SpeedDialActionItem): Boolean {
        favoritesAnalytics.onAddTemplateRoute(actionItem.id == R.id.fab_add_address)
        (activity as PositionListener).onItemSelected(actionItem.id)
        // Returning false tells SpeedDialView not to keep the menu open after an action is picked.
        return false
    }

    private fun onTemplatesClicked(v: View) {
        (activity as MessageSink)
            .showMessage("templates")
    }

    private fun setupSpeedDial() {
        val speedDial = binding.addButton
        // Clearing the tint keeps the main button icon in its own colors.
        speedDial.mainFab.imageTintList = null
        val tripItem = SpeedDialActionItem.Builder(R.id.fab_add_trip, R.drawable.ic_template)
            .setFabBackgroundColor(requireActivity().colorFromAttr(R.attr.SecondaryFloatingActionButtonColor))
            .setLabel(R.string.Ride)
            .setLabelColor(requireActivity().colorFromAttr(R.attr.DarkPrimaryTextColor))
            .setLabelBackgroundColor(requireActivity().colorFromAttr(R.attr.BackgroundColor))
            .create()
        speedDial.addActionItem(tripItem)
        val addressItem = SpeedDialActionItem.Builder(R.id.fab_add_address, R.drawable.ic_address)
            .setFabBackgroundColor(requireActivity().colorFromAttr(R.attr.SecondaryFloatingActionButtonColor))
            .setLabel(R.string.Address)
            .setLabelColor(requireActivity().colorFromAttr(R.attr.DarkPrimaryTextColor))
            .setLabelBackgroundColor(requireActivity().colorFromAttr(R.attr.BackgroundColor))
            .create()
        speedDial.addActionItem(addressItem)
        // The scale-in from 0 to full size over 250 ms only runs when the menu is closed, so an
        // open menu is not shrunk and regrown.
        if (!speedDial.isOpen) {
            speedDial.scaleX = 0f
            speedDial.scaleY = 0f
            speedDial.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250)
                .start()
        }
    }

    private fun setupUnauthorizedViews() {
        // The shimmer placeholder is configured once here and stays hidden until onLoadingChanged
        // shows it during loading.
        binding.shimmerEmpty.root.setupForType(0, container = binding.shimmerEmpty.container)
        binding.shimmerEmpty.root.setVisible(false)
        binding.emptyLayout.text.setText(R.string.my_favorites_auth_text)
        binding.unauthorized.text.setText(R.string.my_favorites_auth_text)
        FontManager.applyRegularTo(binding.emptyLayout.text,
            binding.unauthorized.text,
            binding.unauthorized.button)
    }

    private fun setupAdapter() {
        if (binding.favoritesList.adapter != null) {
            return
        }

        binding.favoriteRefresh.setColorSchemeResources(R.color.Accent)

        val recyclerView = binding.favoritesList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The empty layout is shown by the RecyclerView itself whenever the adapter has no items.
        recyclerView.setEmptyView(binding.emptyLayout.root, true)
        val context = requireContext()
        val callbacks = object : FavoritesAdapter.Callbacks {
            override fun onShortcutCreated() {
                favoritesAnalytics.onCreatedIconsTemplate()
            }

            override fun onEditClick(index: Int, temid: Int) {
                favoritesAnalytics.onTemplateHistoryAdded(temid)
                (requireActivity() as? PositionListener)?.onItemMoved(index, temid)
            }

            // The view model gets the move indexes plus a non-null snapshot of the adapter's
            // templates; with no adapter, the list is empty.
            override fun onOrderChanged(from: Int, to: Int) {
                val adapter = binding.favoritesList.adapter as? FavoritesAdapter
                val currentList = adapter?.getTemplatesCopy()?.filterNotNull()?.toMutableList() ?: arrayListOf()
                viewModel.favoriteSetOrder(from, to, currentList)
            }

            // Pull-to-refresh is turned off during a drag so the vertical drag is not taken as a
            // refresh gesture; onDragEnded turns it back on.
            override fun onDragStarted() {
                binding.favoriteRefresh.isEnabled = false
            }

            override fun onDragEnded() {
                binding.favoriteRefresh.isEnabled = true
            }

            override fun onAddClick() {
                favoritesAnalytics.onDeleteAllTemplateAddresses()
                val dialog = DialogFactory.buildDialog(requireContext(),
                        null,
                        getString(R.string.clear_history_addresses),
                        false,
                        getString(R.string.Yes),
                        getString(R.string.No),
                        null,
                        object : DialogCallbackAdapter() {
                            override fun onCancel(dialogInterface: DialogInterface?) {
                                dialogInterface?.dismiss()
                            }

                            // Only the confirm button clears the addresses; cancelling just
                            // dismisses the dialog.
                            override fun onButtonClick(dialogInterface: DialogInterface?) {
                                favoritesAnalytics.onDeleteTemplateAddresses()
                                viewModel.clearHistoryAddresses(requireContext())
                                dialogInterface?.dismiss()
                            }
                        })
                // buildDialog may return null, in which case no dialog is shown.
                dialog?.show()
            }

            override fun onTemplateLongClick(position: Int, id: Int) {
                favoritesAnalytics.onTemplateTypeClicked(id)
                viewModel.selectFavorite(position)
            }
        }
        // The adapter starts empty and is filled by onFavoritesUpdated.
        val adapter = FavoritesAdapter(context, emptyList(), callbacks)
        recyclerView.adapter = adapter
    }

    private fun applyTopMargin() {
        val activity = activity as MainActivityV2
        activity.animateNavBar(true, true)
        // The inset is only applied for authorized users. It is added to the existing top margin,
        // so a margin of 8 with an inset of 24 becomes 32.
        if (authPresenter.isAuthorized()) {
            AppUtils.runWhenLaidOut(requireContext(), binding.root) { topInset ->
                val oldMargin = (binding.rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.topMargin
                    ?: 0
                binding.rootLayout.setTopMargin(oldMargin + topInset)
            }
        }
    }

    private fun loadEmptyImage(iv: ImageView) {
        // The favorites picture is preferred, with the order mascot picture as fallback; if both
        // are null the ImageView is left unchanged.
        val url = authPresenter.startupResponse?.imageResources?.favoritesEmptyUrl
                ?: authPresenter.startupResponse?.imageResources?.createOrderMascotUrl
        if (url != null) {
            if (pictureCache.hasPicture(url)) {
                iv.setImageBitmap(pictureCache.getPicture(url))
                iv.show()
            } else {
                // An uncached picture hides the view and starts a download, and onPictureLoaded
                // later calls updateEmptyImage, which finds the picture in the cache.
                iv.hide()
                pictureCache.getOrDownloadPicture(url)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        applyTopMargin()
        setupUnauthorizedViews()
        setupSpeedDial()
        // State streams use observeChanges while one-off events use plain observe; all observers
        // are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.isAuthorizedLiveData.observeChanges(viewLifecycleOwner, { onAuthorizedChanged(it) })
        viewModel.isLoadingLive.observe(viewLifecycleOwner, { onLoadingChanged(it) })
        viewModel.favoritesStateLive.observeChanges(viewLifecycleOwner, { onFavoritesUpdated(it) })
        viewModel.isFavoriteSetOrderLive.observeChanges(viewLifecycleOwner, { onRefreshEnabledChanged(it) })
        viewModel.isLoadedLive.observeChanges(viewLifecycleOwner, { onAddButtonVisibilityChanged(it) })
        viewModel.openOrderEventLive.observe(viewLifecycleOwner, { applyPendingMoveOnAdapter() })
        viewModel.errorMessageEventLive.observe(viewLifecycleOwner, { onErrorMessage(it) })
        viewModel.favoriteSelectedEventLive.observe(viewLifecycleOwner, { onFavoriteRemoved(it) })
        viewModel.routeMismatchEventLive.observe(viewLifecycleOwner, { showPointPicker(it) })
    }

    /**
     * Called by the picture cache, possibly off the main thread; posting to the list runs the
     * update on the UI thread, and only while the fragment is active.
     */
    override fun onPictureLoaded() {
        if (isActive()) {
            binding.favoritesList.post { updateEmptyImage() }
        }
    }

    override fun display() {
        super.display()
        // Favorites are also refreshed on each ON_START (see onCreateView), so showing the
        // fragment again reloads them.
        viewModel.updateFavorites()
    }

    override fun setViewListeners() {
        super.setViewListeners()
        binding.favoriteRefresh.setOnRefreshListener {
            viewModel.updateFavorites()
        }
        val speedDialView = binding.addButton
        speedDialView.setOnChangeListener(object : SpeedDialView.OnChangeListener {
            // Returning false lets the main button do its default open/close toggle.
            override fun onMainActionSelected() = false
            override fun onToggleChanged(isOpen: Boolean) {
                if (isOpen) {
                    favoritesAnalytics.onAddTemplateClicked()
                }
            }
        })
        speedDialView.setOnActionSelectedListener { actionItem -> onFabActionSelected(actionItem) }
        binding.unauthorized.button.setOnClickListener { v -> onTemplatesClicked(v) }
    }

    override fun restartAppIfNeeded(e: Exception?) {
        super.restartAppIfNeeded(e)
        showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_LONG)
    }

    override fun isAvailable(): Boolean {
        // While the speed dial is open, the first call closes it with animation and reports the
        // fragment as not available; the next call returns true.
        if (binding.addButton.isOpen) {
            binding.addButton.close(true)
            return false
        }

        return true
    }

    override fun injectDependencies() {
        super.injectDependencies()
        // The injector is kept in a field so it lives as long as the fragment.
        injector = component?.createFavoritesInjector(FavoritesFragmentModule())?.also { it.inject(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must exist before initViews and setViewListeners, since both read it.
        binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        initViews()
        setViewListeners()
        // The picture listener is registered only between start and stop, so a download finished
        // in the background is not delivered; the next start reloads the image through the
        // favorites refresh.
        runOnLifecycleEvent(Lifecycle.Event.ON_START) {
            pictureCache.addListener(this@FavoritesFragment)
            viewModel.updateFavorites()
        }
        runOnLifecycleEvent(Lifecycle.Event.ON_STOP) {
            pictureCache.removeListener(this@FavoritesFragment)
        }

        return binding.root
    }

    override fun createSnackbar(message: String, duration: Int): Snackbar? {
        // The snackbar is attached to the add button's view tree and anchored above the button
        // only when it is visible, so it does not cover the button; if the factory returns null,
        // the base class builds one.
        var snackbar = SnackbarFactory.show(binding.addButton, message, duration)
        if (snackbar != null) {
            if (binding.addButton.isVisible()) {
                snackbar.anchorView = binding.addButton
            }
        } else {
            snackbar = super.createSnackbar(message, duration)
        }
        return snackbar
    }
}
