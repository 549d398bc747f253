package app.sydabex.com.core.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.sydabex.com.`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`

import dagger.hilt.internal.GeneratedComponentManager

/**
 * The now-playing home-screen widget. It draws through the app's [NowPlayingWidgetUpdater], which
 * follows the player while a widget is placed; the widget's buttons go to the playback service.
 */
class NowPlayingWidgetProvider : AppWidgetProvider() {

    lateinit var widgetUpdater: NowPlayingWidgetUpdater

    override fun onReceive(context: Context, intent: Intent) {
        // Injected as Hilt injects a receiver: from the application's singleton component.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
            as NowPlayingWidgetProvider_GeneratedInjector
        widgetUpdater = (component as `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`)
            .nowPlayingWidgetUpdaterProvider.get()
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        widgetUpdater.start()
        widgetUpdater.update(appWidgetIds)
    }

    /** A resized widget may switch between the full and the compact layout. */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
        widgetUpdater.update(intArrayOf(appWidgetId))
    }

    override fun onDisabled(context: Context) {
        widgetUpdater.stop()
    }
}
