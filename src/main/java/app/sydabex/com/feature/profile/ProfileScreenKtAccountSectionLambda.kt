/*
 * Shows the account actions as a profile section, titled through tx, accented with appWarning and
 * a 14% alpha container.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appWarning

@Composable
internal fun ProfileAccountSection(
    accountActions: List<ProfileRowSpec>
) {
    ProfileSection(tx("profile.a802ae", "حساب کاربری"), accountActions, appWarning, appWarning.copy(alpha = 0.14f))
}
