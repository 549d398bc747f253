/*
 * The start of the app: loads the server config, reports the day's session, syncs the device
 * token of a signed-in user and warms the home feed, then lets the intro hand over to the main
 * shell. An active update newer than this build holds the intro on its dialog; a forced one keeps
 * it there.
 */
package app.sydabex.com.feature.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.analytics.AnalyticsRepository
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.network.toUiErrorMessage
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class IntroUiState(
    val isLoading: Boolean = true,
    val isConfigLoaded: Boolean = false,
    val updateInfo: AppUpdateInfo? = null,
    val errorText: String? = null,
) {
    /** The shell opens once the config is in and no update prompt is up. */
    val isReadyToEnterMain: Boolean
        get() = isConfigLoaded && updateInfo == null
}

class IntroViewModel(
    private val musicRepository: DefaultMusicRepository,
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val authRepository: DefaultAuthRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    val _uiState = MutableStateFlow(IntroUiState())
    val uiState: StateFlow<IntroUiState> = _uiState.asStateFlow()

    private var bootstrapJob: Job? = null

    init {
        viewModelScope.launch { analyticsRepository.reportSession() }
        bootstrap()
    }

    fun bootstrap() {
        if (bootstrapJob?.isActive == true) return
        _uiState.value = _uiState.value.copy(isLoading = true, errorText = null)
        bootstrapJob = viewModelScope.launch {
            runCatching { bootstrapRepository.loadAppConfig() }
                .onSuccess { config ->
                    val token = preferences.peekSession().userToken
                    if (token.isNotBlank()) {
                        runCatching { bootstrapRepository.checkSubscription(token) }
                        runCatching { authRepository.syncCurrentDeviceToken() }
                    }
                    // A failed warm-up only means the home screen loads its feed itself.
                    runCatching { musicRepository.loadHomeFeed() }
                    val update = config.appUpdate?.takeIf { it.active && isNewerVersion(it.version, APP_VERSION) }
                    _uiState.value = IntroUiState(isLoading = false, isConfigLoaded = true, updateInfo = update)
                }
                .onFailure { throwable ->
                    val error = throwable.toUiErrorMessage(
                        tx("intro.990481", "مشکلی در اتصال پیش آمد"),
                        tx("intro.config_failed", "دریافت تنظیمات برنامه انجام نشد."),
                    )
                    _uiState.value = _uiState.value.copy(isLoading = false, errorText = error.details ?: error.message)
                }
        }
    }

    /** Only an optional update can be put off; a forced one keeps its dialog. */
    fun dismissUpdate() {
        val current = _uiState.value
        if (current.updateInfo?.forceUpdate == false) {
            _uiState.value = current.copy(updateInfo = null)
        }
    }

    companion object {
        /** The version this build shows on the intro screen. */
        const val APP_VERSION = "1.1.0"

        /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
        private fun isNewerVersion(candidate: String, installed: String): Boolean {
            val a = candidate.trim().split('.').map { it.toIntOrNull() ?: 0 }
            val b = installed.trim().split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(a.size, b.size)) {
                val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            return false
        }
    }
}
