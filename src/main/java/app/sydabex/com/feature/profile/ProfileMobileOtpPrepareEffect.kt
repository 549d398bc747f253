/*
 * Starts OTP preparation for the given phone, always passing false.
 */
package app.sydabex.com.feature.profile

@Suppress("unused")
internal suspend fun requestOtpPreparation(
  viewModel: ProfileAuthViewModel,
  phone: String,
) {
  viewModel.prepareOtpVerification(phone, false)
}
