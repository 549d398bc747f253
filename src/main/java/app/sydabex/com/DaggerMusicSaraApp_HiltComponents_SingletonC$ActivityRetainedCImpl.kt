package app.sydabex.com

import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(
    val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
) : ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

  /**
   * DoubleCheck builds the RetainedLifecycleImpl on the first get() and returns that same instance
   * afterwards. Each retained component therefore has exactly one lifecycle object.
   */
  val provideActivityRetainedLifecycleProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())
}
