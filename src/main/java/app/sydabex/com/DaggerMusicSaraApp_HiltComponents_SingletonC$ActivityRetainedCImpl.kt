/*
 * Activity-retained component: it holds the singleton component, keeps one retained lifecycle
 * object, and makes activity component builders that carry both itself and the singleton
 * component.
 */
package app.sydabex.com

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
) : ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

  /**
   * DoubleCheck builds the lifecycle on the first get() under a lock and returns that same object
   * afterwards, so every caller of getActivityRetainedLifecycle on this component sees one
   * instance.
   */
  val provideActivityRetainedLifecycleProvider: Provider<RetainedLifecycleImpl> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())

  /**
   * Each call returns a new builder; all activity components built from it share this retained
   * component.
   */
  override fun activityComponentBuilder(): ActivityComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCBuilder`(singletonCImpl, activityRetainedCImpl)

  override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = provideActivityRetainedLifecycleProvider.get()
}
