package app.sydabex.com.feature.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.network.toUiErrorMessage
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The blog list: pages of posts under the current filters, and the categories the filter sheet
 * offers. Callers change the filters through [_state] and then call [refresh].
 */
class BlogViewModel(
    private val repository: BlogRepository,
) : ViewModel() {
    val _state = MutableStateFlow(
        BlogUiState(
            posts = emptyList(),
            categories = emptyList(),
            filters = BlogFilters(),
            searchDraft = "",
            page = 0,
            hasMore = false,
            isLoading = true,
            isRefreshing = false,
            isLoadingMore = false,
            error = null,
        ),
    )
    val state: StateFlow<BlogUiState> = _state.asStateFlow()

    private var pageJob: Job? = null

    init {
        viewModelScope.launch {
            // Without categories the filter sheet just leaves its category rail out.
            runCatching { repository.categories() }.onSuccess { categories ->
                _state.update { it.copy(categories = categories) }
            }
        }
        refresh()
    }

    /** Reloads page 1 under the current filters; a load still running for older filters is dropped. */
    fun refresh() {
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
            val previous = _state.value
            _state.update {
                it.copy(
                    isLoading = previous.posts.isEmpty(),
                    isRefreshing = previous.posts.isNotEmpty(),
                    isLoadingMore = false,
                    error = null,
                )
            }
            runCatching { repository.posts(1, PAGE_SIZE, previous.filters) }
                .onSuccess { page ->
                    _state.update {
                        it.copy(
                            posts = page.posts,
                            page = 1,
                            hasMore = page.pagination.hasMore,
                            isLoading = false,
                            isRefreshing = false,
                        )
                    }
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    _state.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = throwable.toUiErrorMessage(
                                tx("blog.da6931", "خطا در بلاگ"),
                                tx("blog.ff2f91", "دریافت نوشته\u200cهای بلاگ با خطا روبه\u200cرو شد."),
                            ),
                        )
                    }
                }
        }
    }

    /** Appends the next page; does nothing while a load runs or when the last page is in. */
    fun loadMore() {
        val current = _state.value
        if (!current.hasMore || current.isLoading || current.isRefreshing || current.isLoadingMore) return
        _state.update { it.copy(isLoadingMore = true) }
        pageJob = viewModelScope.launch {
            runCatching { repository.posts(current.page + 1, PAGE_SIZE, current.filters) }
                .onSuccess { page ->
                    _state.update {
                        it.copy(
                            posts = (it.posts + page.posts).distinctBy { post -> post.id },
                            page = current.page + 1,
                            hasMore = page.pagination.hasMore,
                            isLoadingMore = false,
                        )
                    }
                }
                .onFailure {
                    if (it is CancellationException) throw it
                    // The loaded posts stay; paging stops until the next refresh.
                    _state.update { it.copy(isLoadingMore = false, hasMore = false) }
                }
        }
    }

    /** Applies filters chosen in the filter sheet and reloads from page 1. */
    fun applyFilters(filters: BlogFilters) {
        _state.update { it.copy(filters = filters, searchDraft = filters.search) }
        refresh()
    }

    private companion object {
        const val PAGE_SIZE = 12
    }
}
