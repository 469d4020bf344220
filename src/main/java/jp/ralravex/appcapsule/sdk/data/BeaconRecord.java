/*
 * Pairs a Beacon with a label and two flags, enabled and in range, that both start false; the
 * beacon is given at construction and can be swapped later.
 */
package jp.ralravex.appcapsule.sdk.data;

import jp.selnerex.android.ble.beacon.Beacon;

public class BeaconRecord {
	/**
	 * Boxed Boolean, so a null passed to a setter comes back as null and throws if unboxed in a
	 * condition.
	 */
	private Boolean enabled = false;
	private String label;
	private Beacon beacon;
	private Boolean inRange = false;

	public BeaconRecord(Beacon b) {
		beacon = b;
	}

	public Boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean value) {
		enabled = value;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public void setBeacon(Beacon value) {
		this.beacon = value;
	}

	public Boolean isInRange() {
		return inRange;
	}

	public void setInRange(Boolean value) {
		this.inRange = value;
	}

	public Beacon getBeacon() {
		return beacon;
	}

	public String getLabel() {
		return label;
	}
}
