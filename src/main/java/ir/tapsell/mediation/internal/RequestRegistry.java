/*
 * Holds maps keyed by request id, relays for fill, failure and ready events, and the time of the
 * last update, and turns a request's waterfall into a RequestResult. createResult first converts
 * every network state to a fill response. If a fill was recorded for the request id, it reports
 * success with that network and lastUpdate. Otherwise it reports failure with the summed latency
 * and a map from network name to state message.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.internal.TapsellException;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestRegistry {
   public final LinkedHashMap<String, WaterfallState> requests = new LinkedHashMap<>();

   public final LinkedHashMap<String, RequestStaticInfo> responses = new LinkedHashMap<>();

   public final LinkedHashMap<String, AdFillInfo> fillInfos = new LinkedHashMap<>();

   /**
    * Starts at -1 ms; a filled result carries whatever value is stored here when it is built.
    */
   public Time lastUpdate = TimeKt.millis(-1L);

   public final PublishRelay<AdFillInfo> adFilledRelay = new PublishRelay<>();

   public final PublishRelay<RequestResult> loadFailedRelay = new PublishRelay<>();

   public final PublishRelay<RefillInfo> readyRelay = new PublishRelay<>();

   public final LinkedHashMap<String, AdNetwork.Name> lastFills = new LinkedHashMap<>();

   public final RequestResult createResult(String requestId, RequestStaticInfo params, WaterfallState waterfall) throws TapsellException {
      ArrayList<AdNetworkState> states = waterfall.getStates();
      ArrayList<AdNetworkFillResponse> fills = new ArrayList<>(states.size());
      int stateCount = states.size();
      int stateIndex = 0;
      while (stateIndex < stateCount) {
         AdNetworkState networkState = states.get(stateIndex);
         stateIndex++;
         // Fill responses keep the waterfall's order, one per state, and are returned in both the
         // success and failure results.
         fills.add(networkState.getState().response(networkState.getName()));
      }

      // A recorded fill for this request takes precedence over the waterfall states.
      AdFillInfo fillInfo = this.fillInfos.get(requestId);
      if (fillInfo != null) {
         // A filled result reports lastUpdate as its time instead of summed latency, with an empty
         // state map.
         return new RequestResult(params, true, fillInfo.getAdNetwork(), fillInfo.getSubNetwork(), this.lastUpdate, fills, Collections.<String, String>emptyMap());
      }

      // Total latency of all network responses.
      long totalLatency = 0L;
      int fillCount = fills.size();
      int fillIndex = 0;
      while (fillIndex < fillCount) {
         Time latency = fills.get(fillIndex).getLatency();
         fillIndex++;
         // A null latency counts as 0, so latencies of 120 ms, null and 80 ms sum to 200 ms.
         totalLatency += latency != null ? latency.toMillis() : 0L;
      }

      Time totalTime = TimeKt.millis(totalLatency);
      Map<String, String> builder = new LinkedHashMap<>();
      // Keys follow AdNetworkOrder's order because builder is a LinkedHashMap; networks missing
      // from the waterfall or with a null message are left out.
      Iterable<AdNetwork.Name> networkNames = AdNetworkOrder.INSTANCE.getOrder();
      ArrayList<String> previousStates = new ArrayList<>();
      for (AdNetwork.Name name : networkNames) {
         AdNetworkState networkState = waterfall.findState(name);
         String stateName;
         String previous;
         if (networkState != null && (stateName = networkState.getState().getMessage()) != null) {
            previous = builder.put(name.name(), stateName);
         } else {
            previous = null;
         }
         previousStates.add(previous);
      }

      // The result gets a read-only view; builder is not referenced elsewhere, so the map cannot
      // change afterwards.
      Map<String, String> requestedStates = Collections.unmodifiableMap(builder);
      return new RequestResult(params, false, null, null, totalTime, fills, requestedStates);
   }
}
