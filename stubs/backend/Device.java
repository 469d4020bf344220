/*
 * The stand-in backend (not the real service): what it keeps for one device, the acid it issued
 * at api/acid_signup. In memory, for the run.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Device {
    public final String acid;
    public String deviceType = "";
    public String osVersion = "";
    /** The pass code the device sent ("" = none yet). */
    public String passcode = "";
    /** The user-element values sent (id -> value). */
    public final Map<String, String> userElements = new LinkedHashMap<>();
    public final Set<String> favoriteShops = new LinkedHashSet<>();
    /** Geo-push areas the device reported as registered. */
    public final Set<String> geofences = new LinkedHashSet<>();
    /** Push ids the device opened or landed from, in order. */
    public final List<String> openedPushes = new ArrayList<>();

    Device(String acid) {
        this.acid = acid;
    }
}
