/*
 * Holds an event stream that replays the latest event to new collectors, buffers four more, and
 * drops the oldest event when full.
 */
package app.sydabex.com.core.deeplink;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlySharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;

public final class DeepLinkBus {
    public final SharedFlowImpl _events = FlowKt.MutableSharedFlow(1, 4, BufferOverflow.DROP_OLDEST);
    public final ReadonlySharedFlow events = new ReadonlySharedFlow(_events);
}
