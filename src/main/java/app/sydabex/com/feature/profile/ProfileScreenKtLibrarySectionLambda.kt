/*
 * Shows the library actions as a profile section, titled through tx, with the appPrimary accent
 * and the appPrimarySoft container.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft

@Composable
internal fun ProfileLibrarySection(
    libraryActions: List<ProfileRowSpec>
) {
    ProfileSection(tx("profile.8ece76", "کتابخانه من"), libraryActions, appPrimary, appPrimarySoft)
}
