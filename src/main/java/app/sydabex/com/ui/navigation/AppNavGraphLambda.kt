/*
 * Supplies the small callbacks a navigation graph needs, all behind one Function1 whose behaviour
 * is chosen once by classId. These cover pop-up and single-top navigation options, filtering tab
 * configs and mapping them to BottomDestination entries, reading a route, setting argument types
 * and defaults, and the enter, exit, pop-enter and pop-exit animations. Each branch casts p1 to
 * the type it expects and returns either a value or Unit, so a caller must pair each classId with
 * the matching argument type. The four transition branches check in the same order: search
 * activation first, then top-level tab switches, then a horizontal slide.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.BookmarkAdded
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material.icons.filled.Search
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

import app.sydabex.com.core.model.TabBarItemConfig
import app.sydabex.com.core.text.txPanel

/**
 * classId is fixed at construction and selects the branch on each call; ids not listed, including
 * negative ones, fall to the final branch, which expects an Int.
 */
internal class AppNavGraphLambda(private val classId: Int) : Function1<Any?, Any?> {
    /**
     * Passing a p1 of the wrong type for the chosen classId throws ClassCastException rather than
     * returning null.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val builder = p1 as PopUpToBuilder
                // Saves the state of the popped entries so it can be restored when they are
                // returned to; branch 4 sets the same flag.
                builder.saveState = true
                return Unit
            }

            1 -> {
                val it = p1 as TabBarItemConfig
                // The config's visible flag is returned as the result, so this branch can serve as
                // a predicate over tab bar configs.
                return it.visible
            }

            2 -> {
                // Maps a tab bar config id to its bottom destination; unknown ids yield null
                val item = p1 as TabBarItemConfig
                val label = item.label
                // Trimming and lowercasing first lets ids such as " Home " or "HOME" match "home".
                when (item.id.trim().lowercase()) {
                    "home" -> {
                        // Each case hands txPanel a key, a literal text and the config's label,
                        // then pairs the result with a route string and an icon.
                        return BottomDestination("home", txPanel("nav.556ac8", "خانه", label), Icons.Filled.Home)
                    }

                    "search" -> {
                        return BottomDestination("search", txPanel("nav.0da0a4", "جستجو", label), Icons.Filled.Search)
                    }

                    "explore" -> {
                        return BottomDestination("explore", txPanel("nav.58c70b", "اکسپلور", label), Icons.Filled.Explore)
                    }

                    "profile" -> {
                        return BottomDestination(
                            "profile",
                            txPanel("nav.476b3e", "پروفایل", label),
                            Icons.Filled.AccountCircle
                        )
                    }

                    "artists_archive" -> {
                        return BottomDestination("artists_archive", txPanel("nav.b1b3ad", "آرشیو", label), Icons.Filled.Mic)
                    }

                    "blog" -> {
                        return BottomDestination("blog", txPanel("nav.12f303", "وبلاگ", label), Icons.Filled.Article)
                    }

                    "downloads" -> {
                        return BottomDestination("downloads", txPanel("nav.9135e1", "دانلودها", label), Icons.Filled.Download)
                    }

                    "recently_played" -> {
                        return BottomDestination("recently_played", txPanel("nav.c2ae27", "اخیراً", label), Icons.Filled.History)
                    }

                    "playlists" -> {
                        // From here on, several ids map to nested routes, so "playlists" yields
                        // "profile/playlists" rather than a route equal to the id.
                        return BottomDestination("profile/playlists", txPanel("nav.0d2b41", "پلی‌لیست‌ها", label), Icons.Filled.QueueMusic)
                    }

                    "likes" -> {
                        return BottomDestination("profile/likes", txPanel("nav.83c00c", "علاقه‌مندی‌ها", label), Icons.Filled.FavoriteBorder)
                    }

                    "followed_artists" -> {
                        return BottomDestination("profile/followed_artists", txPanel("nav.8b8f83", "هنرمندان", label), Icons.Filled.Groups)
                    }

                    "followed_playlists" -> {
                        return BottomDestination("profile/followed_playlists", txPanel("nav.ca8841", "دنبال‌شده‌ها", label), Icons.Filled.BookmarkAdded)
                    }

                    "public_playlists" -> {
                        // Reuses the key and literal text of the playlists case; only the route
                        // and icon differ.
                        return BottomDestination("explore/public_playlists", txPanel("nav.0d2b41", "پلی‌لیست‌ها", label), Icons.Filled.Public)
                    }

                    "notifications" -> {
                        return BottomDestination("profile/notifications", txPanel("nav.0d822d", "اعلان‌ها", label), Icons.Filled.Notifications)
                    }
                }
                return null
            }

            3 -> {
                val it = p1 as BottomDestination
                // Returns only the route and drops the label and icon.
                return it.route
            }

            4 -> {
                val builder = p1 as PopUpToBuilder
                builder.saveState = true
                return Unit
            }

            5 -> {
                val builder = p1 as NavOptionsBuilder
                // Single-top stops a repeated navigation to the destination already on top from
                // stacking a second copy; branch 6 sets the same flag.
                builder.launchSingleTop = true
                return Unit
            }

            6 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                return Unit
            }

            7 -> {
                // Enter: fade for search activation, none between top-level tabs, otherwise slide in
                val from = p1 as AnimatedContentTransitionScope<*>
                // The search check runs first, so a transition that is both a search activation
                // and top-level fades in instead of getting no animation. A null destination route
                // is passed through unchanged.
                if (isSearchActivationTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    return fadeIn(animationSpec = PushFadeSpec)
                }
                return if (isTopLevelTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    EnterTransition.None
                } else {
                    // initialOffsetX = { it } starts the new screen one full width to the right,
                    // for example 1080 px on a 1080 px wide screen, and slides it to 0.
                    slideInHorizontally(animationSpec = PushSlideSpec, initialOffsetX = { it })
                }
            }

            8 -> {
                val argument = p1 as NavArgumentBuilder
                // Branches 8 to 25 configure route arguments. Most are strings defaulting to "",
                // so an absent argument still yields a value.
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            9 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            10 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                // Unlike its neighbours, this argument gets no default, so it stays required when
                // the route is built.
                return Unit
            }

            11 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            12 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                // The default is the string "-1", not an Int, because the type is StringType.
                argument.defaultValue = "-1"
                return Unit
            }

            13 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            14 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                // Uses the same string default as branch 12.
                argument.defaultValue = "-1"
                return Unit
            }

            15 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            16 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            17 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            18 -> {
                // Exit: fade for search activation, none between top-level tabs, otherwise slide out by a quarter width
                val from = p1 as AnimatedContentTransitionScope<*>
                // Uses the same check order as branch 7, with fadeOut and ExitTransition.None as
                // the exit counterparts.
                if (isSearchActivationTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    return fadeOut(animationSpec = PushFadeSpec)
                }
                return if (isTopLevelTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    ExitTransition.None
                } else {
                    // Slides the old screen left by a quarter of its width: for a 1080 px wide
                    // screen the target offset is -1080 / 4 = -270.
                    slideOutHorizontally(animationSpec = PushSlideSpec, targetOffsetX = { -it / 4 })
                }
            }

            19 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            20 -> {
                val argument = p1 as NavArgumentBuilder
                // This is the only boolean argument here. Its default must be a Boolean to match
                // BoolType, hence false rather than a string.
                argument.type = NavType.BoolType
                argument.defaultValue = false
                return Unit
            }

            21 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                // Defaults to the literal "nok" rather than an empty string.
                argument.defaultValue = "nok"
                return Unit
            }

            22 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            23 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            24 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            25 -> {
                val argument = p1 as NavArgumentBuilder
                argument.type = NavType.StringType
                argument.defaultValue = ""
                return Unit
            }

            26 -> {
                // Integer division truncates toward zero: a width of 1080 gives -270, a width of 3
                // gives 0 and a width of 5 gives -1.
                return (-(p1 as Int)) / 4
            }

            27 -> {
                // Pop enter: fade for search activation, none between top-level tabs, otherwise slide in from a quarter width
                val from = p1 as AnimatedContentTransitionScope<*>
                // Pop transitions use the same PushFadeSpec and PushSlideSpec as pushes, so only
                // the offsets and direction differ.
                if (isSearchActivationTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    return fadeIn(animationSpec = PushFadeSpec)
                }
                return if (isTopLevelTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    EnterTransition.None
                } else {
                    // This reverses branch 18: the revealed screen comes back from a quarter width
                    // on the left, for example -270 for a 1080 px width, to 0.
                    slideInHorizontally(animationSpec = PushSlideSpec, initialOffsetX = { -it / 4 })
                }
            }

            28 -> {
                // Pop exit: fade for search activation, none between top-level tabs, otherwise slide out
                val from = p1 as AnimatedContentTransitionScope<*>
                if (isSearchActivationTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    return fadeOut(animationSpec = PushFadeSpec)
                }
                return if (isTopLevelTransition(
                        (from.initialState as NavBackStackEntry).destination.route,
                        (from.targetState as NavBackStackEntry).destination.route
                    )
                ) {
                    ExitTransition.None
                } else {
                    // The popped screen leaves to the right by one full width, mirroring the push
                    // entry in branch 7.
                    slideOutHorizontally(animationSpec = PushSlideSpec, targetOffsetX = { it })
                }
            }

            else -> return (-(p1 as Int)) / 4
        }
    }
}
