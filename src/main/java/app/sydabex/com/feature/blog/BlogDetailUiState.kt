/*
 * Holds the detail screen's loading flag, loaded post and error; it starts out loading.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.core.network.UiErrorMessage

data class BlogDetailUiState(
    val isLoading: Boolean = true,
    val detail: BlogPostDetail? = null,
    val error: UiErrorMessage? = null,
)
