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
    /** The GCM token the device sent (api entry_device_token; "" = none yet). */
    public String deviceToken = "";
    /** Geo-push areas the device reported as registered. */
    public final Set<String> geofences = new LinkedHashSet<>();
    /** Coupon uses made, by coupon_id (each spends one of the coupon's lot_count). */
    public final Map<String, Integer> couponsUsed = new LinkedHashMap<>();
    /** Push ids the device opened or landed from, in order. */
    public final List<String> openedPushes = new ArrayList<>();
    /** Stamps on the device's stamp card and tickets held; benefit ids spent, in order. */
    public int stamps;
    public int tickets;
    public final List<String> benefitsUsed = new ArrayList<>();
    /** Reservations sent (the decrypted form). */
    public final List<Map<String, String>> reservations = new ArrayList<>();
    /** Point-card barcodes registered: card id -> {barcode_type, barcode_value}. */
    public final Map<String, String[]> barcodes = new LinkedHashMap<>();

    Device(String acid) {
        this.acid = acid;
    }
}
