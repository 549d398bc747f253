package app.sydabex.com.ui.navigation

import app.sydabex.com.ui.components.ProfileNotificationsScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.sydabex.com.feature.downloads.DownloadedFolderScreen
import app.sydabex.com.feature.profile.ProfileMobileAuthScreen
import app.sydabex.com.ui.theme.appBackground

internal val MusicSaraShellPages.DownloadsPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // Remembered per controller so the handler keeps its identity across recompositions
            // and is rebuilt only when the controller changes.
            val onDownloadedFolderAction = remember(controller) {
                downloadedFolderOnAction(controller)
            }
            // Depends on both controller and navController, so a change to either one yields a new
            // handler.
            val onDownloadedFolderNavigate = remember(controller, navController) {
                downloadedFolderOnNavigate(controller, navController)
            }
            DownloadedFolderScreen(
                onBack = handleBack,
                onAction = onDownloadedFolderAction,
                onNavigate = onDownloadedFolderNavigate,
            )
        }
    }

val MusicSaraShellPages.NotificationsPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // The visited check is an exact string match, so this route text must equal the entry
            // stored in visitedSettingsSubpages.
            ProfileNotificationsScreen(
                onBack = handleBack,
                // The dot stays until the notifications subpage has been visited.
                showNotificationDot = "profile/notifications" !in visitedSettingsSubpages,
                snackbarHost = snackbarHostState,
            )
        }
    }

val MusicSaraShellPages.MobileAuthPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground),
        ) {
            // Both auth handlers depend only on navController and are rebuilt only when it
            // changes.
            val onLogoutMobile = remember(navController) {
                onProfileMobileLogout(navController)
            }
            val onMobileAuth = remember(navController) {
                onProfileMobileAuth(navController)
            }
            // secondLoginMethod is read from accessState on each recomposition, not remembered.
            ProfileMobileAuthScreen(
                onBack = handleBack,
                onLogout = onLogoutMobile,
                onMobileAuth = onMobileAuth,
                secondLoginMethod = accessState.value.config.secondLoginMethod,
            )
        }
    }

internal val MusicSaraShellPages.SearchPage: @Composable AnimatedContentScope.(
    NavBackStackEntry,
) -> Unit
    get() = page@{
        // The page label lets the content pass this page's AnimatedContentScope as this@page,
        // since plain this inside RootDestination's lambda need not refer to it.
        RootDestination("search", rootTopBar) {
            SearchPageContent(
                animatedContentScope = this@page,
                navController = navController,
                topBarScrollProgressByRoute = topBarScrollProgressByRoute,
            )
        }
    }
