/*
 * Places a now-playing widget with id 7 through Robolectric's AppWidgetManager shadow and sends it
 * the update broadcast. It then launches the app, taps a track, and waits until the widget's text
 * starts with the title the player controller reports.
 */
package app.sydabex.com.core.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.sydabex.com.AppJobTest
import app.sydabex.com.R
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NowPlayingWidgetJobTest : AppJobTest() {
    /** A widget placed on the home screen shows the track that a tap in the app plays. */
    @Test
    fun aPlacedWidgetShowsTheTrackThatPlays() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val provider = ComponentName(context, NowPlayingWidgetProvider::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The id must be bound to the provider before the broadcast, so that the update has a
        // widget to draw into.
        widgets.bindAppWidgetId(7, provider)
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)),
        )
        launch()
        tapSeen("باران پاییزی")
        val player = graph.providePlayerControllerProvider.get()
        // The isNotBlank check matters because an empty title would trivially match any text
        // through startsWith.
        compose.waitUntil(20_000) {
            val title = player.snapshot.value.title
            val shown = widgets.getViewFor(7)?.findViewById<TextView>(R.id.widget_text)?.text?.toString().orEmpty()
            title.isNotBlank() && shown.startsWith(title)
        }
    }
}
