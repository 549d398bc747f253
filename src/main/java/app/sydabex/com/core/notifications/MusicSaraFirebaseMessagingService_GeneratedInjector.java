package app.sydabex.com.core.notifications;

/**
 * Marker for the service component that serves MusicSaraFirebaseMessagingService, like the app's
 * other generated injectors.
 */
public interface MusicSaraFirebaseMessagingService_GeneratedInjector {
}
