/*
 * Renders one of four screen sections from a single composable object, chosen by an integer tag
 * that each secondary constructor fixes: a password-change form, a notification list with read and
 * unread tabs, a subscription transaction list, and the blog screen. All four constructors pass
 * their arguments into the same five untyped slots of the private primary constructor. Content
 * then casts those slots back by position according to the tag. The slot names come from the
 * password form, so in the other branches they hold unrelated values. Changing any constructor's
 * argument order therefore means changing the matching casts in Content as well.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.ui.components.NotificationsInfoState
import app.sydabex.com.ui.components.NotificationsLoader
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.NotificationFilterTabs
import app.sydabex.com.ui.components.NotificationsList
import app.sydabex.com.feature.blog.BlogScreen
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.navigation.Routes
import app.sydabex.com.ui.navigation.navigatePushed
import app.sydabex.com.ui.theme.appMuted

class ProfileEditScreenBlogPage private constructor(
    private val classId: Int,
    private val password: Any?,
    private val passwordConfirm: Any?,
    private val submit: Any?,
    private val showPassword: Any?,
    private val showPasswordConfirm: Any?
) : @Composable () -> Unit {

    /**
     * Tag 0 keeps the slots' literal meaning: the password state, the confirmation state, the
     * submit action and the two visibility toggles.
     */
    constructor(
        password: MutableState<String>,
        passwordConfirm: MutableState<String>,
        submit: () -> Unit,
        showPassword: MutableState<Boolean>,
        showPasswordConfirm: MutableState<Boolean>
    ) : this(0, password, passwordConfirm, submit, showPassword, showPasswordConfirm)

    /**
     * Tag 1 stores uiState, filter, readItems, viewModel and unreadItems in that order, which
     * differs from the parameter order. Content reads readItems from the submit slot and
     * unreadItems from the showPasswordConfirm slot.
     */
    constructor(
        viewModel: NotificationsViewModel,
        uiState: MutableState<NotificationsUiState>,
        unreadItems: List<AppNotification>,
        readItems: List<AppNotification>,
        filter: MutableState<NotificationFilter>
    ) : this(1, uiState, filter, readItems, viewModel, unreadItems)

    /**
     * Tag 2 stores uiState, expandedTransaction, onRequireLogin, viewModel and listState, again in
     * a different order from the parameter list.
     */
    constructor(
        onRequireLogin: () -> Unit,
        viewModel: SubscriptionTransactionsViewModel,
        listState: LazyListState,
        uiState: MutableState<SubscriptionTransactionsUiState>,
        expandedTransaction: MutableState<String?>
    ) : this(2, uiState, expandedTransaction, onRequireLogin, viewModel, listState)

    /**
     * Branch 3 slots hold entry, navController, topBarScrollProgressByRoute, filterRequestKey and
     * activeFilterCount. Every classId above 2 falls into the else branch, not only 3.
     */
    constructor(
        entry: NavBackStackEntry,
        navController: NavHostController,
        filterRequestKey: MutableIntState,
        activeFilterCount: MutableIntState,
        topBarScrollProgressByRoute: SnapshotStateMap<String?, Float?>
    ) : this(3, entry, navController, topBarScrollProgressByRoute, filterRequestKey, activeFilterCount)

    /**
     * Delegates straight to Content, so the composable body lives in a private function that can
     * carry the cast suppression.
     */
    @Composable
    override fun invoke() {
        Content()
    }

    /**
     * Casts to generic types such as MutableState<String> only check the raw class at runtime. A
     * wrong type argument would therefore fail later, when the value is read, rather than at the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        // Tags 0, 1 and 2 each pick their own branch, and any other value falls through to the
        // blog branch.
        when (classId) {
            // Draws two password fields with show and hide toggles. Each toggle flips only its own
            // Boolean state, so the two fields can be revealed independently.
            0 -> {
                val passwordState = password as MutableState<String>
                val passwordConfirmState = passwordConfirm as MutableState<String>
                val onSubmit = submit as () -> Unit
                val showPasswordState = showPassword as MutableState<Boolean>
                val showPasswordConfirmState = showPasswordConfirm as MutableState<Boolean>
                Text(
                    text = tx("profile.8b48e3", "امنیت حساب"),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = tx("profile.f8c92f", "فقط اگر قصد تغییر رمز عبور دارید، فیلدهای زیر را تکمیل کنید."),
                    style = MaterialTheme.typography.bodySmall,
                    color = appMuted,
                )
                Spacer(Modifier.height(12.dp))
                // The first field moves focus onward with ImeAction.Next and has no keyboard
                // action of its own. It is masked with PasswordVisualTransformation whenever
                // showPasswordState is false.
                EditProfileTextField(
                    passwordState.value,
                    { passwordState.value = it },
                    tx("profile.8492d2", "رمز عبور جدید"),
                    tx("profile.d327c5", "رمز عبور جدید (اختیاری)"),
                    leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                    trailingIcon = {
                        IconButton(onClick = { showPasswordState.value = !showPasswordState.value }) {
                            // The icon shows what a tap will do: VisibilityOff while the text is
                            // visible, and Visibility while it is masked.
                            Icon(
                                if (showPasswordState.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = null,
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next,
                    ),
                    visualTransformation = if (showPasswordState.value) VisualTransformation.None else PasswordVisualTransformation(),
                )
                Spacer(Modifier.height(12.dp))
                // The confirmation field uses the same tx key for its label and its placeholder.
                // Its Done key is the only place in this form that calls onSubmit.
                EditProfileTextField(
                    passwordConfirmState.value,
                    { passwordConfirmState.value = it },
                    tx("profile.d51261", "تکرار رمز عبور"),
                    tx("profile.d51261", "تکرار رمز عبور"),
                    leadingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
                    trailingIcon = {
                        IconButton(onClick = { showPasswordConfirmState.value = !showPasswordConfirmState.value }) {
                            Icon(
                                if (showPasswordConfirmState.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = null,
                            )
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onSubmit() },
                    ),
                    visualTransformation = if (showPasswordConfirmState.value) VisualTransformation.None else PasswordVisualTransformation(),
                )
            }
            // Notification states are checked in priority order: loading first, then an error only
            // when there are no items, then an empty list, and finally the tabbed list.
            1 -> {
                val uiState = password as MutableState<NotificationsUiState>
                val filterState = passwordConfirm as MutableState<NotificationFilter>
                val readItems = submit as List<AppNotification>
                val viewModel = showPassword as NotificationsViewModel
                val unreadItems = showPasswordConfirm as List<AppNotification>
                // While isLoading is true, the loader hides everything else, even an error or
                // items already held in the state.
                if (uiState.value.isLoading) {
                    NotificationsLoader()
                } else if (uiState.value.error != null && uiState.value.items.isEmpty()) {
                    // The error is shown only when items is empty; if items exist, the error is
                    // skipped and the list stays visible. The retry action calls
                    // viewModel.refresh.
                    ErrorBlock(
                        uiState.value.error ?: "",
                        Modifier.fillMaxSize(),
                        viewModel::refresh,
                    )
                } else if (uiState.value.items.isEmpty()) {
                    // The second line of this empty state depends on isGuest, so guests and
                    // signed-in users see different hints.
                    NotificationsInfoState(
                        tx("profile.3dd801", "فعلاً اعلانی نیست"),
                        if (uiState.value.isGuest) tx("profile.dda1b6", "با ورود به حساب، اعلان‌های شخصی شما هم اینجا اضافه می‌شوند.") else tx("profile.dfe26f", "اعلان تازه‌ای که بیاید، همین‌جا نشان داده می‌شود."),
                    )
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Tab counts come from the sizes of the passed lists, not from
                        // uiState.items. For example, 3 unread and 5 read items show as 3 and 5.
                        // Selecting a tab writes straight into filterState.
                        NotificationFilterTabs(
                            filterState.value,
                            unreadItems.size,
                            readItems.size,
                            { filterState.value = it },
                        )
                        // This when has no else, so Unread and Read cover every NotificationFilter
                        // value. A new value would need a case here and another in the empty-tab
                        // message below.
                        val filteredItems = when (filterState.value) {
                            NotificationFilter.Unread -> unreadItems
                            NotificationFilter.Read -> readItems
                        }
                        // An empty tab gets its own message, separate from the whole-list empty
                        // state above, because the other tab may still hold items.
                        if (filteredItems.isEmpty()) {
                            when (filterState.value) {
                                NotificationFilter.Unread -> NotificationsInfoState(
                                    tx("profile.78885d", "اعلان نخوانده‌ای نداری"),
                                    tx("profile.ac3a5e", "همه اعلان‌ها را خوانده‌ای. اعلان‌های قبلی در «خوانده شده» هستند."),
                                )
                                NotificationFilter.Read -> NotificationsInfoState(
                                    tx("profile.b79138", "اعلان خوانده‌شده‌ای نیست"),
                                    tx("profile.01a29b", "اعلان‌هایی که بخوانی، اینجا نگه داشته می‌شوند."),
                                )
                            }
                        } else {
                            // Marking as read is offered only when isGuest is false. readKeys and
                            // busyKeys are passed through from uiState, so the list gets each
                            // item's read and busy status from the same state.
                            NotificationsList(
                                items = filteredItems,
                                readKeys = uiState.value.readKeys,
                                busyKeys = uiState.value.busyKeys,
                                canMarkRead = !uiState.value.isGuest,
                                onMarkRead = viewModel::markAsRead,
                            )
                        }
                    }
                }
            }
            // Transaction states follow the same priority order as notifications, with an extra
            // login check between loading and error.
            2 -> {
                val uiState = password as MutableState<SubscriptionTransactionsUiState>
                val expandedTransaction = passwordConfirm as MutableState<String?>
                val onRequireLogin = submit as () -> Unit
                val viewModel = showPassword as SubscriptionTransactionsViewModel
                val listState = showPasswordConfirm as LazyListState
                if (uiState.value.isLoading) {
                    TransactionsLoadingState()
                } else if (uiState.value.requiresLogin) {
                    // Because it is keyed on Unit, the effect runs onRequireLogin once when this
                    // branch enters composition. It does not repeat on recomposition while
                    // requiresLogin stays true, and runs again only if the branch leaves
                    // composition and comes back.
                    LaunchedEffect(Unit) {
                        onRequireLogin()
                    }
                    // The loading placeholder stays on screen while the login request is handled,
                    // so neither an empty list nor an error is shown in the meantime.
                    TransactionsLoadingState()
                } else if (uiState.value.error != null && uiState.value.items.isEmpty()) {
                    // As with notifications, an error replaces the content only when there are no
                    // items to show.
                    ErrorBlock(
                        uiState.value.error ?: "",
                        Modifier.fillMaxSize(),
                        viewModel::refresh,
                    )
                } else if (uiState.value.items.isEmpty()) {
                    TransactionsInfoState(
                        tx("vip.614b5a", "تراکنشی وجود ندارد"),
                        tx("vip.46c3cf", "بعد از خرید اشتراک، تراکنش‌ها اینجا نمایش داده می‌شوند."),
                    )
                } else {
                    // Padding is 20dp on each side and 8dp at the top, while the bottom adds 24dp
                    // to LocalBottomChromeInset. An inset of 56dp, for example, gives 80dp at the
                    // bottom. The caller's listState holds the scroll position.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(
                            20.dp,
                            8.dp,
                            20.dp,
                            LocalBottomChromeInset.current + 24.dp,
                        ),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Tapping a card stores its id in expandedTransaction; this branch only
                        // writes that state and never reads it.
                        items(uiState.value.items) { transaction ->
                            TransactionCard(transaction, onClick = { expandedTransaction.value = transaction.id })
                        }
                    }
                }
            }
            else -> {
                // The blog slots are read in the order the fourth constructor stores them: entry,
                // navController, scroll map, filterRequestKey and activeFilterCount.
                val entry = password as NavBackStackEntry
                val navController = passwordConfirm as NavHostController
                val scrollProgressByRoute = submit as SnapshotStateMap<String?, Float?>
                val filterRequestKey = showPassword as MutableIntState
                val activeFilterCount = showPasswordConfirm as MutableIntState
                // The tag filter is collected from the entry's savedStateHandle under
                // blog_tag_filter. Any write to that key, including the reset passed below,
                // recomposes BlogScreen with the new value. The reset writes back the same default
                // the flow starts with.
                val tagFilter = entry.savedStateHandle
                    .getStateFlow("blog_tag_filter", "")
                    .collectAsStateWithLifecycle()
                // BlogScreen gets each request value together with its reset. The filter reset
                // sets filterRequestKey back to 0, the shell's badge shows the active filter count,
                // and the top bar's scroll progress is kept under the blog's route.
                BlogScreen(
                    { id: Long -> navigatePushed(navController, "blog/$id", true) },
                    { count: Int -> activeFilterCount.intValue = count },
                    filterRequestKey.intValue,
                    { filterRequestKey.intValue = 0 },
                    tagFilter.value,
                    { entry.savedStateHandle["blog_tag_filter"] = "" },
                    { progress: Float -> scrollProgressByRoute[Routes.BLOG] = progress },
                )
            }
        }
    }
}
