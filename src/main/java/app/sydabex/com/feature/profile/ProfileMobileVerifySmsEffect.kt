package app.sydabex.com.feature.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Takes an auto-read SMS code once and submits it, unless a request is running or it was already submitted.
@Suppress("unused")
internal suspend fun verifySmsCode(
  viewModel: ProfileAuthViewModel,
  submit: (String) -> Unit,
  smsCode: State<String?>,
  uiState: State<ProfileAuthUiState>,
  code: MutableState<String>,
) {
  val otp = smsCode.value
  if (otp != null) {
    // Clears the retriever's code only if it still equals otp, so a newer code that arrives in
    // between is kept.
    viewModel.otpSmsRetriever._code.compareAndSet(otp, null)
    if (!uiState.value.isLoading) {
      if (otp != code.value) {
        code.value = otp
        submit(otp)
      }
    }
  }
}
