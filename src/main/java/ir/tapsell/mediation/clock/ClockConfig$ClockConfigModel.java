package ir.tapsell.mediation.clock;

import com.squareup.moshi.JsonClass;

import java.util.List;

/**
 * Moshi generates this class's JSON adapter at build time. The field name "servers" is the JSON
 * key, so renaming it changes the accepted format. The list is stored as given.
 */
@JsonClass(generateAdapter = true)
public final class ClockConfig$ClockConfigModel {

    public final List<String> servers;

    public ClockConfig$ClockConfigModel(List<String> servers) {
        this.servers = servers;
    }
}
