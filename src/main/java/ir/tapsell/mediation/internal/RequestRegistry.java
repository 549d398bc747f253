package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UnsignedKt;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyMap;
import kotlin.collections.builders.MapBuilder;

/**
 * Keeps per-request maps and relays. createResult reads only fillInfos and lastUpdate from them.
 */
public final class RequestRegistry {
   public final LinkedHashMap requests = new LinkedHashMap<>();

   public final LinkedHashMap responses = new LinkedHashMap<>();

   public final LinkedHashMap fillInfos = new LinkedHashMap<>();

   public Time lastUpdate = UnsignedKt.millis(-1L);

   public final PublishRelay adFilledRelay = new PublishRelay();

   public final PublishRelay loadFailedRelay = new PublishRelay();

   public final PublishRelay readyRelay = new PublishRelay();

   public final LinkedHashMap lastFills = new LinkedHashMap<>();

   /**
    * Starts with one fill response per waterfall state, kept in waterfall order.
    */
   public final RequestResult createResult(String requestId, WaterfallParams params, WaterfallState waterfall) throws TapsellException {
      ArrayList states = waterfall.states;
      ArrayList fills = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(states, 10));
      int stateCount = states.size();
      int stateIndex = 0;
      while (stateIndex < stateCount) {
         AdNetworkState networkState = (AdNetworkState)states.get(stateIndex);
         stateIndex++;
         fills.add(networkState.state.toFillResponse(networkState.info));
      }

      // A recorded fill for this request takes precedence over the waterfall states.
      AdFillInfo fillInfo = (AdFillInfo)this.fillInfos.get(requestId);
      // A filled result always gets an empty per-network state map and reports lastUpdate rather
      // than summed latency.
      if (fillInfo != null) {
         return new RequestResult(params, true, fillInfo.adNetwork, fillInfo.subNetwork, this.lastUpdate, fills, EmptyMap.INSTANCE);
      }

      // Total latency of all network responses.
      long totalLatency = 0L;
      int fillCount = fills.size();
      int fillIndex = 0;
      while (fillIndex < fillCount) {
         Time latency = ((AdNetworkFillResponse)fills.get(fillIndex)).latency;
         fillIndex++;
         // A response without a latency adds 0. For example, latencies of 120 ms, none and 80 ms
         // total 200 ms.
         totalLatency += latency != null ? latency.toMillis() : 0L;
      }

      Time totalTime = UnsignedKt.millis(totalLatency);
      MapBuilder builder = new MapBuilder();
      Iterable networkNames = AdNetworkOrder.networkNames;
      ArrayList previousStates = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(networkNames, 10));
      // Walks the fixed network order, not the waterfall order. A network with no state, or a
      // state with no name, is left out of the map.
      for (AdNetwork.Name name : (Iterable<AdNetwork.Name>)networkNames) {
         AdNetworkState networkState = waterfall.findState(name);
         String stateName;
         String previous;
         if (networkState != null && (stateName = networkState.state.stateName()) != null) {
            // A name listed twice in networkNames overwrites its earlier entry with the same state
            // name.
            previous = (String)builder.put(name, stateName);
         } else {
            previous = null;
         }
         previousStates.add(previous);
      }

      Map requestedStates = builder.build();
      return new RequestResult(params, false, null, null, totalTime, fills, requestedStates);
   }
}
