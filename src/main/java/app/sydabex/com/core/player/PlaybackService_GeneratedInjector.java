package app.sydabex.com.core.player;

/**
 * Marker for the service component that serves PlaybackService, like the app's other generated
 * injectors.
 */
public interface PlaybackService_GeneratedInjector {
}
