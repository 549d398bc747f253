package ir.tapsell.mediation.adapter.billboard.internal

/**
 * The app's move to the background pauses a shown ad (0) and its return resumes it (1).
 */
internal typealias ShowLifecycleAction = PauseResumeLambda
