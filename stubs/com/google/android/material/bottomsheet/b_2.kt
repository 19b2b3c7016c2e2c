package com.google.android.material.bottomsheet

/** Material's BottomSheetDialogFragment under the shortened name its callers import. */
typealias b_2 = BottomSheetDialogFragment
