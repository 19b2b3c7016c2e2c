package com.priravik.priravik.feature.order

internal suspend fun BrariTixSelectedCoroutine(
    fragment: OrderPanelFragment,
    brariTix: String,
    pos: Int
) {
    fragment.analytics.showComment(brariTix)

    val viewModel = fragment.viewModel
    // pos selects the route point that gets brariTix as its title.
    viewModel.setRoutePointTitle(pos, brariTix)
}
