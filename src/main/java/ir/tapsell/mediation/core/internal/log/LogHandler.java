package ir.tapsell.mediation.core.internal.log;

/**
 * Callback that receives each newly registered TapsellLogger.LogItem, one per call.
 */
public interface LogHandler {

    /**
     * called when a new log message is registered
     *
     * @param logItem : new log
     */
    void onLog(TapsellLogger.LogItem logItem);

}
