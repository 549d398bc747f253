/*
 * Holds reusable composable lambdas that callers pass as slot content: RowScope lambdas fill
 * button rows, LazyItemScope lambdas become lazy list items, and one AnimatedVisibilityScope
 * lambda wraps content in a rounded surface. Each lambda is a top-level value, so every caller
 * shares one instance instead of building a new lambda on each recomposition. Visible text always
 * goes through tx with a key and a Persian literal.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface

/**
 * SemiBold labelLarge matches loginButtonLabel, so the two buttons look alike.
 */
val registerButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("profile.74c6f5", "ثبت نام"), fontWeight = FontWeight.SemiBold, style =
    MaterialTheme.typography.labelLarge ) }

/**
 * Center alignment only shows when the text wraps or is narrower than its slot.
 */
val loginOrRegisterButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("auth.278519", "ورود / ثبت نام"), fontWeight = FontWeight.SemiBold, textAlign =
    TextAlign.Center, style = MaterialTheme.typography.titleMedium ) }

/**
 * Centers a 24dp spinner with 16dp padding above and below, so the item takes about 56dp of list
 * height.
 */
val loadingItemA: @Composable LazyItemScope.() ->
Unit = { Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = appPrimary) } }

val unfollowTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("playlists.ae51ad", "لغو دنبال") ) }

val cancelTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("playlists.c8d2a1", "انصراف") ) }

/**
 * Muted bodySmall notice saying that creating new playlists is currently disabled.
 */
val emptyPlaylistsNotice: @Composable LazyItemScope.() ->
Unit = { Text( text = tx("playlists.9df621", "امکان ساخت پلی‌لیست جدید در حال حاضر غیرفعال است."), modifier = Modifier.padding(vertical = 10.dp), color = appMuted, style = MaterialTheme.typography.bodySmall ) }

/**
 * Same layout as loadingItemA, but a separate value, so editing one leaves the other unchanged.
 */
val loadingItemB: @Composable LazyItemScope.() ->
Unit = { Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = appPrimary) } }

val deleteTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("playlists.3b9854", "حذف") ) }

/**
 * Shares its key with cancelTextButtonLabel, so both always show the same text.
 */
val cancelTextButtonLabelAgain: @Composable RowScope.() ->
Unit = { Text( tx("playlists.c8d2a1", "انصراف") ) }

val backToProfileTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("vip.9bdbf5", "بازگشت به پروفایل") ) }

/**
 * Primary-coloured labelLarge text, styled the same as privacyTextButtonLabel.
 */
val termsTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("auth.1da691", "قوانین و مقررات"), color = appPrimary, style = MaterialTheme.typography.labelLarge ) }

val privacyTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("auth.3d5f18", "حریم خصوصی"), color = appPrimary, style = MaterialTheme.typography.labelLarge ) }

/**
 * The surface body comes from profileEditSurfaceContent, drawn on a 22dp rounded appSurface
 * background.
 */
val profileEditSheetSurface: @Composable AnimatedVisibilityScope.() ->
Unit = { Surface( shape = RoundedCornerShape(22.dp), color = appSurface, content = profileEditSurfaceContent ) }

/**
 * The icon has no content description because the text beside it names the action; start padding
 * moves to the right side in right-to-left layouts.
 */
val doneAllButtonContent: @Composable RowScope.() ->
Unit = { Icon( Icons.Rounded.DoneAll, contentDescription = null, modifier = Modifier.size(18.dp) )
    Text( tx("profile.b9a49a", "خواندن همه"), modifier = Modifier.padding(start = 6.dp) ) }

val loginButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("profile.32a81e", "ورود"), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge ) }

/**
 * A 20dp rounded surface whose body is profileTransactionsSurfaceContent.
 */
val transactionsSurfaceItem: @Composable LazyItemScope.() ->
Unit = { Surface( shape = RoundedCornerShape(20.dp), color = appSurface, content = profileTransactionsSurfaceContent ) }

val loadMoreTextButtonLabel: @Composable RowScope.() ->
Unit = { Text( tx("vip.b05970", "بارگذاری بیشتر") ) }
