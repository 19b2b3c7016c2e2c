package transitions

import androidx.transition.AutoTransition

/**
 * For content that is shown, hidden or swapped in a container: what goes fades out, the rest
 * moves into place, then what comes fades in.
 */
class ContentTransition : AutoTransition()
