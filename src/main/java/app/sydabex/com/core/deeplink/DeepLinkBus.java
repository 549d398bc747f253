/*
 * Holds an event stream that replays the latest event to new collectors, buffers four more, and
 * drops the oldest event when full.
 */
package app.sydabex.com.core.deeplink;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class DeepLinkBus {
    public final MutableSharedFlow<AppDeepLink> _events = SharedFlowKt.MutableSharedFlow(1, 4, BufferOverflow.DROP_OLDEST);
    public final SharedFlow<AppDeepLink> events = FlowKt.asSharedFlow(_events);
}
