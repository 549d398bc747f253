/*
 * Resumes a download by passing its remote URL to downloadRepository.
 */
package app.sydabex.com.core.player

suspend fun PlayerController.resumeRemoteDownload(remoteUrl: String) {
    downloadRepository.resume(remoteUrl)
}
