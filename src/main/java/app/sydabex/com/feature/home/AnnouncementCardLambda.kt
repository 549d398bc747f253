/*
 * Wraps a fixed title, subtitle and modifier in a two-argument function object; invoking it calls
 * AnnouncementCard with those three values and does not pass on composer or changed.
 */
package app.sydabex.com.feature.home

import androidx.compose.runtime.Composer

class AnnouncementCardLambda(
    private val title: String,
    private val subtitle: kotlin.String,
    private val modifier: androidx.compose.ui.Modifier,
): kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        app.sydabex.com.feature.home.AnnouncementCard(
            title = title,
            subtitle = subtitle,
            modifier = modifier,
        )
    }
}
