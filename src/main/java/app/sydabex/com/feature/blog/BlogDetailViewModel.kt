/*
 * Loads one blog post, identified by an id from SavedStateHandle, and exposes the result as a
 * StateFlow. Construction starts the load immediately. State moves from loading to either the
 * loaded detail or an error message built from the failure. Each update replaces the whole state
 * object.
 */
package app.sydabex.com.feature.blog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.network.toUiErrorMessage
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BlogDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: BlogRepository,
) : ViewModel() {
    /**
     * Accepts any Number stored under "postId" and throws IllegalStateException during
     * construction when it is missing.
     */
    private val postId: Long = checkNotNull(savedStateHandle.get<Number>("postId")).toLong()

    private val _state = MutableStateFlow(BlogDetailUiState())
    val state: StateFlow<BlogDetailUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    private fun refresh() {
        viewModelScope.launch {
            // Writing a fresh state clears any earlier detail or error before the request.
            _state.value = BlogDetailUiState(isLoading = true)
            // Any throwable from the repository call becomes an error state instead of propagating
            // out of the coroutine.
            runCatching { repository.post(postId, 6) }
                .onSuccess { detail ->
                    _state.value = BlogDetailUiState(isLoading = false, detail = detail)
                }
                .onFailure { throwable ->
                    _state.value = BlogDetailUiState(
                        isLoading = false,
                        error = throwable.toUiErrorMessage(
                            tx("blog.2ce4ac", "خطا در نوشته"),
                            tx("blog.21ae0a", "نمایش این نوشته امکان\u200cپذیر نیست."),
                        ),
                    )
                }
        }
    }
}
