/*
 * Keeps a process-wide map from playlist id to follow state, published through a state flow.
 * record builds a new map and swaps it in with compare-and-set, so readers never see a partly
 * changed map.
 */
package app.sydabex.com.core.data;

import app.sydabex.com.core.model.PlaylistFollowState;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PlaylistFollows {
    public static final MutableStateFlow<Map<Long, PlaylistFollowState>> _states;
    /**
     * Read-only view over the same flow as _states.
     */
    public static final StateFlow<Map<Long, PlaylistFollowState>> states;

    static {
        MutableStateFlow<Map<Long, PlaylistFollowState>> initial = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        _states = initial;
        states = FlowKt.asStateFlow(initial);
    }

    public static void record(long id, PlaylistFollowState follow) {
        // Ids of zero or below are ignored, leaving the map unchanged.
        if (id > 0L) {
            MutableStateFlow<Map<Long, PlaylistFollowState>> flow;
            Map<Long, PlaylistFollowState> current;
            Map<Long, PlaylistFollowState> updated;
            // Retry until the map is swapped without a concurrent change in between.
            do {
                flow = _states;
                current = flow.getValue();
                // plus returns a new map, replacing any earlier state for the same id while the
                // current map stays unchanged.
                updated = MapsKt.plus(current, new Pair<>(id, follow));
            }
            while (!flow.compareAndSet(current, updated));
        }
    }
}
