/*
 * Builds the Compose screens for password sign-in, for starting and completing SMS code sign-in,
 * and for registration, each driven by a ProfileAuthViewModel that Hilt supplies by default. Each
 * screen keeps typed input in saveable local state and passes it to a view-model call on submit.
 * It renders the view model's uiState through AuthScreenScaffold, which lays out a header, a card
 * holding the form, the legal footer and a snackbar for messages. One-shot events arrive as state
 * fields: a changed messageNonce shows a snackbar that is then consumed, and a positive
 * authSuccessNonce triggers navigation after onAuthNavigationHandled. A non-blank otpSentPhone is
 * cleared before the number is handed onward, and phone and code input pass through toAsciiDigits
 * so digits of any script reach the view model as ASCII.
 */
package app.sydabex.com.feature.profile

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.AlternateEmail
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSuccess
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.brandDanger

// Extra space kept visible below a focused field when the keyboard opens.
private val FieldRevealMargin = 24.dp

/**
 * Shared frame for the auth screens: a scrollable column with a back button, an icon badge, a
 * title, a subtitle, a bordered card holding the caller's form and the legal footer, with a
 * snackbar host laid over the bottom. Messages are shown when messageNonce changes, not when the
 * text changes, so the caller must change the nonce for each new message, including one that
 * repeats the previous text.
 */
@Composable
private fun AuthScreenScaffold(
    title: String,
    subtitle: String,
    message: String?,
    messageKind: AuthMessageKind,
    messageNonce: Long,
    onConsumeMessage: () -> Unit,
    onBack: () -> Unit,
    icon: ImageVector,
    modifier: Modifier,
    rulesLink: String,
    privacyLink: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Created and remembered inside this scaffold, so each screen has its own host and a queued
    // snackbar goes away with the screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val haptics = LocalAppHaptics.current
    // The snackbar slot reads this value instead of messageKind, so the colours match the message
    // that was queued even if messageKind changes while that snackbar is still showing.
    var latestMessageKind by remember { mutableStateOf(AuthMessageKind.Info) }

    // Runs on first composition and again on every nonce change. A new nonce cancels the running
    // effect, which removes a snackbar still on screen, and onConsumeMessage is not reached for
    // the cancelled message.
    LaunchedEffect(messageNonce) {
        latestMessageKind = messageKind
        if (!message.isNullOrBlank()) {
            when (messageKind) {
                AuthMessageKind.Error -> haptics.warning()
                AuthMessageKind.Success -> haptics.success()
                AuthMessageKind.Info -> Unit
            }
            // showSnackbar suspends until the snackbar is dismissed or times out, so the consume
            // call below runs only after the message has left the screen.
            snackbarHostState.showSnackbar(message)
        }
        // Also reached for a null or blank message, so a nonce change with no text still clears
        // the view model's message.
        onConsumeMessage()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        // imePadding comes before verticalScroll, so the scroll viewport ends above the keyboard;
        // this lets AuthTextField's bringIntoView requests scroll a focused field clear of it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                HeaderBackButton(onBack)
            }
            Spacer(Modifier.height(12.dp))
            // align centres only this badge; the two text lines fill the width and centre their
            // own text, and the card fills the width.
            Box(
                modifier = Modifier
                    .size(78.dp)
                    .background(appPrimarySoft, RoundedCornerShape(26.dp))
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                    tint = appPrimary,
                )
            }
            Spacer(Modifier.height(18.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.headlineSmall,
                color = appText,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium,
                color = appMuted,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // The card's inner Column is the ColumnScope in which the caller's content runs, so
            // form rows stack inside the 18dp padding.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                color = appSurface,
                tonalElevation = 0.dp,
                shadowElevation = 0.dp,
                border = BorderStroke(1.dp, appBorder),
            ) {
                Column(modifier = Modifier.padding(18.dp)) {
                    content()
                }
            }
            // Placed below the card, outside it; it emits nothing when both links are blank.
            AuthLegalFooter(rulesLink = rulesLink, privacyLink = privacyLink)
            Spacer(Modifier.height(32.dp))
        }

        // Overlays the column at the bottom. Its own imePadding keeps the snackbar above the
        // keyboard instead of behind it.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .imePadding()
                .padding(16.dp),
            snackbar = { data ->
                AuthSnackbar(kind = latestMessageKind, message = data.visuals.message)
            },
        )
    }
}

