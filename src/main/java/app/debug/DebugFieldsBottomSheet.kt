/*
 * A bottom sheet for editing three lists of DebugField entries, one each for the startup response,
 * settings and API action requests, which returns the completed entries to a Listener. Fields
 * given to the Factory are stored as parcelable arrays in the arguments. onViewCreated reads them
 * back into three DebugFieldAdapter instances, then adds any missing names found by reflecting
 * over StartupResponse and Settings2, plus names from ApiAction. The view switches between a
 * button menu and one RecyclerView whose adapter changes per tab, and Save passes only complete
 * fields to the Listener.
 */
package app.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.StartupResponse
import app.settings.Settings2
import app.ui.binding.DebugEditFieldsBinding
import app.wear.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.feature.debug.DebugField

/**
 * The adapters stay null until onViewCreated, and the getters below turn a null adapter into an
 * empty list.
 */
class DebugFieldsBottomSheet : BaseBottomSheetDialog() {
    private lateinit var binding: DebugEditFieldsBinding
    private var helloAdapter: DebugFieldAdapter? = null
    private var settingsAdapter: DebugFieldAdapter? = null
    private var actionRequestsAdapter: DebugFieldAdapter? = null

    /**
     * The Factory sets this through setListener, and onAttach fills it from the host when it is
     * still null.
     */
    private var listener: Listener? = null

    private fun onHelloTabClicked(view: View) {
        // One RecyclerView serves all three tabs, and each tab's items stay in their own adapter
        // while another tab is shown.
        binding.rvValues?.adapter = helloAdapter
        showRecyclerViews()
    }

    private fun onSettingsTabClicked(view: View) {
        binding.rvValues?.adapter = settingsAdapter
        showRecyclerViews()
    }

    private fun onActionRequestsTabClicked(view: View) {
        binding.rvValues?.adapter = actionRequestsAdapter
        showRecyclerViews()
    }

    /**
     * This hides the title and the three tab buttons, then shows the list and both back buttons;
     * showButtonViews does the exact reverse, so a new view must be added to both.
     */
    private fun showRecyclerViews() {
        ViewUtils.hide(binding.tvTitle)
        ViewUtils.hide(binding.settingsEdit)
        ViewUtils.hide(binding.helloEdit)
        ViewUtils.hide(binding.actionRequestsEdit)
        ViewUtils.show(binding.rvValues)
        ViewUtils.show(binding.backTop)
        ViewUtils.show(binding.backBottom)
    }

    /**
     * Both back buttons do the same thing and leave the adapters unchanged, so reopening a tab
     * shows the same items.
     */
    private fun onHideListClicked(view: View) {
        showButtonViews()
    }

    private fun onShowListClicked(view: View) {
        showButtonViews()
    }

    private fun showButtonViews() {
        ViewUtils.show(binding.tvTitle)
        ViewUtils.show(binding.settingsEdit)
        ViewUtils.show(binding.helloEdit)
        ViewUtils.show(binding.actionRequestsEdit)
        ViewUtils.hide(binding.rvValues)
        ViewUtils.hide(binding.backTop)
        ViewUtils.hide(binding.backBottom)
    }

    private fun onDismissClicked(view: View) {
        listener?.onDismissRequested(this)
    }

    /**
     * The three getters run when Save is clicked, so the lists match the adapters at that moment,
     * and the dialog is passed along for the listener to close.
     */
    private fun onConfirmClicked(view: View) {
        listener?.onConfirm(
            this,
            helloFields,
            settingsFields,
            actionRequestsFields
        )
    }

    /**
     * This keeps only the items whose isComplete is true; for example, an adapter with 5 items of
     * which 2 are complete hands 2 to onConfirm.
     */
    private val actionRequestsFields: List<DebugField>
        get() = actionRequestsAdapter?.snapshotItems().orEmpty().filter { x -> x.isComplete }

    private val helloFields: List<DebugField>
        get() = helloAdapter?.snapshotItems().orEmpty().filter { x -> x.isComplete }

