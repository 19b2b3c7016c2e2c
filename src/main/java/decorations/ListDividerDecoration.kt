package decorations

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The thin line between the rows of a vertical list: the theme's list divider. */
class ListDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
