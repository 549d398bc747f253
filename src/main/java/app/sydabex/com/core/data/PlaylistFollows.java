package app.sydabex.com.core.data;

import app.sydabex.com.core.model.PlaylistFollowState;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyMap;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class PlaylistFollows {
    public static final StateFlowImpl _states;
    /**
     * A read-only view of the same flow, for observers.
     */
    public static final ReadonlyStateFlow states;

    static {
        StateFlowImpl initial = FlowKt.MutableStateFlow(EmptyMap.INSTANCE);
        _states = initial;
        states = new ReadonlyStateFlow(initial);
    }

    /**
     * Records the follow state for a playlist id and ignores ids of zero or less. A later call for
     * the same id replaces the earlier entry.
     */
    public static void record(long id, PlaylistFollowState follow) {
        if (id > 0L) {
            StateFlowImpl flow;
            Object current;
            Object updated;
            // Retry until the map is swapped without a concurrent change in between.
            do {
                flow = _states;
                current = flow.getValue();
                // Builds a new map instead of changing the current one, so the compare-and-set
                // sees a distinct value.
                updated = MapsKt.plus((Map) current, new Pair(id, follow));
            }
            while (!flow.compareAndSet(current, updated));
        }
    }
}
