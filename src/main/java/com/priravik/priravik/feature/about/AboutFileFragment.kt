package com.priravik.priravik.feature.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.birthday.BaseFragment

/** A page of the about screen that ships with the app: an asset file shown as it is. */
class AboutFileFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            loadUrl("file:///android_asset/" + requireArguments().getString(EXTRA_FILE_NAME).orEmpty())
        }

    companion object {
        private const val EXTRA_FILE_NAME = "extraFileName"

        fun newInstance(fileName: String): AboutFileFragment =
            AboutFileFragment().apply { arguments = Bundle().apply { putString(EXTRA_FILE_NAME, fileName) } }
    }
}
