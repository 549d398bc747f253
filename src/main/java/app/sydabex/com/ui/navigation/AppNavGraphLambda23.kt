/*
 * Holds every argument needed to call a composable again: AppChrome for selector 0 and
 * PlayerScreen for the others. It exposes that call as a (Composer, Int) function, the shape
 * Compose uses to restart a recomposition scope. Each secondary constructor fills only the fields
 * its target reads, so the !! reads in invoke depend on the selector matching the constructor. The
 * changed values given to the constructors and to invoke are not used. invoke always passes
 * updateChangedFlags(1) instead.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.collection.PlayerScreen

/**
 * Recomposition restart callback for AppChrome (0) and PlayerScreen (other ids).
 */
class AppNavGraphLambda23 private constructor(
    private val classId: Int,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val firstAction: () -> Unit,
    private val playerSnapshot: PlayerSnapshot? = null,
    private val tabs: List<*>? = null,
    private val style: TabBarStyle? = null,
    private val currentRoute: String? = null,
    private val secondAction: (() -> Unit)? = null,
    private val thirdAction: (() -> Unit)? = null,
    private val fourthAction: (() -> Unit)? = null,
    private val fifthAction: (() -> Unit)? = null,
    private val onTabSelected: Function1<*, *>? = null,
    private val playerController: PlayerController? = null,
    private val itemMap: Map<*, *>? = null,
    private val firstPairHandler: Function2<*, *, *>? = null,
    private val firstHandler: Function1<*, *>? = null,
    private val secondHandler: Function1<*, *>? = null,
    private val thirdHandler: Function1<*, *>? = null,
    private val secondPairHandler: Function2<*, *, *>? = null,
    private val fourthHandler: Function1<*, *>? = null,
    private val config: PlayerConfig? = null
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the AppChrome variant. playerSnapshot is the only nullable argument and is forwarded
     * as given, while every PlayerScreen field stays null.
     */
    constructor(
        enabled: Boolean,
        playerSnapshot: PlayerSnapshot?,
        tabs: List<*>,
        style: TabBarStyle,
        currentRoute: String,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        onTabSelected: Function1<*, *>,
        modifier: Modifier,
        changed: Int
    ) : this(
        classId = 0,
        enabled = enabled,
        modifier = modifier,
        firstAction = firstAction,
        playerSnapshot = playerSnapshot,
        tabs = tabs,
        style = style,
        currentRoute = currentRoute,
        secondAction = secondAction,
        thirdAction = thirdAction,
        fourthAction = fourthAction,
        fifthAction = fifthAction,
        onTabSelected = onTabSelected
    )

    /**
     * Builds a PlayerScreen variant with a caller-chosen selector. Any nonzero value reaches
     * PlayerScreen, while 0 would read the null AppChrome fields and throw NullPointerException.
     */
    constructor(
        enabled: Boolean,
        playerController: PlayerController,
        itemMap: Map<*, *>,
        firstAction: () -> Unit,
        firstPairHandler: Function2<*, *, *>,
        firstHandler: Function1<*, *>,
        secondHandler: Function1<*, *>,
        thirdHandler: Function1<*, *>,
        secondPairHandler: Function2<*, *, *>,
        fourthHandler: Function1<*, *>,
        config: PlayerConfig,
        modifier: Modifier,
        changed: Int,
        classId: Int
    ) : this(
        classId = classId,
        enabled = enabled,
        modifier = modifier,
        firstAction = firstAction,
        playerController = playerController,
        itemMap = itemMap,
        firstPairHandler = firstPairHandler,
        firstHandler = firstHandler,
        secondHandler = secondHandler,
        thirdHandler = thirdHandler,
        secondPairHandler = secondPairHandler,
        fourthHandler = fourthHandler,
        config = config
    )

    /**
     * The composer passed in is forwarded to the target, so the composable recomposes within the
     * current composition.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // Arguments are passed by position in the order AppChrome declares them, with
            // modifier, composer and flags last. Changing AppChrome's signature requires
            // reordering this call.
            0 -> AppChrome(
                enabled,
                playerSnapshot,
                tabs!!,
                style!!,
                currentRoute!!,
                firstAction,
                secondAction!!,
                thirdAction!!,
                fourthAction!!,
                fifthAction!!,
                onTabSelected!!,
                modifier,
                composer,
                updateChangedFlags(1)
            )
            // Selector 1 and the else branch make the identical PlayerScreen call, so every
            // nonzero selector renders the same screen with the same arguments.
            1 -> PlayerScreen(
                enabled,
                playerController!!,
                itemMap!!,
                firstAction,
                firstPairHandler!!,
                firstHandler!!,
                secondHandler!!,
                thirdHandler!!,
                secondPairHandler!!,
                fourthHandler!!,
                config!!,
                modifier,
                composer,
                updateChangedFlags(1)
            )
            else -> PlayerScreen(
                enabled,
                playerController!!,
                itemMap!!,
                firstAction,
                firstPairHandler!!,
                firstHandler!!,
                secondHandler!!,
                thirdHandler!!,
                secondPairHandler!!,
                fourthHandler!!,
                config!!,
                modifier,
                composer,
                updateChangedFlags(1)
            )
        }
    }
}
