/*
 * Sets up session tracking at startup. It requires the core and Sentry components and builds a
 * SessionComponent from the core. From that component it takes a lifecycle tracker, an app-state
 * flag, a session provider and a session-count data provider linked to Sentry. The tracker is
 * registered for activity callbacks on the Application, the session component is registered under
 * "Session", and a BootstrapTask carrying this initializer goes to the CPU executor.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.internal.BootstrapTask
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent
import ir.tapsell.mediation.session.internal.ActivityLifecycleTracker
import ir.tapsell.mediation.session.internal.LifecycleFlag
import ir.tapsell.mediation.session.internal.SessionComponent
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.internal.SessionCountDataProvider

internal class SessionInitializer : TapsellComponentInitializer() {

  /**
   * Reading any of these four fields before initialize() assigns it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var lifecycleListener: ActivityLifecycleTracker

  lateinit var appState: LifecycleFlag

  lateinit var sessionProvider: SessionProvider

  lateinit var sentryDataProvider: SessionCountDataProvider

  override fun initialize(context: Context) {

    // Both lookups run before anything is built or registered, so a missing component throws
    // ComponentNotAvailableException with nothing registered.
    val coreComponent =
      TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException(
        "Core"
      )

    val sentryComponent =
      TapsellInternals.getComponent(SentryModuleComponent::class.java) ?: throw ComponentNotAvailableException(
        "Sentry"
      )

    val sessionComponent = SessionComponent(coreComponent)
    lifecycleListener =
      ActivityLifecycleTracker(sessionComponent.lifecycleNotifierProvider.get())

    appState = sessionComponent.appStateProvider.get()

    sessionProvider = sessionComponent.sessionProvider.get()

    sentryDataProvider =
      SessionCountDataProvider(
        sessionComponent.sessionIdProvider.get(),
        sentryComponent.sentryProvider.get()
      )

    (context.applicationContext as Application)
      .registerActivityLifecycleCallbacks(lifecycleListener)

    // Registered only after every field is assigned, so code that finds the "Session" component
    // afterwards sees a fully built initializer state.
    TapsellInternals.registerComponent("Session", SessionComponent::class.java, sessionComponent)

    // Queued last, so BootstrapTask receives an initializer whose four lateinit fields are all
    // set.
    TapsellUtils.cpuExecutor(BootstrapTask(this, 5))
  }
}
