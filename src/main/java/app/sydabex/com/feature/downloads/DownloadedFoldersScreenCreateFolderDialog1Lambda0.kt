package app.sydabex.com.feature.downloads

import androidx.compose.runtime.MutableState

class DownloadedFoldersScreenCreateFolderDialog1Lambda0(
    private val onConfirm: (String) -> Unit,
    private val state: MutableState<String>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        // Every variant confirms with the text held in state when clicked, not when built.
        when (variant) {
            0 -> onConfirm(state.value)
            else -> onConfirm(state.value)
        }
    }
}
