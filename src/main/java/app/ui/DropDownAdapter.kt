/*
 * Base for ArrayAdapter spinners whose subclasses build both the closed view and the drop-down
 * rows. In drop-down mode the closed view is also built as a drop-down row. Every drop-down row
 * passes through hideTopPanel, which hides the platform "topPanel" view in the row's root and tags
 * that root so it is handled once. The panel id is looked up at most once and is shared through
 * the companion object by all adapters. When no parent is given, the hiding is posted through
 * HandlerExtension instead of running at once.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.priravik.base.R
import com.priravik.tools.HandlerExtension

abstract class DropDownAdapter<T>(
      _context: Context,
      private var items: List<T>?,
      private var dropDownMode: Boolean
) :
      ArrayAdapter<T>(_context, 0, items!!) {

      companion object {

            /**
             * -1 means the id has not been looked up yet, and 0 means getIdentifier found no such
             * id; any later call then returns early.
             */
            private var topPanelId: Int = -1

            // Hides the system "topPanel" of the window showing the drop-down, once per root view
            private fun hideTopPanel(view: View) {
                  // runCatching swallows any exception from the lookup or the view change, so
                  // building a row never fails because of it.
                  runCatching {
                        view.rootView?.let { rootView ->
                              val token = R.attr.hidden_title_tag
                              if (rootView.getTag(token) != null) return@let
                              // The tag is set before the lookup, so a root whose panel is missing
                              // is still never searched again.
                              rootView.setTag(token, Object())
                              if (topPanelId == 0) return@let

                              if (topPanelId == -1) {
                                    val resources = rootView.context.resources
                                    topPanelId = resources.getIdentifier("topPanel", "id", "android")
                              }

                              if (topPanelId == 0) return@let
                              rootView.findViewById<View>(topPanelId)?.let {
                                    it.visibility = View.GONE
                              }
                        }
                  }
            }

            private fun hideTopPanelWhenReady(view: View, viewGroup: ViewGroup?) {
                  // With no parent, the view's root is read later on a posted task; with a parent,
                  // the parent's root is used at once.
                  if (viewGroup == null) {
                        HandlerExtension.post { hideTopPanel(view) }
                  } else {
                        hideTopPanel(viewGroup)
                  }
            }
      }

      private var mInflater: LayoutInflater = LayoutInflater.from(context)

      protected val inflater: LayoutInflater
            get() = mInflater

      protected abstract fun createDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View

      protected abstract fun createView(position: Int, convertView: View?, parent: ViewGroup?): View

      override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = createDropDownView(position, convertView, parent)
            hideTopPanelWhenReady(view, parent)
            return view
      }

      /**
       * In drop-down mode this delegates to getDropDownView, so the closed view also triggers the
       * top-panel hiding.
       */
      override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (dropDownMode) {
                  getDropDownView(position, convertView, parent)
            } else {
                  createView(position, convertView, parent)
            }
}
