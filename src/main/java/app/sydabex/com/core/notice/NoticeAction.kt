package app.sydabex.com.core.notice

/** What the action button of an [AppNotice] opens. */
enum class NoticeAction {
    OpenAuth,
    OpenDownloads,
    OpenSubscription,
}
