/*
 * Dispatches one of three behaviours using a selector that the chosen secondary constructor sets.
 * Selector 0 takes a route string, closes the drawer and routes to login, registration, an auth
 * gate, a top-level destination or a pushed screen. Selector 1 fills a LazyListScope with the blog
 * filter sheet items, and selector 2 fills one with profile settings rows. Each constructor sets
 * only the fields its branch reads and leaves the rest null, so the !! reads in invoke hold only
 * while the selector matches the constructor. The MutableState holders are handed to the item
 * content objects, so those items share the same state.
 */
package app.sydabex.com.ui.navigation

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavHostController
import app.sydabex.com.feature.blog.BlogArticleContent
import app.sydabex.com.feature.blog.BlogFilterActions
import app.sydabex.com.feature.blog.BlogFilterOrderItem
import app.sydabex.com.feature.blog.BlogFilterSearchItem
import app.sydabex.com.feature.blog.BlogScreenSingletons
import app.sydabex.com.feature.blog.BlogUiState
import app.sydabex.com.feature.profile.ProfileSettingsItem
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared callback: drawer navigation (0), blog filter sheet list content (1)
 * and profile settings list content (2).
 */
class AppNavGraphLambda10 private constructor(
    private val classId: Int,
    private val scope: CoroutineScope? = null,
    private val isTopLevel: ((String) -> Boolean)? = null,
    private val navController: NavHostController? = null,
    private val drawerState: DrawerState? = null,
    private val uiState: BlogUiState? = null,
    private val onFilterSelected: Function1<*, *>? = null,
    private val onDismiss: Function0<*>? = null,
    private val viewModel: ProfileSettingsViewModel? = null,
    private val context: Context? = null,
    private val firstState: MutableState<*>? = null,
    private val secondState: MutableState<*>? = null,
    private val thirdState: MutableState<*>? = null,
    private val fourthState: MutableState<*>? = null
) : Function1<Any?, Unit> {

    /**
     * Builds the profile settings variant (selector 2). The scope, route predicate, controller,
     * drawer and blog fields stay null, so only the else branch may run.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        viewModel: ProfileSettingsViewModel,
        context: Context,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>
    ) : this(
        classId = 2,
        viewModel = viewModel,
        context = context,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState
    )

    /**
     * Builds the blog filter variant (selector 1). fourthState, viewModel and context stay null,
     * and the arguments arrive in a different order than the primary constructor's parameters.
     */
    constructor(
        firstState: MutableState<*>,
        onFilterSelected: Function1<*, *>,
        uiState: BlogUiState,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        onDismiss: Function0<*>
    ) : this(
        classId = 1,
        uiState = uiState,
        onFilterSelected = onFilterSelected,
        onDismiss = onDismiss,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState
    )

    /**
     * Builds the drawer navigation variant (selector 0), with only the first two state holders
     * set.
     */
    constructor(
        scope: CoroutineScope,
        isTopLevel: (String) -> Boolean,
        navController: NavHostController,
        drawerState: DrawerState,
        firstState: MutableState<*>,
        secondState: MutableState<*>
    ) : this(
        classId = 0,
        scope = scope,
        isTopLevel = isTopLevel,
        navController = navController,
        drawerState = drawerState,
        firstState = firstState,
        secondState = secondState
    )

    /**
     * The argument type depends on the selector: a String route for 0 and a LazyListScope
     * otherwise. A mismatched argument fails the cast with ClassCastException.
     */
    override operator fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val route = value as String
                val drawer = drawerState!!
                // close() runs inside a launched coroutine, so the navigation below starts without
                // waiting for the drawer to finish closing.
                scope!!.launch { drawer.close() }
                val controller = navController!!
                when {
                    // Login and register are matched first, so they always go through openAuth and
                    // never reach the auth check or the top-level test.
                    route == "profile/login" -> openAuth(controller, firstState!!, secondState!!)
                    route == "profile/register" -> openAuth(controller, firstState!!, secondState!!, register = true)
                    // needsAuth is tested before isTopLevel, so a top-level route that needs auth
                    // goes to openAuth with the route passed along instead of being navigated to
                    // directly.
                    needsAuth(secondState!!, route) -> openAuth(controller, firstState!!, secondState!!, route)
                    isTopLevel!!(route) -> navigateToTopLevel(controller, route)
                    else -> navigatePushed(controller, route, true)
                }
            }
            1 -> {
                val content = value as LazyListScope
                val state = uiState!!
                // Fixed keys keep each item's identity across recompositions. The title and
                // divider reuse shared content objects instead of new instances.
                content.item(key = "title", content = BlogScreenSingletons.filterTitle)
                content.item(
                    key = "search",
                    content = composableLambdaInstance(
                        1787357737,
                        true,
                        BlogFilterSearchItem(onFilterSelected!!, state, firstState!!, secondState!!, thirdState!!)
                    )
                )
                // The order item receives only thirdState, which is the same holder the search and
                // actions items receive.
                content.item(
                    key = "order",
                    content = composableLambdaInstance(1845340010, true, BlogFilterOrderItem(thirdState!!, 0))
                )
                // The categories item is added only when the state has at least one category, so
                // the "categories" key is absent otherwise.
                if (!state.categories.isEmpty()) {
                    content.item(
                        key = "categories",
                        content = composableLambdaInstance(-797363891, true, BlogArticleContent(state, 3, secondState!!))
                    )
                }
                content.item(key = "divider", content = BlogScreenSingletons.filterDivider)
                // The actions item gets the same callback and state holders as the search item,
                // plus onDismiss.
                content.item(
                    key = "actions",
                    content = composableLambdaInstance(
                        1961304556,
                        true,
                        BlogFilterActions(onFilterSelected!!, state, firstState!!, secondState!!, thirdState!!, onDismiss!!)
                    )
                )
            }
            else -> {
                // These rows have no keys, so the list identifies them by position, and reordering
                // these calls changes which row sits at each position.
                val content = value as LazyListScope
                content.item(
                    content = composableLambdaInstance(-1315002762, true, ProfileSettingsItem(firstState!!, secondState!!, 0))
                )
                content.item(
                    content = composableLambdaInstance(348803615, true, ProfileSettingsItem(firstState!!, secondState!!, 1))
                )
                // The third and fourth rows reuse BlogArticleContent with selector values 9 and
                // 10, paired with the view model and the context respectively.
                content.item(
                    content = composableLambdaInstance(1007186494, true, BlogArticleContent(viewModel!!, 9, secondState!!))
                )
                content.item(
                    content = composableLambdaInstance(1665569373, true, BlogArticleContent(context!!, 10, thirdState!!))
                )
                // The last row pairs secondState with fourthState, and it is the only place
                // fourthState is read.
                content.item(
                    content = composableLambdaInstance(-1971015044, true, ProfileSettingsItem(secondState!!, fourthState!!, 2))
                )
            }
        }
    }
}