/**
 * Draws one snackbar. The kind maps one to one to an accent colour and an icon for Error, Success
 * and Info. The accent tints the border at 45% alpha and the icon's circle at 12% alpha, and the
 * text is cut to two lines with an ellipsis, so longer messages are truncated.
 */
@Composable
internal fun AuthSnackbar(kind: AuthMessageKind, message: String) {
    val accent = when (kind) {
        AuthMessageKind.Error -> brandDanger
        AuthMessageKind.Success -> appSuccess
        AuthMessageKind.Info -> appPrimary
    }
    val icon = when (kind) {
        AuthMessageKind.Error -> Icons.Rounded.ErrorOutline
        AuthMessageKind.Success -> Icons.Rounded.CheckCircle
        AuthMessageKind.Info -> Icons.Rounded.Info
    }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = appSurfaceAlt,
        contentColor = appText,
        shadowElevation = 10.dp,
        border = BorderStroke(1.dp, accent.copy(alpha = 0.45f)),
    ) {
        Row(
            modifier = Modifier
                .padding(10.dp)
                .heightIn(min = 44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(accent.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = accent,
                )
            }
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = appText,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Single-line outlined field with a leading icon, an optional trailing slot and optional error
 * text beneath. It tracks its own focus and measured size, so while focused it can ask the
 * enclosing scroll container to reveal it each time the keyboard inset changes. When isRtl is true
 * the field is laid out left to right even on a right-to-left screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    caption: String,
    modifier: Modifier = Modifier,
    leading: ImageVector,
    trailing: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    error: String? = null,
    isRtl: Boolean = false,
) {
    val density = LocalDensity.current
    val ime = WindowInsets.ime
    // Attached to the text field by the bringIntoViewRequester modifier below; its requests reach
    // the nearest scrollable parent, which is the scaffold's verticalScroll.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    var isFocused by remember { mutableStateOf(false) }
    // Set from onSizeChanged and left at IntSize.Zero until the first layout, so a request made
    // before then covers only the margin.
    var fieldSize by remember { mutableStateOf(IntSize.Zero) }

    // While focused, keep the field (plus a margin) visible as the keyboard inset changes.
    LaunchedEffect(isFocused) {
        // Losing focus relaunches the effect with false, which cancels the previous collector and
        // returns here, so only a focused field reacts to the keyboard.
        if (!isFocused) return@LaunchedEffect
        // snapshotFlow emits the current bottom inset once at start and again whenever it changes
        // while the keyboard animates, so the field is revealed again as the keyboard grows.
        snapshotFlow { ime.getBottom(density) }.collect {
            val marginPx = with(density) { FieldRevealMargin.toPx() }
            // The rectangle is in the field's own coordinates and reaches past its bottom by the
            // margin. For example, a 56dp field at density 2 is 112px tall, the 24dp margin adds
            // 48px, and the requested rect spans 0 to 160px.
            bringIntoViewRequester.bringIntoView(
                Rect(0f, 0f, fieldSize.width.toFloat(), fieldSize.height + marginPx),
            )
        }
    }

    // Held as a lambda so the same tree can be emitted either inside the left-to-right provider or
    // directly.
    val field = @Composable {
        Column {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onSizeChanged { fieldSize = it }
                    .onFocusChanged { isFocused = it.isFocused },
                label = { Text(label) },
                placeholder = { Text(caption) },
                singleLine = true,
                isError = isError,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                visualTransformation = visualTransformation,
                shape = RoundedCornerShape(16.dp),
                leadingIcon = {
                    val desc = label.ifBlank { caption }
                    Icon(leading, contentDescription = desc.ifBlank { null })
                },
                trailingIcon = trailing,
            )
            // A null or blank error adds no text; isError on its own only recolours the outline.
            if (!error.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = error,
                    style = MaterialTheme.typography.bodySmall,
                    color = brandDanger,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
            }
        }
    }
    // Only the layout direction is overridden: the text is unchanged, but the label, the icons and
    // the start of the text are placed from the left.
    if (isRtl) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            field()
        }
    } else {
        field()
    }
}

