/*
 * Builds the profile edit screen: a scrolling form for display name, email, a ready-made avatar, a
 * public profile address with a privacy switch, and a password change, along with the card, field
 * and skeleton pieces it is built from. ProfileEditScreen reads the view model's uiState for
 * server-side values and flags, but keeps every text field's draft in its own saveable state.
 * Three LaunchedEffects keyed on nonces in uiState get the State holder and the field holders, and
 * the save action gets the same holders, so the fields have a single source on the screen. Avatar
 * choice and the privacy switch skip local state and write straight into the view model's
 * _uiState. A loading overlay is drawn above the form while uiState reports loading.
 */
package app.sydabex.com.feature.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.R
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Accepts a lowercase letter followed by 2 to 29 lowercase letters, digits, underscores or
 * hyphens, so the whole value is 3 to 30 characters long. For example "ab" fails as too short,
 * "abc" and "a_b-1" pass, and "1abc" and "Abc" fail because the first character must be a
 * lowercase letter.
 */
val USERNAME_REGEX = Regex("^[a-z][a-z0-9_-]{2,29}$")
// Spacing and corner sizes shared by the edit screen's cards.
private val RAZE_SPACE_4 = 4.dp
private val RAZE_SPACE_6 = 6.dp
private val RAZE_SPACE_8 = 8.dp
private val RAZE_SPACE_10 = 10.dp
private val RAZE_SPACE_12 = 12.dp
private val RAZE_SPACE_16 = 16.dp
private val RAZE_RADIUS_MD = 12.dp

val EMAIL_REGEX = Regex("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|((([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,})))$")

