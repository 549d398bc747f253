/*
 * Loads the user's notifications and marks them read, publishing every change through one
 * StateFlow of NotificationsUiState. refresh runs once on construction and replaces the whole
 * state with one built from the stored session and the repository's feed. markAsRead and
 * markAllAsRead both go through updateStatus, which puts the key into busyKeys for the length of
 * the repository call and takes it out again once the call finishes. User-facing text goes through
 * emitMessage, which bumps a counter so that repeating the same text still counts as a new event.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.ui.components.notificationKeys
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NotificationsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {

    companion object

    private val _uiState = MutableStateFlow(NotificationsUiState())
    val uiState: StateFlow<NotificationsUiState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Only the flags change here, so earlier items stay visible while the reload runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            runCatching {
                val session = preferences.session.first()
                val feed = repository.loadNotifications()
                // The state is built from defaults, so busyKeys and message are cleared and
                // messageId goes back to 0. A blank token marks the user as a guest.
                NotificationsUiState(
                    isLoading = false,
                    isGuest = session.userToken.isBlank(),
                    items = feed.items,
                    readKeys = feed.readByUser,
                )
            }.onSuccess { state ->
                _uiState.value = state
            }.onFailure { throwable ->
                _uiState.value = NotificationsUiState(
                    isLoading = false,
                    error = throwable.userMessageOr(tx("profile.2f4e7e", "دریافت اعلان‌ها با خطا مواجه شد.")),
                )
            }
        }
    }

    /** Marks one notification read on the server, under its stable key. */
    fun markAsRead(notification: AppNotification) {
        updateStatus(notification.stableKey)
    }

    /** Marks every notification read; the repository sends the server's "read_all" key. */
    fun markAllAsRead() {
        updateStatus("read_all")
    }

    fun updateStatus(notificationKey: String) {
        viewModelScope.launch {
            val session = preferences.session.first()
            // Guests get a message and nothing else: no busy key is added and no request is sent.
            if (session.userToken.isBlank()) {
                emitMessage(tx("profile.7fa8ba", "برای مدیریت اعلان‌ها باید وارد حساب شوید."))
                return@launch
            }
            // The key is marked busy before the call, and every path below removes it again.
            _uiState.value = _uiState.value.copy(
                error = null,
                busyKeys = _uiState.value.busyKeys + notificationKey,
            )
            val result = runCatching {
                repository.setNotificationStatus(session.userToken, notificationKey)
            }.getOrElse { throwable ->
                val message = throwable.userMessageOr(tx("profile.e52300", "بروزرسانی وضعیت اعلان انجام نشد."))
                // A thrown failure leaves items and readKeys untouched. The error text is both
                // stored and shown as a message.
                _uiState.value = _uiState.value.copy(
                    busyKeys = _uiState.value.busyKeys - notificationKey,
                    error = message,
                )
                emitMessage(message)
                return@launch
            }

            if (result.success) {
                val nextItems = _uiState.value.items
                // For mark-all, every key of every loaded item joins the existing set. For
                // example, two items with two keys each add up to four keys. Otherwise only the
                // key that was passed is added.
                val nextReadKeys = if (result.markAll) {
                    (nextItems.flatMap { notificationKeys(it) }.toSet() + _uiState.value.readKeys)
                } else {
                    _uiState.value.readKeys + notificationKey
                }
                val updatedItems = nextItems.map { item ->
                    if (result.markAll || notificationKeys(item).contains(notificationKey)) {
                        item.copy(isRead = true)
                    } else {
                        item
                    }
                }
                _uiState.value = _uiState.value.copy(
                    items = updatedItems,
                    readKeys = nextReadKeys,
                    busyKeys = _uiState.value.busyKeys - notificationKey,
                )
                emitMessage(result.message)
            } else {
                // The server answered but reported failure, so read state stays as it was.
                _uiState.value = _uiState.value.copy(
                    busyKeys = _uiState.value.busyKeys - notificationKey,
                    error = result.message,
                )
                emitMessage(result.message)
            }
        }
    }

    private fun emitMessage(text: String) {
        // Blank text is dropped, so the UI gets no event for empty results.
        if (text.isBlank()) return
        // The counter rises on every shown message, for example from 3 to 4. This lets the UI tell
        // two identical texts apart.
        _uiState.value = _uiState.value.copy(
            message = text,
            messageId = _uiState.value.messageId + 1,
        )
    }
}