/**
 * Password variant of AuthTextField, with a lock icon, a trailing eye toggle and masking
 * controlled by passwordVisible. The caller owns passwordVisible and flips it through
 * onTogglePassword. onDone is wired only to the Done action; with ImeAction.Next no onNext handler
 * is given, so the keyboard's default Next handling applies.
 */
@Composable
private fun AuthPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    caption: String,
    passwordVisible: Boolean,
    onTogglePassword: () -> Unit,
    imeAction: ImeAction,
    onDone: (() -> Unit)? = null,
    isError: Boolean = false,
    customError: String? = null,
) {
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction)
    val keyboardActions = KeyboardActions(onDone = { onDone?.invoke() })

    AuthTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        caption = caption,
        leading = Icons.Rounded.Lock,
        trailing = {
            IconButton(onClick = onTogglePassword) {
                // The icon shows what a tap will do: VisibilityOff while the password is readable,
                // Visibility while it is masked.
                Icon(
                    imageVector = if (passwordVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                    contentDescription = null,
                )
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        isError = isError,
        error = customError,
    )
}

/**
 * Six-cell code entry built on a BasicTextField whose decoration draws the cells from value. Every
 * change is reduced to at most six ASCII digits before it reaches the caller, who holds the value;
 * pasted "12-34 56" arrives as "123456". The field takes focus when first composed, so the numeric
 * keyboard can open without a tap.
 */
@Composable
private fun OtpCodeField(
    value: String,
    onValueChange: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on Unit, so focus is requested once each time the field enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Forced left to right so the cells fill from the left in typing order, even on a
    // right-to-left screen.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        BasicTextField(
            value = value,
            onValueChange = { next ->
                onValueChange(toAsciiDigits(next).take(6))
            },
            interactionSource = interactionSource,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            modifier = Modifier
                .focusRequester(focusRequester)
                .fillMaxWidth(),
            decorationBox = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The cell at index value.length is the next to fill and gets the primary
                    // border. With "123" the fourth cell is highlighted; with six digits, index 6
                    // matches no cell, so none is.
                    repeat(6) { index ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(52.dp)
                                .border(
                                    1.dp,
                                    if (index == value.length) appPrimary else appBorder,
                                    RoundedCornerShape(12.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // getOrNull yields null past the end of the value, which shows as an
                            // empty cell.
                            Text(
                                text = value.getOrNull(index)?.toString().orEmpty(),
                                style = MaterialTheme.typography.titleLarge,
                                color = appText,
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Full-width 54dp button that is disabled while isLoading and replaces its label with a small
 * white spinner, so this button cannot send a second request while one is pending. The disabled
 * colours keep the primary tint at half alpha.
 */
@Composable
fun AuthPrimaryButton(
    text: String,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    isRtl: Boolean = true,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = !isLoading,
        modifier = modifier
            .fillMaxWidth()
            .height(54.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = appPrimary,
            disabledContainerColor = appPrimary.copy(alpha = 0.5f),
            disabledContentColor = Color.White.copy(alpha = 0.9f),
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = Color.White,
            )
        } else {
            Text(text, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Outlined full-width button with a leading icon. Callers decide enabled; the screens here turn it
 * off while uiState.isLoading is true.
 */
@Composable
internal fun AuthSecondaryButton(
    text: String,
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, appBorder),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = appText),
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(text, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * The two lines have equal weight and split the free width around the localised label, which keeps
 * the label centred.
 */
@Composable
private fun AuthDivider() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        HorizontalDivider(modifier = Modifier.weight(1f), color = appBorder)
        Text(tx("auth.7a0008", "یا"), style = MaterialTheme.typography.bodySmall, color = appMuted)
        HorizontalDivider(modifier = Modifier.weight(1f), color = appBorder)
    }
}

/**
 * Consent notice whose buttons open rulesLink and privacyLink through an ACTION_VIEW intent. Each
 * link button appears only when its URL is non-blank, and the bullet appears only when both are
 * non-blank.
 */
@Composable
internal fun AuthLegalFooter(
    rulesLink: String,
    privacyLink: String,
) {
    // With both links blank the function returns before emitting anything, including the top
    // spacer.
    if (rulesLink.isBlank() && privacyLink.isBlank()) return
    val context = LocalContext.current
    // Remembered per Context, so recompositions reuse one lambda. startActivity throws when no app
    // can handle the URI; the exception is caught and dropped, so such a tap has no visible
    // effect.
    val openUrl: (String) -> Unit = remember(context) {
        { full ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(full)))
            } catch (_: Exception) {
            }
        }
    }
    Spacer(Modifier.height(18.dp))
    Text(
        text = tx("auth.0b7aab", "با ادامه، شرایط زیر را می‌پذیرید"),
        style = MaterialTheme.typography.bodySmall,
        color = appMuted,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(2.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!rulesLink.isBlank()) {
            TextButton(onClick = { openUrl(rulesLink) }) {
                Text(tx("auth.de6cb1", "قوانین"), fontWeight = FontWeight.SemiBold)
            }
        }
        if (!rulesLink.isBlank() && !privacyLink.isBlank()) {
            Text("•", style = MaterialTheme.typography.labelLarge, color = appMuted)
        }
        if (!privacyLink.isBlank()) {
            TextButton(onClick = { openUrl(privacyLink) }) {
                Text(tx("auth.e718ce", "حریم خصوصی"), fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * Centred row with a muted prompt followed by a bold text button that only calls onClick.
 */
@Composable
internal fun AuthSwitchLink(
    prompt: String,
    action: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(prompt, style = MaterialTheme.typography.bodyMedium, color = appMuted)
        TextButton(onClick = onClick) {
            Text(action, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Password sign-in screen. The identifier and password are kept in saveable state and sent to
 * viewModel.login by the Done key or by the button. Navigation to onAuthenticated waits until the
 * view model raises authSuccessNonce; the register link and the optional mobile-auth button only
 * call their navigation lambdas.
 */
@Composable
fun ProfileLoginScreen(
    onBack: () -> Unit,
    onOpenRegister: () -> Unit,
    onOpenMobileAuth: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    secondLoginMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps typed values, the password included, across configuration changes.
    var identifier by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // Shared by the button and the password field's Done key. It hides the keyboard first, then
    // sends the current identifier and password without any local check, so empty values are
    // passed as they are.
    val submit = {
        keyboardController?.hide()
        viewModel.login(identifier, password)
    }

    AuthScreenScaffold(
        title = tx("auth.b061ae", "\u0648\u0631\u0648\u062f \u0628\u0647 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc"),
        subtitle = tx(
            "auth.4b7386",
            "\u0628\u0627 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc\u060c \u0627\u06cc\u0645\u06cc\u0644 \u06cc\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644 \u062e\u0648\u062f \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f",
        ),
        message = uiState.message,
        messageKind = uiState.messageKind,
        messageNonce = uiState.messageNonce,
        onConsumeMessage = viewModel::consumeMessage,
        onBack = onBack,
        icon = Icons.Rounded.AccountCircle,
        modifier = modifier,
        rulesLink = uiState.rulesLink,
        privacyLink = uiState.privacyLink,
    ) {
        // On a right-to-left screen isRtl is true, so this field is laid out left to right;
        // KeyboardType.Email asks for a keyboard suited to email-style input.
        AuthTextField(
            value = identifier,
            onValueChange = { identifier = it },
            label = "نام کاربری، ایمیل یا موبایل",
            caption = "حساب کاربری خود را وارد کنید",
            leading = Icons.Rounded.Person,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl,
        )
        Spacer(Modifier.height(12.dp))
        AuthPasswordField(
            value = password,
            onValueChange = { password = it },
            label = "رمز عبور",
            caption = "رمز عبور خود را وارد کنید",
            passwordVisible = passwordVisible,
            onTogglePassword = { passwordVisible = !passwordVisible },
            imeAction = ImeAction.Done,
            onDone = submit,
        )
        Spacer(Modifier.height(18.dp))
        // While a request is pending the button shows a spinner and ignores taps.
        AuthPrimaryButton(text = "ورود", isLoading = uiState.isLoading, onClick = submit)
        // The SMS option appears only when the server offers a second login method.
        if (secondLoginMethod) {
            Spacer(Modifier.height(14.dp))
            AuthDivider()
            Spacer(Modifier.height(14.dp))
            // Disabled while loading, so the screen cannot be left for mobile sign-in mid-request.
            AuthSecondaryButton(
                text = "ورود با شماره موبایل",
                icon = Icons.Rounded.PhoneAndroid,
                enabled = !uiState.isLoading,
                onClick = onOpenMobileAuth,
            )
        }
        Spacer(Modifier.height(8.dp))
        AuthSwitchLink(prompt = "حساب کاربری ندارید؟", action = "ثبت نام", onClick = onOpenRegister)
    }

    // Keyed on the nonce, so each success is handled once; a value of zero or below means no
    // sign-in has completed. The view model is notified first and navigation follows.
    LaunchedEffect(uiState.authSuccessNonce) {
        if (uiState.authSuccessNonce <= 0L) return@LaunchedEffect
        viewModel.onAuthNavigationHandled()
        onAuthenticated()
    }
}

/**
 * First step of SMS sign-in. It collects a phone number, asks the view model to send a code, and
 * passes the number to onCodeSent once the view model reports it in otpSentPhone. The link back to
 * password sign-in appears only when secondLoginMethod is true.
 */
@Composable
fun ProfileMobileAuthScreen(
    onBack: () -> Unit,
    onOpenLogin: () -> Unit,
    onCodeSent: (String) -> Unit,
    modifier: Modifier = Modifier,
    secondLoginMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds only ASCII digits, because every edit passes through toAsciiDigits below.
    var phone by rememberSaveable { mutableStateOf("") }

    // Sends the number as filtered, with no length or prefix check here.
    val submit = {
        keyboardController?.hide()
        viewModel.sendOtp(phone)
    }

    AuthScreenScaffold(
        title = tx("auth.0434db", "\u0648\u0631\u0648\u062f \u0628\u0627 \u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644"),
        subtitle = tx(
            "auth.84ecfe",
            "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u0634\u0645\u0627 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u062f",
        ),
        message = uiState.message,
        messageKind = uiState.messageKind,
        messageNonce = uiState.messageNonce,
        onConsumeMessage = viewModel::consumeMessage,
        onBack = onBack,
        icon = Icons.Rounded.PhoneAndroid,
        modifier = modifier,
        rulesLink = uiState.rulesLink,
        privacyLink = uiState.privacyLink,
    ) {
        // Each edit is reduced to ASCII digits, so "۰۹۱۲ 345" is stored as "0912345"; a leading
        // plus sign and any spaces are dropped.
        AuthTextField(
            value = phone,
            onValueChange = { phone = toAsciiDigits(it) },
            label = "شماره موبایل",
            caption = "09xxxxxxxxx",
            leading = Icons.Rounded.PhoneAndroid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() }),
            isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl,
        )
        Spacer(Modifier.height(18.dp))
        AuthPrimaryButton(text = "ارسال کد تایید", isLoading = uiState.isLoading, onClick = submit)
        if (secondLoginMethod) {
            Spacer(Modifier.height(8.dp))
            AuthSwitchLink(prompt = "رمز عبور دارید؟", action = "ورود با رمز عبور", onClick = onOpenLogin)
        }
    }

    // A null or blank value means there is nothing to hand over. The field is reset to an empty
    // string before navigating; that change relaunches this effect, which stops at the blank
    // check, so the same number does not navigate again when this screen is composed anew.
    LaunchedEffect(uiState.otpSentPhone) {
        val sentPhone = uiState.otpSentPhone?.takeIf { it.isNotBlank() } ?: return@LaunchedEffect
        viewModel._uiState.value = viewModel._uiState.value.copy(otpSentPhone = "")
        onCodeSent(sentPhone)
    }
}

/**
 * Second step of SMS sign-in for one phone number. The six-digit code can be typed, pasted or
 * filled from an SMS, and once six digits are present it is sent to verifyOtp without a button
 * press. The entered code resets when phone changes, and prepareOtpVerification runs for each
 * phone. Success is handled through authSuccessNonce as on the other screens, and resend calls
 * sendOtp for the same phone.
 */
@Composable
fun ProfileMobileVerifyScreen(
    phone: String,
    onBack: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val smsCode by viewModel.smsCode.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on phone, so a different number starts with an empty code.
    var code by rememberSaveable(phone) { mutableStateOf("") }

    // Hides the keyboard and then verifies; the typed auto-submit, the SMS fill and the button all
    // go through here.
    val verify: (String) -> Unit = { entered ->
        keyboardController?.hide()
        viewModel.verifyOtp(phone, entered)
    }

    // A code read from an incoming SMS fills the field and is submitted right away.
    LaunchedEffect(smsCode) {
        // Null and partial codes are ignored. An SMS code "۱۲۳۴۵۶" becomes "123456" and is
        // accepted, while "12345" stops here.
        val received = toAsciiDigits(smsCode.orEmpty()).take(6)
        if (received.length != 6) return@LaunchedEffect
        code = received
        // The retriever's code is set to null once it has been copied into the field.
        viewModel.otpSmsRetriever._code.value = null
        // Skipped while a request is in flight; the code stays in the field and can be sent with
        // the button.
        if (!uiState.isLoading) verify(received)
    }

    AuthScreenScaffold(
        title = tx("auth.34d1c7", "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0627\u0631\u0633\u0627\u0644 \u0634\u062f"),
        subtitle = tx(
            "auth.4d7562",
            "\u06a9\u062f 6 \u0631\u0642\u0645\u06cc \u067e\u06cc\u0627\u0645\u06a9 \u0634\u062f\u0647 \u0628\u0647 {phone} \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
            "phone" to phone,
        ),
        message = uiState.message,
        messageKind = uiState.messageKind,
        messageNonce = uiState.messageNonce,
        onConsumeMessage = viewModel::consumeMessage,
        onBack = onBack,
        icon = Icons.Rounded.Sms,
        modifier = modifier,
        rulesLink = uiState.rulesLink,
        privacyLink = uiState.privacyLink,
    ) {
        // The check runs before code is assigned, so next != code compares against the old value.
        // Typing the sixth digit ("12345" to "123456") submits once, and the same six digits
        // arriving again do not; shorter values are only stored.
        OtpCodeField(
            value = code,
            onValueChange = { next ->
                if (next.length == 6 && next != code && !uiState.isLoading) verify(next)
                code = next
            },
        )
        Spacer(Modifier.height(18.dp))
        // Sends whatever code holds, even when it has fewer than six digits.
        AuthPrimaryButton(text = "تایید", isLoading = uiState.isLoading, onClick = { verify(code) })
        Spacer(Modifier.height(8.dp))
        AuthSwitchLink(
            prompt = "کد را دریافت نکردید؟",
            action = "ارسال مجدد",
            onClick = { viewModel.sendOtp(phone) },
        )
    }

    // Runs on first composition and whenever phone changes, passing false as the second argument.
    LaunchedEffect(phone) {
        viewModel.prepareOtpVerification(phone, false)
    }

    // Same success handling as sign-in: zero or below is ignored, otherwise the event is marked
    // handled before onAuthenticated runs.
    LaunchedEffect(uiState.authSuccessNonce) {
        if (uiState.authSuccessNonce <= 0L) return@LaunchedEffect
        viewModel.onAuthNavigationHandled()
        onAuthenticated()
    }
}

/**
 * Registration form. Username, email, password and confirmation are kept in saveable state, and
 * register receives the first three from the button or from the confirmation's Done key. Only the
 * confirmation is checked locally, as the user types; the other fields are sent unchecked. Success
 * navigation follows the same authSuccessNonce pattern, and the mobile-auth button appears only
 * with secondLoginMethod.
 */
@Composable
fun ProfileRegisterScreen(
    onBack: () -> Unit,
    onOpenLogin: () -> Unit,
    onOpenMobileAuth: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    secondLoginMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    var username by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirmPassword by rememberSaveable { mutableStateOf("") }
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Each password field has its own visibility flag, so revealing one leaves the other masked.
    var confirmPasswordVisible by rememberSaveable { mutableStateOf(false) }
    // No error is shown while the confirmation is empty. Any non-empty confirmation that differs
    // from the password marks the field as an error. Submitting is blocked while they differ.
    val passwordMismatch = confirmPassword.length > 0 && password != confirmPassword

    // The keyboard is hidden even when the call is skipped. With password "abc1" and confirmation
    // "abc", register is skipped; with an empty confirmation, passwordMismatch is false and
    // register is called.
    val submit = {
        keyboardController?.hide()
        if (!passwordMismatch) viewModel.register(username, email, password)
    }

    AuthScreenScaffold(
        title = tx("auth.74c6f5", "\u062b\u0628\u062a \u0646\u0627\u0645"),
        subtitle = tx(
            "auth.2b095f",
            "\u0628\u0631\u0627\u06cc \u0633\u0627\u062e\u062a \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc\u060c \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0632\u06cc\u0631 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
        ),
        message = uiState.message,
        messageKind = uiState.messageKind,
        messageNonce = uiState.messageNonce,
        onConsumeMessage = viewModel::consumeMessage,
        onBack = onBack,
        icon = Icons.Rounded.AlternateEmail,
        modifier = modifier,
        rulesLink = uiState.rulesLink,
        privacyLink = uiState.privacyLink,
    ) {
        // No keyboard type is set, so the default text keyboard is used.
        AuthTextField(
            value = username,
            onValueChange = { username = it },
            label = "نام کاربری",
            caption = "نام کاربری دلخواه",
            leading = Icons.Rounded.Person,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl,
        )
        Spacer(Modifier.height(12.dp))
        AuthTextField(
            value = email,
            onValueChange = { email = it },
            label = "ایمیل",
            caption = "آدرس ایمیل",
            leading = Icons.Rounded.AlternateEmail,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl,
        )
        Spacer(Modifier.height(12.dp))
        AuthPasswordField(
            value = password,
            onValueChange = { password = it },
            label = "رمز عبور",
            caption = "رمز عبور خود را وارد کنید",
            passwordVisible = passwordVisible,
            onTogglePassword = { passwordVisible = !passwordVisible },
            imeAction = ImeAction.Next,
        )
        Spacer(Modifier.height(12.dp))
        // The red outline and the message below this field both come from passwordMismatch, so
        // they appear and clear together.
        AuthPasswordField(
            value = confirmPassword,
            onValueChange = { confirmPassword = it },
            label = "تکرار رمز عبور",
            caption = "رمز عبور را دوباره وارد کنید",
            passwordVisible = confirmPasswordVisible,
            onTogglePassword = { confirmPasswordVisible = !confirmPasswordVisible },
            imeAction = ImeAction.Done,
            onDone = submit,
            isError = passwordMismatch,
            customError = if (passwordMismatch) "رمز عبور و تکرار آن یکسان نیستند" else null,
        )
        Spacer(Modifier.height(18.dp))
        AuthPrimaryButton(text = "ثبت نام", isLoading = uiState.isLoading, onClick = submit)
        // Shown only when a second login method is offered, and disabled while a request is
        // pending.
        if (secondLoginMethod) {
            Spacer(Modifier.height(14.dp))
            AuthDivider()
            Spacer(Modifier.height(14.dp))
            AuthSecondaryButton(
                text = "ثبت نام با شماره موبایل",
                icon = Icons.Rounded.PhoneAndroid,
                enabled = !uiState.isLoading,
                onClick = onOpenMobileAuth,
            )
        }
        Spacer(Modifier.height(8.dp))
        AuthSwitchLink(prompt = "حساب کاربری دارید؟", action = "ورود", onClick = onOpenLogin)
    }

    // Navigates only for a positive nonce, after telling the view model that the event is handled.
    LaunchedEffect(uiState.authSuccessNonce) {
        if (uiState.authSuccessNonce <= 0L) return@LaunchedEffect
        viewModel.onAuthNavigationHandled()
        onAuthenticated()
    }
}

// Keeps only decimal digits of any script, converted to ASCII '0'..'9'.
internal fun toAsciiDigits(value: String): String {
    // Character.digit returns -1 for anything that is not a decimal digit in radix 10, so letters,
    // signs and spaces are skipped; "+۹۸ 912" yields "98912".
    val builder = StringBuilder()
    for (ch in value) {
        // Each Char is checked on its own, so a digit outside the Basic Multilingual Plane, stored
        // as a surrogate pair, gives -1 for both halves and is dropped.
        val digit = Character.digit(ch, 10)
        if (digit >= 0 && digit < 10) {
            // '0' + digit offsets the character code, so a digit worth 7 becomes '7' whatever
            // script it came from.
            builder.append('0' + digit)
        }
    }
    // Empty input, or input with no digits, returns an empty string.
    return builder.toString()
}
