/*
 * Draws one of several small pieces of UI from a single MutableState, with classId choosing the
 * piece: a blog order section, an empty-playlists message, an auth snackbar, an OTP resend label,
 * a version and device footer, a coupon check label, or a close button. Each branch reads
 * state.value as the UI-state type of its own screen, so the state passed in must match the
 * classId. Only the snackbar branch uses the receiver argument. The typealias lets the coupon
 * section create the same class under another name.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.AuthMessageKind
import app.sydabex.com.feature.profile.AuthSnackbar
import app.sydabex.com.feature.profile.MyPlaylistsMessageState
import app.sydabex.com.feature.profile.MyPlaylistsUiState
import app.sydabex.com.feature.profile.ProfileAuthUiState
import app.sydabex.com.feature.profile.ProfileUiState
import app.sydabex.com.feature.profile.SubscriptionPurchaseUiState
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

// Shared content for several screens; classId selects which block is rendered from the given state.
@Suppress("UNCHECKED_CAST")
internal class BlogFilterSheetContent(
    val state: MutableState<*>,
    val classId: Int
) {

    /**
     * The receiver defaults to null, so every branch except 2 can be called without an argument.
     * Branch 2 casts the receiver to SnackbarData and needs it to be one.
     */
    @Composable
    operator fun invoke(receiver: Any? = null) {
        // A state whose type does not match the classId fails with a ClassCastException at the
        // branch's first cast.
        when (classId) {
            0 -> {
                SheetFilterSection(
                    title = tx("blog.bd3488", "ترتیب نمایش"),
                    body = {
                        BlogOrderRow(state as MutableState<BlogOrder>)
                    }
                )
            }
            // The title is fixed. creationEnabled on MyPlaylistsUiState picks one of two
            // subtitles, and compact is always true here.
            1 -> {
                MyPlaylistsMessageState(
                    title = tx("playlists.71df32", "هنوز پلی\u200cلیستی نساخته\u200cاید"),
                    subtitle = if ((state.value as MyPlaylistsUiState).creationEnabled)
                        tx("playlists.45d63d", "با دکمه بالا یک پلی\u200cلیست جدید بسازید.")
                    else
                        tx("playlists.0c9143", "ساخت پلی\u200cلیست موقتا غیرفعال است."),
                    compact = true
                )
            }
            // The state holds the message kind, and the text comes from the snackbar data passed
            // in as the receiver.
            2 -> {
                AuthSnackbar(
                    kind = state.value as AuthMessageKind,
                    message = (receiver as SnackbarData).visuals.message
                )
            }
            3 -> {
                // canResendOtp drives both the text and the colour, so the label and its tint
                // always change together.
                val resendLabel = if ((state.value as ProfileAuthUiState).canResendOtp) {
                    tx("auth.6c827c", "ارسال دوباره کد")
                } else {
                    val countdown = (state.value as ProfileAuthUiState).resendCountdownLabel
                    // The countdown string goes in as a named pair whose name matches the
                    // {countdown} token in the text.
                    tx("auth.3692ec", "ارسال دوباره تا {countdown}", Pair("countdown", countdown))
                }
                val color = if ((state.value as ProfileAuthUiState).canResendOtp) appPrimary else appMuted
                Text(
                    text = resendLabel,
                    color = color,
                    fontWeight = FontWeight.SemiBold
                )
            }
            4 -> {
                // Joins the two labels with a spaced bullet, so "A" and "B" become "A  •  B".
                val versionLabel = (state.value as ProfileUiState).appVersionLabel + "  •  " + (state.value as ProfileUiState).deviceLabel
                Text(
                    text = versionLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    color = appMuted.copy(alpha = 0.72f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // isCouponLoading swaps the label between the two texts.
            5 -> {
                Text(
                    text = if ((state.value as SubscriptionPurchaseUiState).isCouponLoading)
                        tx("vip.0b2381", "در حال بررسی...")
                    else
                        tx("vip.6db326", "بررسی")
                )
            }
            else -> {
                // Every classId outside 0 to 5 falls through to this close button, and the state
                // must hold a Boolean.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp)
                ) {
                    // The lambda is remembered without keys. It captures state, which is fixed for
                    // this instance, and it sets the value to false.
                    FilledIconButton(
                        onClick = remember { { (state as MutableState<Boolean>).value = false } },
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Black.copy(alpha = 0.5f)
                        )
                    ) {
                        // With a null contentDescription, accessibility services read no label for
                        // the icon.
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }
    }
}

/** The same content, under the name the coupon section uses for its button label. */
internal typealias CouponButtonLabel = BlogFilterSheetContent
