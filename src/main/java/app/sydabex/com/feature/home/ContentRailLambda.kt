/*
 * Holds a section and its three click callbacks, so that ContentRail can be drawn later through a
 * two-argument function object whose invoke forwards them all unchanged.
 */
package app.sydabex.com.feature.home

import androidx.compose.runtime.Composer

class ContentRailLambda(
    private val section: app.sydabex.com.core.model.ContentSection,
    private val onContentClick: kotlin.jvm.functions.Function2<app.sydabex.com.core.model.ContentSummary, app.sydabex.com.core.model.PlaybackQueueContext, kotlin.Unit>,
    private val onSectionClick: kotlin.jvm.functions.Function1<*, kotlin.Unit>,
    private val onMoreClick: kotlin.jvm.functions.Function0<kotlin.Unit>,
): kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        app.sydabex.com.feature.home.ContentRail(
            section = section,
            onContentClick = onContentClick,
            onSectionClick = onSectionClick,
            onMoreClick = onMoreClick,
        )
    }
}
