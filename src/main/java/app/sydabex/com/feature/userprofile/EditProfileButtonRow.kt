/*
 * Emits the content of a row: an 18 dp edit icon, an 8 dp spacer, then bold text from tx with key
 * users.87199e. lambda6 wraps it, and it is called with the row scope.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

object EditProfileButtonContent : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Icon(Icons.Rounded.Edit, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            tx(
                "users.87199e",
                "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644"
            ),
            fontWeight = FontWeight.Bold,
        )
    }
}