    private val settingsFields: List<DebugField>
        get() = settingsAdapter?.snapshotItems().orEmpty().filter { x -> x.isComplete }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onDismissRequested(dialog: BottomSheetDialogFragment?)
        fun onConfirm(
            dialog: BottomSheetDialogFragment?,
            helloFields: List<DebugField>,
            settingsFields: List<DebugField>,
            actionRequestsFields: List<DebugField>,
        )
    }

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After recreation the field is empty, so a host that implements Listener is used instead.
        if (listener == null) {
            // A parent fragment that implements Listener is preferred over the context.
            listener = (parentFragment as? Listener) ?: (context as? Listener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is inflated without a parent, and the dialog supplies the container.
        binding = DebugEditFieldsBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When there are no arguments, all three adapters start empty in the else branch.
        val arguments = arguments
        if (arguments != null) {
            val extraHelloFields = ArrayList<DebugField>()
            val extraSettingsFields = ArrayList<DebugField>()
            val extraActionRequestsFields = ArrayList<DebugField>()

            val extraHelloFieldsArray =
                arguments.getParcelableArray("extraHelloFields")
            if (extraHelloFieldsArray != null) {
                for (parcelable in extraHelloFieldsArray) {
                    // Entries that are not DebugField, including null elements, are dropped, and a
                    // missing key leaves its list empty.
                    if (parcelable is DebugField) {
                        extraHelloFields.add(parcelable)
                    }
                }
            }

            val extraSettingsFieldsArray =
                arguments.getParcelableArray("extraSettingsFields")
            if (extraSettingsFieldsArray != null) {
                for (parcelable in extraSettingsFieldsArray) {
                    if (parcelable is DebugField) {
                        extraSettingsFields.add(parcelable)
                    }
                }
            }

            val extraActionRequestsFieldsArray =
                arguments.getParcelableArray("extraActionRequestsFields")
            if (extraActionRequestsFieldsArray != null) {
                for (parcelable in extraActionRequestsFieldsArray) {
                    if (parcelable is DebugField) {
                        extraActionRequestsFields.add(parcelable)
                    }
                }
            }

            helloAdapter = DebugFieldAdapter(extraHelloFields)
            settingsAdapter = DebugFieldAdapter(extraSettingsFields)
            actionRequestsAdapter = DebugFieldAdapter(extraActionRequestsFields)
        } else {
            helloAdapter = DebugFieldAdapter(ArrayList())
            settingsAdapter = DebugFieldAdapter(ArrayList())
            actionRequestsAdapter = DebugFieldAdapter(ArrayList())
        }

        // Each StartupResponse field name not already in helloAdapter becomes a blank DebugField,
        // with the pair's second element stored as the type. For example, 4 reflected names with 1
        // already passed in append 3 items after the passed ones.
        DebugFieldReflector.getFieldNamesAndTypes(StartupResponse::class.java)
            .takeIf { it.isNotEmpty() }
            ?.let { fields ->
                val newFields = fields
                    .filter { field ->
                        helloAdapter?.snapshotItems()?.find { it.name == field.first } == null
                    }

                newFields
                    .map { newField -> DebugField(newField.first, "", newField.second) }
                    .let { adapterFields ->
                        helloAdapter?.addItems(adapterFields)
                    }
            }

        // The same merge is done for Settings2 into settingsAdapter, and an empty reflection
        // result skips it through takeIf.
        DebugFieldReflector.getFieldNamesAndTypes(Settings2::class.java)
            .takeIf { it.isNotEmpty() }
            ?.let { fields ->
                val newFields = fields
                    .filter { field ->
                        settingsAdapter?.snapshotItems()?.find { it.name == field.first } == null
                    }

                newFields
                    .map { newField -> DebugField(newField.first, "", newField.second) }
                    .let { adapterFields ->
                        settingsAdapter?.addItems(adapterFields)
                    }
            }

        // Every ApiAction except EMPTY, HELLO and SETTINGS gets a JSON-typed field keyed by its
        // action string, unless a passed-in field already has that name. Unlike the two blocks
        // above, addItems runs here even when the list is empty.
        ApiAction.values()
            .filter { x -> x !== ApiAction.EMPTY && x !== ApiAction.HELLO && x !== ApiAction.SETTINGS }
            .filter { apiCase ->
                actionRequestsAdapter?.snapshotItems()?.find { it.name == apiCase.action } == null
            }
            .map { apiCase ->
                DebugField(apiCase.action, "", "JSON")
            }
            .let { actionRequestsFields ->
                actionRequestsAdapter?.addItems(actionRequestsFields)
            }

        // The click handlers are attached after all three adapters have been built.
        binding.helloEdit.setOnClickListener { x -> onHelloTabClicked(x) }
        binding.settingsEdit.setOnClickListener { x -> onSettingsTabClicked(x) }
        binding.actionRequestsEdit.setOnClickListener { x -> onActionRequestsTabClicked(x) }
        binding.backTop.setOnClickListener { x -> onHideListClicked(x) }
        binding.backBottom.setOnClickListener { x -> onShowListClicked(x) }
        binding.debugButtons.bCancel.setOnClickListener { x -> onDismissClicked(x) }
        binding.debugButtons.bSave.setOnClickListener { x -> onConfirmClicked(x) }
    }
    //endregion


    companion object Factory {
        /**
         * A null list leaves its key out of the bundle, so onViewCreated finds no array for it.
         * The listener is kept only in the field and is not written to the arguments.
         */
        fun newInstance(
            extraHelloFields: List<DebugField?>?,
            extraSettingsFields: List<DebugField?>?,
            extraActionRequestsFields: List<DebugField?>?,
            listener: Listener?,
        ): DebugFieldsBottomSheet {
            val dialog = DebugFieldsBottomSheet()
            dialog.setListener(listener)
            val arguments = Bundle()
            extraHelloFields?.let { list ->
                arguments.putParcelableArray(
                    "extraHelloFields",
                    list.toTypedArray()
                )
            }
            extraSettingsFields?.let { list ->
                arguments.putParcelableArray(
                    "extraSettingsFields",
                    list.toTypedArray()
                )
            }

            extraActionRequestsFields?.let { list ->
                arguments.putParcelableArray(
                    "extraActionRequestsFields",
                    list.toTypedArray()
                )
            }
            // The arguments must be attached here so that onViewCreated can read them.
            dialog.setArguments(arguments)
            return dialog
        }
    }
}
