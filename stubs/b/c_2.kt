package b

import androidx.activity.result.contract.ActivityResultContracts

/** Stand-in: the shortened name of ActivityResultContracts.StartActivityForResult, the same contract. */
typealias c_2 = ActivityResultContracts.StartActivityForResult