/**
 * Stateless toward its caller apart from onBack. All data comes from the Hilt-provided
 * ProfileEditViewModel, and any caller-supplied modifier is applied to the outer Box.
 */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    model: ProfileEditViewModel = hiltViewModel()
) {
    // The State object itself is kept as well as the delegated value. The effects and save action
    // below get the holder, so they read uiState when they run rather than a snapshot taken at
    // composition.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val state by uiState
    val keyboardController = LocalSoftwareKeyboardController.current

    // rememberSaveable keeps each draft across configuration changes and saved-state restore. The
    // fields start empty and are filled from uiState only by the sync effects.
    val nameState = rememberSaveable { mutableStateOf("") }
    val emailState = rememberSaveable { mutableStateOf("") }
    val passwordState = rememberSaveable { mutableStateOf("") }
    val passwordConfirmState = rememberSaveable { mutableStateOf("") }
    // The delegate names differ from the holder names. currentPassword is backed by passwordState
    // and drives the first password field, and newPassword is backed by passwordConfirmState and
    // drives the second, repeat field.
    var name by nameState
    var email by emailState
    var currentPassword by passwordState
    var newPassword by passwordConfirmState
    // Each password field has its own visibility flag, so revealing one leaves the other masked.
    var currentPasswordVisible by rememberSaveable { mutableStateOf(false) }
    var newPasswordVisible by rememberSaveable { mutableStateOf(false) }
    // The slug draft is local like the other fields and is handed to PublicProfileSection as a
    // value plus a setter.
    val profileSlugState = rememberSaveable { mutableStateOf("") }
    var profileSlug by profileSlugState

    // A new action object is built on every recomposition from the keyboard controller, the view
    // model and the five field holders. The same object serves as the save button's click handler
    // and the second password field's Done action.
    val onSave = ProfileEditSaveAction(keyboardController, model, nameState, emailState, passwordState, passwordConfirmState, profileSlugState)

    // LaunchedEffect runs its block on first composition and again each time usernameSyncNonce
    // changes value. Bumping the nonce in the view model is therefore what triggers the block that
    // receives uiState and the slug holder. A nonce that stays equal never reruns it.
    LaunchedEffect(state.usernameSyncNonce, block = SyncUsernameFromUiState(uiState, profileSlugState))

    // Same nonce pattern, keyed on profileSyncNonce. The block receives uiState together with the
    // name and email holders, so name and email can be refreshed separately from the slug.
    LaunchedEffect(state.profileSyncNonce, block = SyncNameAndEmailFromUiState(uiState, nameState, emailState))

    // Keyed on saveSuccessNonce, this block gets the view model, uiState and both password
    // holders. It runs once at start and again only when a new nonce value is published.
    LaunchedEffect(state.saveSuccessNonce, block = ResetPasswordsAfterSave(model, uiState, passwordState, passwordConfirmState))

    // Box is used so that the AnimatedVisibility added after the Column draws on top of the whole
    // form.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row outside the scrolling column, so the back button and title stay fixed
            // while the form scrolls.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                HeaderBackButton(onClick = onBack)
                Text(
                    text = tx("profile.1cefca", "ویرایش اطلاعات کاربری"),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            // weight(1f) gives this column all height left below the header, which is what lets
            // verticalScroll scroll it. Padding comes after verticalScroll, so the padding scrolls
            // with the content instead of insetting the viewport.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Informational card only: it has no inputs and reads no state.
                SectionCard {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(RAZE_SPACE_16),
                        verticalArrangement = Arrangement.spacedBy(RAZE_SPACE_4),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(RAZE_SPACE_10),
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Lock,
                                contentDescription = null,
                                tint = appPrimary,
                                modifier = Modifier.size(14.dp),
                            )
                            Text(
                                text = tx("profile.2c60c0", "اطلاعات پایه"),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Bold,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = tx("profile.732943", "اجباری"),
                                color = appPrimary,
                                style = MaterialTheme.typography.labelSmall,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                         Text(
                            text = tx("profile.4c5444", "این دو فیلد برای ورود و شناسایی حساب استفاده می‌شوند."),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }

                // The missing-email warning needs both the loaded profile email and the local
                // draft to be blank. Typing any non-blank character into the email field hides it
                // before anything is saved.
                if (state.email.isBlank() && email.isBlank()) {
                    Spacer(modifier = Modifier.height(14.dp))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.35f),
                    ) {
                        Text(
                            text = tx("profile.98bd35", "پروفایل شما ایمیل ندارد. لطفاً ایمیل خود را وارد و ذخیره کنید."),
                            modifier = Modifier.padding(RAZE_SPACE_12),
                            color = MaterialTheme.colorScheme.onErrorContainer,
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                SectionCard {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(RAZE_SPACE_16),
                        verticalArrangement = Arrangement.spacedBy(RAZE_SPACE_12),
                    ) {
                        Text(
                            text = tx("profile.719a10", "آواتار آماده"),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                        )

                        // Three cases in order: the skeleton while avatarsLoading is true, even if
                        // options already exist; the option row when the list is non-empty;
                        // otherwise the empty-list message.
                        if (state.avatarsLoading) {
                            AvatarOptionsSkeleton()
                        } else if (state.avatarOptions.isNotEmpty()) {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(RAZE_SPACE_8)) {
                                // Items are keyed by option id, and LazyRow throws on duplicate
                                // keys, so ids must be unique within avatarOptions.
                                items(state.avatarOptions, key = { it.id }) { option ->
                                    val selected = state.selectedAvatarId == option.id
                                    Surface(
                                        onClick = {
                                            if (!state.isSaving) {
                                                // While isSaving is true the tap is ignored.
                                                // Otherwise the preview URL and selected id are
                                                // copied into a new uiState in one assignment, so
                                                // they always change together.
                                                model._uiState.value = model._uiState.value.copy(avatarPreviewUrl = option.url, selectedAvatarId = option.id)
                                            }
                                        },
                                        shape = RoundedCornerShape(RAZE_RADIUS_MD),
                                        color = if (selected) appPrimary else appSurfaceAlt,
                                    ) {
                                        Row(
                                            modifier = Modifier.padding(horizontal = RAZE_SPACE_10, vertical = RAZE_SPACE_8),
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(RAZE_SPACE_6),
                                        ) {
                                            // The app logo drawable fills in both while the image
                                            // loads and when loading fails, for example on a bad
                                            // URL.
                                            AsyncImage(
                                                model = ImageRequest.Builder(LocalContext.current)
                                                    .data(option.url)
                                                    .crossfade(true)
                                                    .build(),
                                                contentDescription = tx("profile.a96ce4", "انتخاب آواتار"),
                                                modifier = Modifier.size(28.dp).clip(RoundedCornerShape(RAZE_RADIUS_MD)),
                                                contentScale = ContentScale.Crop,
                                                placeholder = painterResource(id = R.drawable.sydabex_logo),
                                                error = painterResource(id = R.drawable.sydabex_logo),
                                            )
                                            Text(
                                                text = option.title,
                                                style = MaterialTheme.typography.labelSmall,
                                                color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            Text(
                                text = tx("profile.45edf4", "فعلاً آواتار یا آیکون آماده‌ای ثبت نشده است."),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                SectionCard {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(RAZE_SPACE_16),
                        verticalArrangement = Arrangement.spacedBy(RAZE_SPACE_12),
                    ) {
                        // Only the local draft changes on typing. Nothing reaches the view model
                        // until the save action runs.
                        EditProfileTextField(
                            value = name,
                            onValueChange = { name = it },
                            label = tx("profile.787722", "نام نمایشی"),
                            placeholder = tx("profile.ab361b", "نام شما"),
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Rounded.Person,
                                    contentDescription = null,
                                )
                            },
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        )

                        // KeyboardType.Email only changes the on-screen keyboard. Nothing in this
                        // composable checks the typed value.
                        EditProfileTextField(
                            value = email,
                            onValueChange = { email = it },
                            label = tx("profile.email", "ایمیل"),
                            placeholder = tx("profile.email_hint", "name@mail.example"),
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Rounded.Email,
                                    contentDescription = null,
                                )
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next,
                            ),
                        )
                    }
                }

                // The whole address-and-privacy card is left out until publicProfileLoaded is
                // true, together with its leading spacer.
                if (state.publicProfileLoaded) {
                    Spacer(modifier = Modifier.height(14.dp))

                    PublicProfileSection(
                        profileSlug = profileSlug,
                        onProfileSlugChange = { profileSlug = it },
                        profileUrlPrefix = state.profileUrlPrefix,
                        isPrivate = state.isPrivate,
                        onPrivacyChange = { model._uiState.value = model._uiState.value.copy(isPrivate = it) },
                    )
                }

                Spacer(modifier = Modifier.height(14.dp))

                SectionCard {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(RAZE_SPACE_16),
                        verticalArrangement = Arrangement.spacedBy(RAZE_SPACE_12),
                    ) {
                        // Backed by currentPassword and passwordState. The masking is chosen from
                        // currentPasswordVisible on each recomposition.
                        EditProfileTextField(
                            value = currentPassword,
                            onValueChange = { currentPassword = it },
                            label = tx("profile.22c0df", "رمز جدید"),
                            placeholder = tx("profile.104207", "فقط اگر می‌خواهی رمز را تغییر دهی"),
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Rounded.Lock,
                                    contentDescription = null,
                                )
                            },
                            trailingIcon = {
                                IconButton(onClick = { currentPasswordVisible = !currentPasswordVisible }) {
                                    // The icon shows the action the tap will perform:
                                    // VisibilityOff while the text is shown, Visibility while it
                                    // is masked.
                                    Icon(
                                        imageVector = if (currentPasswordVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                                        contentDescription = null,
                                    )
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next,
                            ),
                            visualTransformation = if (currentPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        )

                        // The last field in the form uses ImeAction.Done, and its Done key calls
                        // the same onSave as the button. Submitting from the keyboard and tapping
                        // save therefore go through one path.
                        EditProfileTextField(
                            value = newPassword,
                            onValueChange = { newPassword = it },
                            label = tx("profile.5b2f1d", "تکرار رمز جدید"),
                            placeholder = tx("profile.104207", "فقط اگر می‌خواهی رمز را تغییر دهی"),
                            leadingIcon = {
                                Icon(
                                    imageVector = Icons.Rounded.Lock,
                                    contentDescription = null,
                                )
                            },
                            trailingIcon = {
                                IconButton(onClick = { newPasswordVisible = !newPasswordVisible }) {
                                    Icon(
                                        imageVector = if (newPasswordVisible) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
                                        contentDescription = null,
                                    )
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(onDone = { onSave() }),
                            visualTransformation = if (newPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        )

                    }
                }

                Spacer(modifier = Modifier.height(18.dp))

                // isLoading follows isSaving, so the button can reflect an in-flight save.
                AuthPrimaryButton(
                    text = tx("profile.55d482", "ذخیره تغییرات"),
                    isLoading = state.isSaving,
                    onClick = onSave,
                )

                Spacer(modifier = Modifier.height(24.dp))
                // Adds space equal to the current keyboard height, which is zero when the keyboard
                // is hidden. This lets the scrolling column bring its lowest fields above the
                // keyboard.
                Spacer(modifier = Modifier.height(WindowInsets.ime.asPaddingValues().calculateBottomPadding()))
            }
        }

        // Drawn after the Column inside the Box, so while isLoading is true it is centred above
        // the form. Its enter and exit are animated.
        AnimatedVisibility(
            visible = state.isLoading,
            modifier = Modifier.align(Alignment.Center),
            content = profileEditSheetSurface,
        )

    }
}

/**
 * Stateless. The slug and the privacy flag come in as values and leave only through the two
 * callbacks, so the caller decides where each one is stored.
 */
@Composable
fun PublicProfileSection(
    profileSlug: String,
    onProfileSlugChange: (String) -> Unit,
    profileUrlPrefix: String,
    isPrivate: Boolean,
    onPrivacyChange: (Boolean) -> Unit,
) {
    SectionCard {
        Column(
            modifier = Modifier.fillMaxWidth().padding(RAZE_SPACE_16),
            verticalArrangement = Arrangement.spacedBy(RAZE_SPACE_12),
        ) {
            Text(
                text = tx("profile.4e4a77d3425e", "آدرس پروفایل و نمایش"),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )

            Text(
                text = tx("profile.3c92b49e0060", "نوجوان (۱۴-۱۷) و جوان (۱۸-۲۵) به‌صورت پیش‌فرض خصوصی هستند. بزرگسالان می‌توانند نمایش عمومی داشته باشند."),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )

            // URL prefix display
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = tx("profile.a08be005a73a", "آدرس پروفایل شخصی شما: "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The prefix is shown in a monospace font next to the field, and the slug typed
                // below is not appended to it here.
                Text(
                    text = profileUrlPrefix,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    fontFamily = FontFamily.Monospace,
                )
            }

            // Capitalization is off and autocorrect is disabled, so the keyboard leaves the slug
            // as typed. No pattern is checked in this composable.
            EditProfileTextField(
                value = profileSlug,
                onValueChange = onProfileSlugChange,
                label = tx("profile.6afb07b9d526", "آدرس شخصی"),
                placeholder = tx("profile.99adca6e3c75", "username_sample"),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Lock,
                        contentDescription = null,
                    )
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                ),
            )

            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))

            // Privacy toggle
            val isPublic = !isPrivate
            // The UI shows "public" while the stored flag is isPrivate, so every control here
            // reverses the flag. For example, turning the switch on sends onPrivacyChange(false).
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(RAZE_SPACE_10),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // Tapping the title can only make the profile public. It calls
                    // onPrivacyChange(false) when it is private and does nothing when it is
                    // already public.
                    Text(
                        text = if (isPublic) tx("profile.70cc2e03f26f", "نمایه عمومی") else tx("profile.31b467c2aba4", "نمایه خصوصی"),
                        color = if (isPublic) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
                        fontWeight = if (isPublic) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.clickable { if (isPrivate) onPrivacyChange(false) },
                    )
                    Text(
                        text = if (isPublic) {
                            tx("profile.e6100e8e06bf", "همه می‌توانند پروفایل، پلی‌لیست‌های عمومی و آخرین آپلودهای شما را ببینند.")
                        } else {
                            tx("profile.f1ea3637fdd0", "فقط شما می‌توانید پروفایل خود را ببینید.")
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // onCheckedChange receives the new checked value, meaning public. Negating it
                // sends the matching isPrivate value: switching off sends true.
                androidx.compose.material3.Switch(
                    checked = isPublic,
                    onCheckedChange = { onPrivacyChange(!it) },
                    colors = androidx.compose.material3.SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.colorScheme.primary,
                        checkedTrackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                        uncheckedThumbColor = MaterialTheme.colorScheme.onSurfaceVariant,
                        uncheckedTrackColor = MaterialTheme.colorScheme.surfaceVariant,
                    ),
                )
            }
        }
    }
}

/**
 * A selectable chip, 46dp tall, whose background and content colours follow selected. The caller
 * must pass a modifier, and the chip adds its fixed height to it.
 */
@Composable
fun PrivacyOption(
    text: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Setting contentColor here means the Icon and Text inside pick up the selected or unselected
    // colour without setting their own.
    Surface(
        onClick = onClick,
        modifier = modifier.height(46.dp),
        shape = RoundedCornerShape(14.dp),
        color = if (selected) appPrimary else appSurfaceAlt,
        contentColor = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Text(
                text = text,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Shared wrapper around OutlinedTextField that always fills the width and stays on one line.
 * leadingIcon and keyboardOptions have no defaults, so each caller must pass them; trailing icon,
 * actions and masking are optional.
 */
@Composable
fun EditProfileTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // singleLine makes the Enter key fire the IME action from keyboardOptions instead of inserting
    // a newline. The Done action on the repeat password field depends on this.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
            )
        },
        placeholder = {
            Text(
                text = placeholder,
                style = MaterialTheme.typography.bodySmall,
            )
        },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        visualTransformation = visualTransformation,
        shape = RoundedCornerShape(16.dp),
    )
}

