package app.sydabex.com

import android.app.Activity
import android.app.Service

import androidx.lifecycle.SavedStateHandle

import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/*
 * The builders through which Hilt's component managers open the child components of the graph:
 * the retained component per activity, the activity component, a view-model component per
 * ViewModel and a service component per service. Each takes the instance Hilt binds and builds
 * the component on the parent it was created from.
 */

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(
    private val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
) : ActivityRetainedComponentBuilder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
    savedStateHandleHolder = holder
    return this
  }

  override fun build(): `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl` {
    checkNotNull(savedStateHandleHolder) { "SavedStateHandleHolder must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
  }
}

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCBuilder`(
    private val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    private val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ActivityComponentBuilder {
  private var activity: Activity? = null

  override fun activity(activity: Activity): ActivityComponentBuilder {
    this.activity = activity
    return this
  }

  override fun build(): `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl` {
    checkNotNull(activity) { "Activity must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
  }
}

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(
    private val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    private val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`
) : ViewModelComponentBuilder {
  private var savedStateHandle: SavedStateHandle? = null
  private var viewModelLifecycle: ViewModelLifecycle? = null

  override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
    savedStateHandle = handle
    return this
  }

  override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
    this.viewModelLifecycle = viewModelLifecycle
    return this
  }

  override fun build(): `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl` {
    val handle = checkNotNull(savedStateHandle) { "SavedStateHandle must be set" }
    checkNotNull(viewModelLifecycle) { "ViewModelLifecycle must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl, activityRetainedCImpl, handle)
  }
}

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCBuilder`(
    private val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`
) : ServiceComponentBuilder {
  private var service: Service? = null

  override fun service(service: Service): ServiceComponentBuilder {
    this.service = service
    return this
  }

  override fun build(): `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl` {
    checkNotNull(service) { "Service must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
  }
}
