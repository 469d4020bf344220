/*
 * Keeps a beacon filter as a map from proximity UUID to a list of packed major/minor values, where
 * -1 stands for any beacon of that UUID. Every add overload funnels into the long form, which
 * rejects duplicates and orders the list; contains needs an exact entry, matches also accepts
 * group and -1 entries, and remove deletes a UUID once its list is empty.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

class ScanFilter extends HashMap {
	private static final String LOG_TAG = "BeaconSdk";
	private static final String LOG_NAME = ScanFilter.class.getSimpleName() + ".";
	private static final boolean VERBOSE = false;
	private static final boolean DEBUG = false;

	boolean add(BeaconId beaconId) {
		return add(beaconId.mProximityUuid, beaconId.mMajorMinor);
	}

	synchronized boolean add(UUID proximityUuid, int major, int minor) {
		return add(proximityUuid, BeaconId.joinMajorMinor(major, minor));
	}

	@SuppressWarnings("unchecked")
	synchronized boolean add(UUID proximityUuid, long majorMinor) {

		boolean add = true;

		ArrayList<Long> filterEntry = (ArrayList<Long>) get(proximityUuid);

		if (filterEntry == null) {
			filterEntry = new ArrayList<Long>();
			filterEntry.add(majorMinor);
			put(proximityUuid, filterEntry);
		} else if (filterEntry.contains(majorMinor)) {
			// A duplicate leaves the list unchanged and reports false.
			add = false;
		} else {
			// -1 matches any beacon and is kept first, major groups follow it
			if (majorMinor == -1L) {
				filterEntry.add(0, majorMinor);
			} else if (BeaconId.isMajorGroup(majorMinor)) {
				// Index 0 always exists here, because a new list starts with one value and remove
				// drops a UUID whose list empties.
				if (filterEntry.get(0) == -1L) {
					filterEntry.add(1, majorMinor);
				} else {
					filterEntry.add(0, majorMinor);
				}
			} else {
				filterEntry.add(majorMinor);
			}
		}

		return add;
	}

	@SuppressWarnings("unchecked")
	synchronized boolean contains(BeaconId beaconId) {
		UUID proximityUuid = beaconId.mProximityUuid;
		long majorMinor = beaconId.mMajorMinor;

		ArrayList<Long> filterEntry = (ArrayList<Long>) get(proximityUuid);

		// Exact lookup only: a -1 or group entry does not count here, unlike in matches.
		final boolean result = (filterEntry != null ? filterEntry.contains(majorMinor)
				: false);

		return result;
	}

	@SuppressWarnings("unchecked")
	synchronized boolean matches(BeaconId beaconId) {
		UUID proximityUuid = beaconId.mProximityUuid;
		long majorMinor = beaconId.mMajorMinor;
		// Keeps the upper 32 bits of the id and sets the lower 32 to ones, so one entry of that
		// form matches every id sharing the upper half.
		final long BEACON_GROUP = majorMinor | 0xffffffffL;

		boolean result = false;
		ArrayList<Long> filterEntry = (ArrayList<Long>) get(proximityUuid);
		if (filterEntry != null) {
			for (long filter : filterEntry) {
				if (filter == majorMinor
						|| filter == BEACON_GROUP
						|| filter == -1L) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	boolean remove(BeaconId beaconId) {
		boolean removed = false;
		UUID proximityUuid = beaconId.mProximityUuid;
		long majorMinor = beaconId.mMajorMinor;

		ArrayList<Long> filterEntry = (ArrayList<Long>) get(proximityUuid);

		if (filterEntry != null) {
			// The long boxes to Long, so this is remove(Object), deleting an equal value rather
			// than treating it as an index.
			removed = filterEntry.remove(majorMinor);
			if (removed) {
				if (filterEntry.isEmpty()) {
					remove(proximityUuid);
				}
			}
		}

		return removed;
	}
}