/**
 * Rounded surface-coloured card that fills the width. It adds no inner padding, so each caller
 * pads its own content.
 */
@Composable
fun SectionCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = appSurface,
    ) {
        content()
    }
}

/**
 * Placeholder row shown while avatars load. Every box shares one pulsing alpha, so all of them
 * fade in step.
 */
@Composable
fun AvatarOptionsSkeleton() {
    val transition = rememberInfiniteTransition(label = "avatar-skeleton")
    // Alpha moves from 0.35 to 0.7 over 700 ms and back again with Reverse, so one full pulse
    // takes 1400 ms and never stops while the row is shown.
    val alpha = transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 700),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "avatar-skeleton-alpha",
    )

    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // Six fixed 42dp boxes. alpha.value is read inside each item, so each animation frame
        // redraws these items.
        skeletonItems(count = 6) { modifier ->
            androidx.compose.foundation.layout.Box(
                modifier = modifier
                    .size(42.dp)
                    .background(
                        color = appSurfaceAlt.copy(alpha = alpha.value),
                        shape = RoundedCornerShape(RAZE_RADIUS_MD),
                    ),
            )
        }
    }
}

/** Adds [count] placeholder items, each drawn by [content] with a plain modifier. */
private fun LazyListScope.skeletonItems(count: Int, content: @Composable (Modifier) -> Unit) {
    // No key is given, so the items are keyed by index, which is stable for a fixed count.
    items(count) { content(Modifier) }
}

/** The loading card shown over the edit form while the profile loads. */
internal val profileEditSurfaceContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A small 24dp spinner in the app's primary colour, with the loading label below it.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = appPrimary,
            strokeWidth = 3.dp,
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = tx("profile.2e97f7", "در حال بارگذاری..."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
