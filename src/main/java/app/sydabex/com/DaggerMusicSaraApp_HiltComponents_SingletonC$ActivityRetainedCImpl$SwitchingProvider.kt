/*
 * Makes a new RetainedLifecycleImpl on each get(); the retained component keeps only the first
 * through DoubleCheck.
 */
package app.sydabex.com

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` : Provider<RetainedLifecycleImpl> {
  override fun `get`(): RetainedLifecycleImpl = RetainedLifecycleImpl()
}
