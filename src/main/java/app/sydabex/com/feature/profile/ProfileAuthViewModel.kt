/*
 * Drives the profile sign-in screen by turning phone, code, register and login actions into
 * repository calls and folding every outcome into one ProfileAuthUiState flow. Phone sign-in uses
 * sendOtp to request a code and arm the SMS listener, prepareOtpVerification to start the resend
 * countdown, and verifyOtp to finish. verifyOtp, register and login share launchAuth, which stores
 * the session on success. Message and success markers change on every event, so the screen resets
 * them through consumeMessage and onAuthNavigationHandled.
 */
package app.sydabex.com.feature.profile

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.auth.OtpSmsRetriever
import app.sydabex.com.core.data.AuthResult
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileAuthViewModel(
    private val authRepository: DefaultAuthRepository,
    private val preferences: AppPreferences,
    val otpSmsRetriever: OtpSmsRetriever,
    accessPolicyRepository: AccessPolicyRepository,
) : ViewModel() {
    /**
     * Every update reads the current value and writes a copy, so each writer changes only the
     * fields it names.
     */
    val _uiState = MutableStateFlow(
        ProfileAuthUiState(false, "", AuthMessageKind.Info, 0L, "", 0L, false, "01:00", "", "")
    )
    val uiState: StateFlow<ProfileAuthUiState> = _uiState.asStateFlow()

    val smsCode: StateFlow<String?> = otpSmsRetriever.code

    /**
     * Held so a restart can cancel the previous countdown and prepareOtpVerification can test
     * whether one is still running.
     */
    private var resendTimerJob: Job? = null

    init {
        viewModelScope.launch {
            // Runs for the life of the view model: each policy emission refreshes both links, and
            // while logged in each emission also syncs the device token again.
            accessPolicyRepository.state.collect { policyState ->
                _uiState.value = _uiState.value.copy(
                    rulesLink = policyState.config.rulesLink,
                    privacyLink = policyState.config.privacyLink,
                )
                if (policyState.isLoggedIn) {
                    authRepository.syncCurrentDeviceToken()
                }
            }
        }
    }

    /**
     * When shouldResend is false and a countdown is still active, this returns early and
     * otpSentPhone is left unchanged.
     */
    fun prepareOtpVerification(phone: String, shouldResend: Boolean) {
        // Keep a running countdown unless a restart is requested
        if (!shouldResend && resendTimerJob?.isActive == true) {
            return
        }
        startResendTimer()
        _uiState.value = _uiState.value.copy(otpSentPhone = toAsciiDigits(phone))
    }

    fun sendOtp(phone: String) {
        val normalizedPhone = toAsciiDigits(phone)
        // Only 10 or 11 digits pass, so 9 digits fail the first test and 12 fail the second; on
        // failure no request is sent and loading never turns on.
        if (normalizedPhone.length < 10 || normalizedPhone.length >= 12) {
            emitError(tx("auth.8e625f", "شماره موبایل معتبر وارد کنید."))
            return
        }

        _uiState.value = _uiState.value.copy(isLoading = true)

        // Listen for the incoming OTP SMS through the SMS Retriever API
        otpSmsRetriever._code.value = null
        val context = otpSmsRetriever.context
        if (!otpSmsRetriever.listening) {
            // The listening flag keeps this to one registration until stopListening runs, and only
            // senders holding the SMS Retriever send permission can deliver to it.
            ContextCompat.registerReceiver(
                context,
                otpSmsRetriever.receiver,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                ContextCompat.RECEIVER_EXPORTED,
            )
            otpSmsRetriever.listening = true
        }
        // Starting the retriever can fail at once or later through the task; both paths call
        // stopListening, and neither stops the OTP request below.
        runCatching {
            SmsRetriever.getClient(context).startSmsRetriever()
                .addOnFailureListener { otpSmsRetriever.stopListening() }
        }.onFailure {
            otpSmsRetriever.stopListening()
        }

        viewModelScope.launch {
            runCatching {
                authRepository.sendOtp(normalizedPhone)
            }.onSuccess { result ->
                if (result.success) {
                    // A blank server message falls back to a local text, and only a successful
                    // send records the normalized phone.
                    _uiState.value = setMessage(
                        _uiState.value.copy(isLoading = false, otpSentPhone = normalizedPhone),
                        result.message.ifBlank { tx("auth.e3889a", "کد تایید ارسال شد.") },
                        AuthMessageKind.Success,
                    )
                } else {
                    _uiState.value = setMessage(
                        _uiState.value.copy(isLoading = false),
                        result.message.ifBlank { tx("auth.3bcdc2", "ارسال کد تایید ناموفق بود.") },
                        AuthMessageKind.Error,
                    )
                }
            }.onFailure {
                _uiState.value = setMessage(
                    _uiState.value.copy(isLoading = false),
                    it.message ?: tx("auth.f773a3", "خطا در ارسال کد تایید."),
                    AuthMessageKind.Error,
                )
            }
        }
    }

    fun verifyOtp(phone: String, code: String) {
        val normalizedCode = code.trim()
        launchAuth {
            authRepository.verifyOtp(toAsciiDigits(phone), normalizedCode)
        }
    }

    fun register(username: String, email: String, password: String) {
        val normalizedUsername = username.trim()
        val normalizedEmail = email.trim()
        launchAuth {
            authRepository.register(normalizedUsername, normalizedEmail, password)
        }
    }

    fun login(identifier: String, password: String) {
        val normalizedIdentifier = identifier.trim()
        // The password is passed as entered, while the identifier is trimmed.
        val normalizedPassword = password
        launchAuth {
            authRepository.login(normalizedIdentifier, normalizedPassword)
        }
    }

    fun onAuthNavigationHandled() {
        // Zero marks the success event as handled; a later success writes a fresh timestamp, so
        // the screen sees it as new.
        _uiState.value = _uiState.value.copy(authSuccessNonce = 0)
    }

    /**
     * Loading turns on synchronously before the block runs in viewModelScope.
     */
    fun launchAuth(block: suspend () -> AuthResult) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            runCatching {
                block()
            }.onSuccess { result ->
                val session = result.session
                // A success without a session takes the error path.
                if (result.success && session != null) {
                    // The session is stored first, and the token sync is wrapped in runCatching,
                    // so a sync failure never turns a completed sign-in into an error.
                    preferences.storeSession(session)
                    runCatching { authRepository.syncCurrentDeviceToken() }
                    _uiState.value = setMessage(
                        _uiState.value.copy(
                            isLoading = false,
                            authSuccessNonce = System.currentTimeMillis(),
                        ),
                        result.message.ifBlank { tx("auth.9dca0c", "خوش آمدید") },
                        AuthMessageKind.Success,
                    )
                } else {
                    _uiState.value = setMessage(
                        _uiState.value.copy(isLoading = false),
                        result.message.ifBlank { tx("auth.c9df2b", "عملیات ناموفق بود.") },
                        AuthMessageKind.Error,
                    )
                }
            }.onFailure {
                _uiState.value = setMessage(
                    _uiState.value.copy(isLoading = false),
                    it.message ?: tx("auth.77b0e6", "خطا در ارتباط با سرور."),
                    AuthMessageKind.Error,
                )
            }
        }
    }

    private fun startResendTimer() {
        resendTimerJob?.cancel()
        resendTimerJob = viewModelScope.launch {
            // Emits 61 ticks: at 60 the label is "01:00" (60/60=1, 60%60=0), at 59 it is "00:59",
            // and only at 0 does canResendOtp become true with "00:00".
            for (seconds in 60 downTo 0) {
                _uiState.value = _uiState.value.copy(
                    canResendOtp = seconds == 0,
                    resendCountdownLabel = "%02d:%02d".format(seconds / 60, seconds % 60),
                )
                delay(1_000)
            }
        }
    }

    /**
     * Bumping messageNonce on every message lets the screen show the same text twice, such as two
     * identical errors in a row.
     */
    private fun setMessage(state: ProfileAuthUiState, text: String, type: AuthMessageKind): ProfileAuthUiState {
        return state.copy(
            message = text,
            messageKind = type,
            messageNonce = state.messageNonce + 1,
        )
    }

    fun consumeMessage() {
        // Only the text is cleared; kind and nonce stay, so the next message still gets a higher
        // nonce.
        _uiState.value = _uiState.value.copy(message = "")
    }

    fun emitError(text: String) {
        _uiState.value = setMessage(_uiState.value, text, AuthMessageKind.Error)
    }

}

