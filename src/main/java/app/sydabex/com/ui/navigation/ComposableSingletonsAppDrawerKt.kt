/*
 * Holds two reusable button contents for the navigation drawer, one for login and one for
 * register. Each lays out a 16 dp icon with no content description, a 6 dp gap and a label. The
 * label comes from tx, called with a key and fallback text. Both lambdas have RowScope receivers,
 * so they can only be passed to Row-scoped slots such as button content.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Login
import androidx.compose.material.icons.rounded.HowToReg
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

internal object ComposableSingletonsAppDrawerKt {
    // Content of the drawer's login button
    val `lambda_1`: @Composable (RowScope.() -> Unit) = {
      Icon(
        imageVector = Icons.AutoMirrored.Rounded.Login,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
      )
      Spacer(modifier = Modifier.width(6.dp))
      Text(text = tx("nav.32a81e", "ورود"))
    }

    // Content of the drawer's register button
    val `lambda_2`: @Composable (RowScope.() -> Unit) = {
      Icon(
        imageVector = Icons.Rounded.HowToReg,
        contentDescription = null,
        modifier = Modifier.size(16.dp)
      )
      Spacer(modifier = Modifier.width(6.dp))
      Text(text = tx("nav.fc4a4f", "ثبت\u200cنام"))
    }
}
