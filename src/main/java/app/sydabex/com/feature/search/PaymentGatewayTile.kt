/*
 * Draws one payment-gateway choice as a centred column. It shows the gateway's logo when there is
 * an image URL, otherwise a rounded placeholder with a card icon, and puts the gateway name below
 * either one. The active flag only changes the placeholder's background and icon tint. A tile that
 * shows a logo therefore looks the same whether it is active or not.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.PaymentGateway
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurfaceAlt
import coil.compose.AsyncImage

@Composable
private fun PaymentGatewayTile(
    gateway: PaymentGateway,
    active: Boolean
) {
    // The name is used both as the logo's content description and as the caption, so screen
    // readers announce the same text that is shown.
    val displayName = gateway.name
    // fillMaxSize takes the space the parent gives, and the centred arrangement keeps the logo and
    // caption in its middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isNotBlank treats an empty or whitespace-only URL as missing, so the placeholder is
        // drawn and no image load starts.
        if (gateway.imageUrl.isNotBlank()) {
            // ContentScale.Fit keeps the whole logo inside the 42 by 28 dp box, leaving empty
            // margins rather than cropping.
            AsyncImage(
                model = gateway.imageUrl,
                contentDescription = displayName,
                modifier = Modifier.size(width = 42.dp, height = 28.dp),
                contentScale = ContentScale.Fit
            )
        } else {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (active) appPrimarySoft else appSurfaceAlt),
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative and has no description, because the caption below already
                // names the gateway.
                Icon(
                    imageVector = Icons.Rounded.CreditCard,
                    contentDescription = null,
                    tint = if (active) appPrimary else appMuted
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Two lines with an ellipsis cap the caption's height, so long names cannot push the
        // column past the tile.
        Text(
            text = displayName,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
