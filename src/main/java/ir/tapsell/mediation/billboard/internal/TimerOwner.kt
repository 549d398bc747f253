package ir.tapsell.mediation.billboard.internal

/**
 * The owner of a trigger timer, whose lifecycle pauses, resumes and removes it: the ad
 * ([ProviderFactory.AD]), its page ([ProviderFactory.PAGE]) or one element ([TaggedElement]).
 */
internal interface TimerOwner
