/*
 * A RecyclerView adapter that lists tariff categories, highlights the selected one and reports
 * taps to a CategorySelectionListener. A tap emits the holder's adapter position into
 * positionFlow. Once the adapter is attached, a collector running in the adapter's own scope drops
 * NO_POSITION, applies ignoreNextItemTimeout with debounceMillis, and passes the matching category
 * to the callback. setCategories and setSelectedCategory replace the state and rebind every row.
 * On the selected row, the subtitle shows the chosen tariff's name, a count of chosen tariffs, or
 * the category subtitle.
 */
package app.tariffs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.TariffCategory
import app.wear.ViewUtils
import app.wear.ignoreNextItemTimeout
import com.priravik.base.R
import com.priravik.tools.ViewExtension
import com.priravik.priravik.struct.Tariff
import app.ui.CoroutineRecyclerAdapter
import app.ui3.FontManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TariffCategoryAdapter(
    private val callback: CategorySelectionListener,
    private val debounceMillis: Long = 1000L
) : CoroutineRecyclerAdapter<TariffCategoryAdapter.CategoryViewHolder>() {

    /**
     * Filled only by setCategories, and positions from the click flow index into it.
     */
    private val categories = mutableListOf<TariffCategory>()
    /**
     * onBindViewHolder matches this against rows by code, but getSelectedIndex uses indexOf, which
     * relies on equals.
     */
    private var selectedCategory: TariffCategory? = null

    /**
     * Class ids of the chosen tariffs. These decide the subtitle text of the selected row only.
     */
    private var selectedTariffIds: List<Int> = mutableListOf()

    /**
     * Applies to every row at once. A disabled row is drawn at 0.4 alpha with isEnabled false.
     */
    private var enabled = true

    /**
     * Created with no replay and no buffer, so a position emitted while nothing collects is not
     * kept for later collectors.
     */
    private val positionFlow = MutableSharedFlow<Int>()

    interface CategorySelectionListener {
        fun onCategorySelected(category: TariffCategory?)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount() = categories.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The empty catch swallows any exception thrown upstream, including one from the callback,
        // and the collection then completes.
        positionFlow.filter {
            it != RecyclerView.NO_POSITION
        }.ignoreNextItemTimeout(debounceMillis).onEach {
            // getOrNull gives the callback null if the list shrank after the tap, for example
            // position 4 after setCategories with three items.
            callback.onCategorySelected(categories.getOrNull(it))
        }.catch {}
            .launchIn(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tariff_category, parent, false)
        // The listener is attached once per holder, so the position is read when the tap happens
        // rather than captured at bind time.
        return CategoryViewHolder(view).also {
            it.itemView.setOnClickListener { v ->
                onCategoryClicked(it, v)
            }
        }
    }

    private fun onCategoryClicked(holder: CategoryViewHolder, view: View) {
        launch {
            // adapterPosition is NO_POSITION (-1) while the holder has no current position, and
            // the collector filters that value out.
            positionFlow.emit(holder.adapterPosition)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        with(holder) {
            if (enabled) {
                itemView.alpha = 1F
                itemView.isEnabled = true
            } else {
                itemView.alpha = 0.4F
                itemView.isEnabled = false
            }
            iconView.setImageResource(category.iconResId)
            titleView.text = category.name

            // A null or blank subtitle hides the view and also clears the stale text left by a
            // recycled holder.
            if (!category.subtitle.isNullOrBlank()) {
                subtitleView.text = category.subtitle
                ViewUtils.show(subtitleView)
            } else {
                subtitleView.text = ""
                ViewUtils.hide(subtitleView)
            }

            if (category.code == selectedCategory?.code) {
                ViewExtension.setBackground(
                    itemView, ContextCompat.getDrawable(itemView.context, R.drawable.tariff_category_selected)
                )

                val selectedCount = category.tariffs?.count { selectedTariffIds.contains(it.classId) }

                // For example, with selectedTariffIds [5, 7], tariffs with class ids 5 and 9 give
                // a count of 1 and show tariff 5's name. Tariffs 5 and 7 give 2, which is
                // formatted into selected_tariffs.
                subtitleView.text = when (selectedCount) {
                    1 -> {
                        val selectedTariffId = category.tariffs?.firstOrNull { selectedTariffIds.contains(it.classId) }?.classId
                        category.tariffs?.firstOrNull { it.classId == selectedTariffId }?.name ?: category.subtitle
                            ?: ""
                    }

                    0 -> category.subtitle ?: ""

                    else -> itemView.context.getString(R.string.selected_tariffs, selectedCount)
                }

                // The subtitle is shown here even when it was hidden above for a blank category
                // subtitle.
                ViewUtils.show(subtitleView)

            } else {
                ViewExtension.setBackground(
                    itemView, ContextCompat.getDrawable(itemView.context, R.drawable.tariff_category_default)
                )
            }
        }
    }

    /**
     * Gives 0 when nothing is selected and -1 when the selected category is not in the list.
     */
    fun getSelectedIndex() = selectedCategory?.let {
        categories.indexOf(it)
    } ?: 0

    fun getSelectedCategory(): TariffCategory? {
        return selectedCategory
    }

    fun setSelectedCategory(category: TariffCategory?, selectedTariffIds: List<Int>) {
        this.selectedCategory = category
        this.selectedTariffIds = selectedTariffIds
        // Every row is rebound because the highlight and subtitle of both the old and the new
        // selection change.
        notifyDataSetChanged()
    }

    fun setCategories(categories: List<TariffCategory>, enabled: Boolean = true) {
        this.categories.clear()
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // need another setCategories call.
        this.categories.addAll(categories)
        this.enabled = enabled
        notifyDataSetChanged()
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val iconContainer: FrameLayout = itemView.findViewById(R.id.fl_category_icon)
        }

        val iconView = itemView.findViewById<ImageView>(R.id.category_icon)
        val titleView = itemView.findViewById<TextView>(R.id.category_title)
        val subtitleView = itemView.findViewById<TextView>(R.id.category_subtitle)

        /**
         * Init blocks and property initializers run in declaration order, so titleView and
         * subtitleView are already found here.
         */
        init {
            FontManager.applyMediumTo(titleView)
            FontManager.applyRegularTo(subtitleView)
        }
    }
}
