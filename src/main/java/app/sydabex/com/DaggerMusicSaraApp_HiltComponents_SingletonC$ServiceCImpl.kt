/*
 * Service component that holds only the singleton component; it takes on the injector interfaces
 * of the messaging and playback services and declares no bindings or methods of its own.
 */
package app.sydabex.com

import app.sydabex.com.core.notifications.MusicSaraFirebaseMessagingService_GeneratedInjector
import app.sydabex.com.core.player.PlaybackService_GeneratedInjector

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl`(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
) : ServiceComponent, MusicSaraFirebaseMessagingService_GeneratedInjector, PlaybackService_GeneratedInjector,
    GeneratedComponent
