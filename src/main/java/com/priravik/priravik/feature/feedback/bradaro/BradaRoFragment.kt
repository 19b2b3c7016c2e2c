/*
 * Lists rides from the presenter in a SimpleRidesAdapter and reports a clicked ride's id to the
 * host through Callbacks. When a list of rides to show is empty, the host gets onBindFinished
 * instead. Listening follows the lifecycle: onStop makes the presenter start listening, while
 * onStart or notifyTripsChanged stops it and subscribes to the picture cache. Each picture load
 * posts a full adapter refresh onto the list's queue.
 */
package com.priravik.priravik.feature.feedback.bradaro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import app.birthday.BaseFragment
import app.di.BradaRoFragmentInjector
import app.di2.BradaRoModule
import pictures.PictureListener
import bradaro.BradaRoPresenter
import bradaro.BradaRoView
import app.ui2.SnackbarFactory
import app.ui.binding.RidesBinding
import feature.core.Presenter
import javax.inject.Inject

class BradaRoFragment : BaseFragment(), BradaRoView, SimpleRidesAdapter.RideClickListener,
  PictureListener {

  private var callbacks: Callbacks? = null
  private lateinit var binding: RidesBinding
  private var adapter: SimpleRidesAdapter? = null
  /**
   * Holds the injector built in injectDependencies; it stays null when there is no component.
   */
  private var subscription: BradaRoFragmentInjector? = null

  @Inject
  lateinit var bradaRoPresenter: BradaRoPresenter

  override fun injectDependencies() {
    super.injectDependencies()
    // Injection runs only when component is non-null. Otherwise bradaRoPresenter stays unset.
    subscription = component?.createBradaRoInjector(BradaRoModule(this))
    subscription?.inject(this)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host without Callbacks makes attach throw, so callbacks is only null before onAttach or
    // after onDetach.
    if (context is Callbacks) {
      callbacks = context
    } else {
      throw RuntimeException("Context must implement RidesFragment.Callbacks")
    }
  }

  override fun onRideClick(rideId: Long) {
    callbacks?.onRideBound(rideId)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = RidesBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    (bradaRoPresenter as? Presenter<*>)?.job?.cancel()
    pictureCache.removeListener(this)
  }

  override fun onDetach() {
    super.onDetach()
    callbacks = null
  }

  override fun onStart() {
    super.onStart()
    // When the job hasn't completed, neither call runs here, and notifyTripsChanged makes the same
    // two calls later.
    if ((bradaRoPresenter as? Presenter<*>)?.isJobCompleted() == true) {
      bradaRoPresenter.stopListening()
      pictureCache.addListener(this)
    }
  }

  override fun onStop() {
    super.onStop()
    bradaRoPresenter.startListening()
    pictureCache.removeListener(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.tripsList.layoutManager = LinearLayoutManager(context)
    val trips = bradaRoPresenter.getRides(requireContext())
    // The adapter is assigned before init(this), so showRides calls arriving afterward find it
    // non-null.
    adapter = SimpleRidesAdapter(trips.toMutableList(), requireContext(), this)
    binding.tripsList.adapter = adapter
    (bradaRoPresenter as? Presenter<*>)?.init(this)
  }

  private fun refreshTrips(f: BradaRoFragment) {
    f.adapter?.notifyDataSetChanged()
  }

  override fun notifyTripsChanged() {
    showRides(bradaRoPresenter.getRides(requireContext()).toList())
    bradaRoPresenter.stopListening()
    pictureCache.addListener(this)
  }

  override fun onPictureLoaded() {
    // post delays the refresh to the list's UI queue.
    binding.tripsList.post {
      refreshTrips(this)
    }
  }

  override fun onError(e: Exception?) {
    // Every error, null included, shows the same connection message.
    showSnackbar(getString(R.string.ConnectionErrorMsg), Snackbar.LENGTH_LONG)
  }

  override fun showRides(trips: List<SimpleRidesAdapter.SimpleRideItem>) {
    adapter?.updateTrips(trips.toList())
    // For example, a reload that returns 0 rides ends the bind through the host.
    if (trips.isEmpty()) {
      callbacks?.onBindFinished()
    }
  }

  override fun createSnackbar(s: String, duration: Int): Snackbar? {
    // Falls back to BaseFragment's snackbar when SnackbarFactory.show returns null.
    return SnackbarFactory.show(binding.tripsList, s, duration) ?: super<BaseFragment>.createSnackbar(s, duration)
  }

  interface Callbacks {

    fun onRideBound(rideId: Long)

    fun onBindFinished()
  }
}
