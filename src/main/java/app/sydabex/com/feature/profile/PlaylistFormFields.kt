/*
 * Renders the create-or-edit playlist form inside a caller's ColumnScope: a title, name and
 * description fields, a public switch, an optional approval notice and a submit button. It keeps
 * no state of its own. Every value is read from PlaylistFormState, and every edit goes back up
 * through the callbacks, so the caller must hand in an updated state before any change appears on
 * screen. PlaylistPublicToggle reads the same state and passes switch flips to onPublicChange. The
 * submit button is disabled while state.isSubmitting is true, so a second submit is blocked until
 * the caller clears that flag.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface

@Composable
internal fun ColumnScope.PlaylistFormFields(
    state: PlaylistFormState,
    onNameChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    approvalRequired: Boolean,
    onSubmit: () -> Unit,
    onPublicChange: (Boolean) -> Unit,
) {
    // The order of the modifiers matters here. The navigation-bar and IME insets come before
    // verticalScroll, so the scroll viewport shrinks above the keyboard and the submit button can
    // still be scrolled into view. The padding comes after verticalScroll, so it pads the scrolled
    // content rather than the viewport.
    Column(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 18.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // state.isEdit chooses between the edit heading and the create heading, and the button
        // label below follows the same flag.
        Text(
            if (state.isEdit) tx("playlists.148e7b", "ویرایش پلی‌لیست")
            else tx("playlists.24c1c4", "ساخت پلی‌لیست جدید"),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(18.dp))
        Text(
            tx("playlists.8b7df3", "نام پلی‌لیست"),
            color = appMuted,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.height(8.dp))
        // The field does no validation of its own. It turns red only when the state carries a
        // nameError that is not blank; an empty or whitespace-only error counts as no error.
        OutlinedTextField(
            value = state.name,
            onValueChange = onNameChange,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            isError = state.nameError.isNotBlank(),
            shape = RoundedCornerShape(12.dp),
            label = { Text(tx("playlists.6604d3", "نام")) })
        // This uses the same condition as isError above, so the red outline and the message always
        // appear and disappear together.
        if (state.nameError.isNotBlank()) {
            Text(
                state.nameError,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            tx("playlists.86f150", "توضیحات"),
            color = appMuted,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(Modifier.height(8.dp))
        // The field is not singleLine, so the text can wrap. The fixed 110dp height keeps the
        // field the same size however much is typed.
        OutlinedTextField(
            value = state.description,
            onValueChange = onDescriptionChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp),
            shape = RoundedCornerShape(12.dp),
            label = { Text(tx("playlists.5f1282", "توضیحات پلی‌لیست (اختیاری)")) }
        )
        Spacer(Modifier.height(16.dp))
        // The Surface gives the public switch row its own rounded, appSurface-coloured background.
        Surface(
            Modifier.fillMaxWidth(),
            color = appSurface,
            shape = RoundedCornerShape(12.dp)
        ) {
            PlaylistPublicToggle(state = state, onPublicChange = onPublicChange)
        }
        // The notice needs both flags. For example, if approvalRequired is true but the playlist
        // is private, nothing shows. As soon as the caller sets isPublic to true, the notice
        // appears.
        if (approvalRequired && state.isPublic) {
            Spacer(Modifier.height(10.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Rounded.Schedule,
                    null,
                    Modifier.size(15.dp),
                    tint = Color(0xFFF59E0B)
                )
                Text(
                    tx(
                        "playlists.f3696f",
                        "پلی‌لیست‌های عمومی پس از تایید ادمین در سایت نمایش داده می‌شوند."
                    ),
                    color = appMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(Modifier.height(18.dp))
        // onSubmit is passed straight through with no checks here. Disabling the button while
        // isSubmitting is true is the only guard against double submission.
        Button(
            onClick = onSubmit, modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            enabled = !state.isSubmitting,
            shape = RoundedCornerShape(12.dp),
            contentPadding = ButtonDefaults.ContentPadding,
            colors = ButtonDefaults.buttonColors(
                containerColor = appPrimary
            )
        ) {
            // While a submit is in progress the spinner takes the label's place.
            if (state.isSubmitting) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(
                    if (state.isEdit) tx("playlists.55d482", "ذخیره تغییرات")
                    else tx("playlists.23282e", "ایجاد پلی‌لیست")
                )
            }
        }
        // This spacer leaves room under the button when the form is scrolled to its end.
        Spacer(Modifier.height(24.dp))
    }
}

/** The public/private switch of the playlist form. */
@Composable
private fun PlaylistPublicToggle(state: PlaylistFormState, onPublicChange: (Boolean) -> Unit) {
    // Giving the text column weight(1f) lets it take all the leftover width, which keeps the
    // Switch pinned to the end of the row.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                tx("playlists.e2a9c1", "نمایش عمومی"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            // The subtitle follows isPublic, so it changes together with the switch.
            Text(
                if (state.isPublic) tx("playlists.4f6b30", "همه می‌توانند این پلی‌لیست را ببینند.")
                else tx("playlists.8a1d72", "فقط شما این پلی‌لیست را می‌بینید."),
                color = appMuted,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The switch is controlled. It shows state.isPublic and only reports flips, so it does not
        // move until the caller updates the state.
        Switch(checked = state.isPublic, onCheckedChange = onPublicChange)
    }
}
