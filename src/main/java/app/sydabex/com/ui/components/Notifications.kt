package app.sydabex.com.ui.components

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.data.PlaylistEdits
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.NotificationFilter
import app.sydabex.com.feature.profile.NotificationsViewModel
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import coil.util.AppEmptyState
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

internal fun isNotificationRead(notification: AppNotification, readKeys: Set<String>): Boolean {
    notification.isRead?.let { return it }
    val keys = notificationKeys(notification)
    if (keys.isEmpty()) return false
    return keys.any { readKeys.contains(it) }
}

internal fun notificationKeys(notification: AppNotification): List<String> {
    val values = ArrayList<String>()
    if (notification.uuid.isNotBlank()) values.add(notification.uuid)
    if (notification.id.isNotBlank()) values.add(notification.id)
    return values
}

@Composable
fun NotificationCard(
    notification: AppNotification,
    isRead: Boolean,
    isBusy: Boolean,
    canMarkRead: Boolean,
    onMarkRead: (AppNotification) -> Unit,
    modifier: Modifier,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        color = appSurface,
        tonalElevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = notification.title,
                color = appText,
                fontWeight = if (isRead) FontWeight.Normal else FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = notification.text,
                color = appMuted,
                style = MaterialTheme.typography.bodySmall,
            )
            if (canMarkRead && !isRead) {
                IconButton(onClick = { onMarkRead(notification) }, enabled = !isBusy) {
                    Icon(Icons.Default.Done, contentDescription = null, tint = appPrimary)
                }
            }
        }
    }
}

@Composable
fun NotificationFilterTabs(
    selected: NotificationFilter,
    unreadCount: Int,
    readCount: Int,
    onSelect: (NotificationFilter) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        NotificationFilter.entries.forEach { filter ->
            val isSelected = filter == selected
            val count = if (filter == NotificationFilter.Unread) unreadCount else readCount
            Surface(
                onClick = { onSelect(filter) },
                shape = RoundedCornerShape(999.dp),
                color = if (isSelected) appText else appSurface,
                border = BorderStroke(1.dp, if (isSelected) appText else appBorder),
            ) {
                Text(
                    text = "${filter.label} ($count)",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    color = if (isSelected) appSurface else appText,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

@Composable
fun NotificationsInfoState(title: String, message: String) {
    AppEmptyState(Icons.Default.NotificationsNone, title, Modifier.fillMaxSize(), message)
}

@Composable
fun NotificationsList(
    items: List<AppNotification>,
    readKeys: Set<String>,
    busyKeys: Set<String>,
    canMarkRead: Boolean,
    onMarkRead: (AppNotification) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 8.dp,
            end = 20.dp,
            bottom = 24.dp + LocalBottomChromeInset.current,
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(items) { notification ->
            NotificationCard(
                notification = notification,
                isRead = isNotificationRead(notification, readKeys),
                isBusy = notificationKeys(notification).any { it in busyKeys },
                canMarkRead = canMarkRead,
                onMarkRead = onMarkRead,
                modifier = Modifier,
            )
        }
    }
}

@Composable
fun NotificationsLoader() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            CircularProgressIndicator(color = appPrimary)
            Text(
                text = tx("profile.84e1cd", "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627\u2026"),
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun NotificationsScreenScaffold(
    title: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    unreadCount: Int,
    canMarkAllRead: Boolean,
    isMarkingAllRead: Boolean,
    onMarkAllRead: () -> Unit,
    modifier: Modifier,
    showBackButton: Boolean,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier.then(Modifier.fillMaxSize()),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showBackButton) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = appText)
                    }
                }
                Text(
                    text = title,
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    color = appText,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                if (canMarkAllRead && unreadCount > 0) {
                    if (isMarkingAllRead) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = appPrimary, strokeWidth = 2.dp)
                    } else {
                        IconButton(onClick = onMarkAllRead) {
                            Icon(Icons.Default.DoneAll, contentDescription = null, tint = appPrimary)
                        }
                    }
                }
            }
        },
        containerColor = appBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        content(padding)
    }
}

@Composable
fun ProfileNotificationsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean,
    snackbarHostState: SnackbarHostState,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(uiState.messageId) {
        val message = uiState.message
        if (!message.isNullOrBlank()) {
            snackbarHostState.showSnackbar(message)
        }
    }
    val selectedFilter = rememberSaveable { mutableStateOf(NotificationFilter.Unread) }
    // Unread notifications first, already-read ones second.
    val (unread, read) = remember(uiState.items, uiState.readKeys) {
        uiState.items.partition { !isNotificationRead(it, uiState.readKeys) }
    }
    NotificationsScreenScaffold(
        title = tx("profile.0d822d", "اعلان‌ها"),
        onBack = onBack,
        onRefresh = viewModel::refresh,
        unreadCount = unread.size,
        canMarkAllRead = !uiState.isGuest,
        isMarkingAllRead = "read_all" in uiState.busyKeys,
        onMarkAllRead = viewModel::markAllAsRead,
        modifier = modifier,
        showBackButton = showBackButton,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            NotificationFilterTabs(
                selected = selectedFilter.value,
                unreadCount = unread.size,
                readCount = read.size,
                onSelect = { selectedFilter.value = it },
            )
            if (uiState.isLoading && uiState.items.isEmpty()) {
                NotificationsLoader()
            } else {
                NotificationsList(
                    items = if (selectedFilter.value == NotificationFilter.Unread) unread else read,
                    readKeys = uiState.readKeys,
                    busyKeys = uiState.busyKeys,
                    canMarkRead = !uiState.isGuest,
                    onMarkRead = viewModel::markAsRead,
                )
            }
        }
    }
}
