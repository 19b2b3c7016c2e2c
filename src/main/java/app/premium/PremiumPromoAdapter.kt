package app.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.PictureCache
import app.account.PictureDir
import app.ui3.FontManager
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.SharePromoResponseEx
import javax.inject.Inject

/**
 * The premium programs as cards: the preview picture, once the cache holds it, and the name. A tap
 * opens the program, its picture being the shared element.
 */
class PremiumPromoAdapter(private val listener: OnPremiumClickListener) :
    RecyclerView.Adapter<PremiumPromoAdapter.PromoViewHolder>() {

    interface OnPremiumClickListener {
        fun onPremiumClick(item: SharePromoResponseEx, transitionView: View)
    }

    @Inject
    lateinit var pictureCache: PictureCache

    private var items: List<SharePromoResponseEx> = emptyList()

    init {
        PriravikApplication.appComponent.injectPremiumPromoAdapter(this)
    }

    fun setPremiumList(list: List<SharePromoResponseEx>) {
        items = list.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder =
        PromoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_promo, parent, false))

    /**
     * A picture not downloaded yet is requested; the screen rebinds when the cache reports it.
     */
    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.picture.setImageBitmap(pictureCache.getOrDownloadPicture(item.picturePreview ?: item.picture, PictureDir.PRIMARY))
        holder.itemView.setOnClickListener { listener.onPremiumClick(item, holder.picture) }
    }

    class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: ImageView = itemView.findViewById(R.id.premium_picture)
        val title: TextView = itemView.findViewById(R.id.premium_title)

        init {
            FontManager.applyRegularTo(title)
        }
    }
}
