/*
 * Shared engine behind every BeaconLocationManager in the process. It owns the monitor,
 * pending-request and ranging pools, the list of managers with listeners, the scan worker, and the
 * handler on its looper thread. Caller-facing methods are synchronized on the agent; they update
 * the pools at once and post a request message, and the handler then starts or stops the worker
 * scan and sends callbacks. Monitoring is global across managers, while ranging is per manager. A
 * stop must remove the pool entry before posting, because the handler stops a scan only when no
 * entry with an equal BeaconId remains.
 */
package jp.selnerex.android.ble.beacon;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

final class BeaconLocationManager$Agent {

    static final String LOG_NAME = BeaconLocationManager$Agent.class.getSimpleName() + ".";
    /**
     * True when assertions are disabled for BeaconLocationManager. The handler-thread checks below
     * run only when assertions are enabled.
     */
    private static final boolean ASSERTIONS_OFF = !BeaconLocationManager.class.desiredAssertionStatus();

    /**
     * Longest wait for the looper thread to start before the agent falls back to the main looper.
     */
    private static final long TIMEOUT_CREATE_HANDLER = 500L; // 500 msec

    /**
     * Message codes understood by AgentHandler.handleMessage. REQ_ codes come from caller-side
     * methods, and RES_ codes come from the worker callback or the handler itself. 3 and 5 are
     * handled the same way, and so are 10 and 13.
     */
    private static final int REQ_START_MON = 1;
    private static final int REQ_STOP_MON = 3;
    private static final int REQ_START_RNG = 4;
    private static final int REQ_STOP_RNG = 5;
    private static final int REQ_GET_STATE = 6;
    private static final int REQ_CHECK_STATE = 7;
    private static final int REQ_MGR_ADD = 15;
    private static final int REQ_MGR_REMOVE = 16;
    private static final int REQ_MGR_SWEEP = 17;
    private static final int RES_UPDATE = 9;
    private static final int RES_SWEEP = 10;
    private static final int RES_ON_DISPLAY = 13;
    private static final int RES_ERROR = 14;

    /**
     * Managers with a non-null listener; they are added and removed only through handler messages.
     */
    final BeaconLocationManager$Agent$ListeningManagerList mMonitoringMgrs = new BeaconLocationManager$Agent$ListeningManagerList(this, 1);
    /**
     * Region identifier to MonitorInfo for every monitored region, whichever manager started it.
     */
    final BeaconLocationManager$Agent$MonitorInfoPool mMonitorInfos = new BeaconLocationManager$Agent$MonitorInfoPool(this);
    /**
     * One-shot state requests waiting for a packet or for their 3000 ms check.
     */
    final BeaconLocationManager$Agent$ReqStateInfoPool mReqStateInfos = new BeaconLocationManager$Agent$ReqStateInfoPool(this);
    final BeaconLocationManager$Agent$RangeInfoPool mRangeInfos = new BeaconLocationManager$Agent$RangeInfoPool(this);
    final BeaconLocationManager$Agent$AgentHandler mHandler;
    final ScanWorker mWorker;

    /**
     * createLooper returns null if the thread did not report its looper within 500 ms, and the
     * handler then runs on the main looper. The worker also receives the handler.
     */
    BeaconLocationManager$Agent(final Context context) {
        final Looper looper = BeaconLocationManager$LooperThread.createLooper(TIMEOUT_CREATE_HANDLER);
        final Looper l = (looper != null ? looper : Looper.getMainLooper());
        mHandler = new BeaconLocationManager$Agent$AgentHandler(this, l);
        mWorker = new ScanWorker(context, new BeaconLocationManager$Agent$BeaconScanCallback(this), mHandler);
    }

    // Lets the handler reach the private removal methods.
    static void removeListeningManagerOf(BeaconLocationManager$Agent agent, BeaconLocationManager manager) {
        agent.removeListeningManager(manager);
    }

    static void removeListeningManagerOf(BeaconLocationManager$Agent agent, BeaconLocationManager$Agent$ManagerRef ref) {
        agent.removeListeningManager(ref);
    }

    final void addListeningManager(final BeaconLocationManager manager) {
        if (!ASSERTIONS_OFF && !isOnHandler())
            throw new AssertionError();

        mMonitoringMgrs.addManager(manager);
    }

    /**
     * Returns null and registers nothing when an equal region is already pending. The pending
     * request's answer still reaches every listening manager.
     */
    final synchronized BeaconLocationManager$Agent$MonitorInfo addReqState(final BeaconRegion region) {
        for (final BeaconLocationManager$Agent$MonitorInfo info : (Iterable<BeaconLocationManager$Agent$MonitorInfo>) mReqStateInfos) {
            if (region.equals(info.mRegion)) return null;
        }

        final BeaconLocationManager$Agent$MonitorInfo info = new BeaconLocationManager$Agent$MonitorInfo(region);
        mReqStateInfos.addRequestingInfo(info);
        return info;
    }

    /**
     * True when any monitor, any pending request or any manager's ranging entry still holds a
     * value equal to beacon. Each pool is checked under its own lock in turn. The handler's
     * stopScan keeps the worker scan running while this is true.
     */
    final boolean isFilterConditionAlive(final BeaconId beacon) {
        synchronized (mMonitorInfos) {
            if (mMonitorInfos.containsValue(beacon))
                return true;
        }

        synchronized (mReqStateInfos) {
            if (mReqStateInfos.contains(beacon))
                return true;
        }

        synchronized (mRangeInfos) {
            for (final BeaconLocationManager$Agent$RangeInfoPoolInternal infos : (Collection<BeaconLocationManager$Agent$RangeInfoPoolInternal>) mRangeInfos.values()) {
                if (infos.containsValue(beacon))
                    return true;
            }
        }

        return false;
    }

    /**
     * Removing the last listening manager stops every monitored region, because monitoring
     * callbacks go only to listening managers.
     */
    private void removeListeningManager(final BeaconLocationManager$Agent$ManagerRef removingManager) {
        if (!ASSERTIONS_OFF && !isOnHandler())
            throw new AssertionError();

        if (mMonitoringMgrs.removeManager(removingManager)) {
            if (mMonitoringMgrs.size() <= 0) {
                stopMonitoringAll();
            }
        }
    }

    private void removeListeningManager(final BeaconLocationManager manager) {
        if (!ASSERTIONS_OFF && !isOnHandler())
            throw new AssertionError();

        if (mMonitoringMgrs.removeManager(manager)) {
            if (mMonitoringMgrs.size() <= 0) {
                stopMonitoringAll();
            }
        }
    }

    /**
     * Returns clones of all monitored regions, whichever manager started them, so callers cannot
     * change the regions held in the pool.
     */
    synchronized HashSet getMonitoredRegions() {
        final HashSet regions = new HashSet();

        synchronized (mMonitorInfos) {
            for (final BeaconLocationManager$Agent$MonitorInfo info : (Collection<BeaconLocationManager$Agent$MonitorInfo>) mMonitorInfos.values()) {
                regions.add(info.mRegion.clone());
            }
        }

        return regions;
    }

    /**
     * Returns clones of only this manager's ranged regions, and an empty set when it has none.
     */
    synchronized HashSet getRangedRegions(final BeaconLocationManager manager) {
        final HashSet regions = new HashSet();

        synchronized (mRangeInfos) {
            final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = mRangeInfos.getRangeInfos(manager);
            if (infos != null) {
                for (final BeaconLocationManager$Agent$RangeInfo info : (Collection<BeaconLocationManager$Agent$RangeInfo>) infos.values()) {
                    regions.add(info.mRegion.clone());
                }
            }
        }

        return regions;
    }

    /**
     * True when the caller is on the handler's looper thread.
     */
    boolean isOnHandler() {
        return Thread.currentThread().equals(mHandler.getLooper().getThread());
    }

    /**
     * Only posts message 6; the handler filters duplicates through addReqState. The answer comes
     * later through notifyDeterminedStateForRegion to every listening manager.
     */
    synchronized void requestState(final BeaconLocationManager manager, final BeaconRegion region) {
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "requestState(" + manager + "," + region.getIdentifier() + ")");
        }

        mHandler.sendMessage(mHandler.obtainMessage(REQ_GET_STATE, region));
    }

    /**
     * Posts messages instead of changing the list, so mMonitoringMgrs changes on the handler
     * thread. A null manager is ignored.
     */
    synchronized void setListeningManagers(final BeaconLocationManager manager, final boolean listening) {
        if (manager != null) {
            if (listening)
                mHandler.sendMessage(mHandler.obtainMessage(REQ_MGR_ADD, 0, 0, manager));
            else
                mHandler.sendMessage(mHandler.obtainMessage(REQ_MGR_REMOVE, 0, 0, manager));
        }
    }

    /**
     * The pool is updated at once, so getMonitoredRegions shows the region before the handler
     * runs. When the identifier was already monitored, the old info is stopped only if it is not
     * equal to the new one. The start message is always sent, so the handler reports
     * started-monitoring again.
     */
    synchronized void startMonitor(final BeaconRegion region) {
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "startMonitor(" + region.getIdentifier() + ")");
        }

        final BeaconLocationManager$Agent$MonitorInfo[] infos = mMonitorInfos.putMonitoredRegion(region);
        final BeaconLocationManager$Agent$MonitorInfo info = infos[0];
        if (1 < infos.length) {
            final BeaconLocationManager$Agent$MonitorInfo oldInfo = infos[1];
            if (!info.equals(oldInfo)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_MON, oldInfo));
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(REQ_START_MON, info));
    }

    /**
     * Works like startMonitor, but keyed by manager and identifier in the ranging pool.
     */
    synchronized void startRange(final BeaconLocationManager manager, final BeaconRegion region) {
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "startRange(" + manager + "," + region.getIdentifier() + ")");
        }

        final BeaconLocationManager$Agent$RangeInfo[] infos = mRangeInfos.putRangedRegion(manager, region);
        final BeaconLocationManager$Agent$RangeInfo info = infos[0];
        if (1 < infos.length) {
            final BeaconLocationManager$Agent$RangeInfo oldInfo = infos[1];
            if (!info.equals(oldInfo)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_RNG, oldInfo));
            }
        }
        mHandler.sendMessage(mHandler.obtainMessage(REQ_START_RNG, info));
    }

    /**
     * Removes the entry before posting REQ_STOP_MON, so the handler's filter check no longer sees
     * this region. An unknown identifier posts nothing.
     */
    synchronized void stopMonitor(final BeaconRegion region) {
        final BeaconLocationManager$Agent$MonitorInfo info = (BeaconLocationManager$Agent$MonitorInfo)mMonitorInfos.remove(region.getIdentifier());
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "stopMonitor(" + region.getIdentifier() + "): " + info);
        }

        if (info != null) {
            mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_MON, info));
        }
    }

    /**
     * Empties the whole monitor pool and posts one stop for each removed info. Entries with a null
     * key are dropped without a stop message. An exception in the middle of the loop is logged and
     * leaves the remaining entries in place.
     */
    synchronized void stopMonitoringAll() {
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "stopMonitoringAll()");
        }

        synchronized (mMonitorInfos) {
            if (mMonitorInfos == null || mMonitorInfos.size() <= 0) return;

            try {
                for (final Iterator ite = mMonitorInfos.keySet().iterator(); ite.hasNext();) {
                    final String key = (String)ite.next();
                    if (key == null) {
                        ite.remove();
                        continue;
                    }

                    // The value is read before ite.remove(), which removes the entry from the map
                    // itself.
                    final BeaconLocationManager$Agent$MonitorInfo info = (BeaconLocationManager$Agent$MonitorInfo)mMonitorInfos.get(key);
                    ite.remove();
                    if (info != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_MON, info));
                    }
                }
            } catch(final Exception e) {
                if (DebugUtils.ERROR_LOG) {
                    Log.w("BeaconSdk", LOG_NAME + "stopMonitoringAll(): " + e);
                }
            }
        }
    }

    /**
     * Removes the manager's region before posting REQ_STOP_RNG, for the same filter-check reason
     * as stopMonitor.
     */
    synchronized void stopRange(final BeaconLocationManager manager, final BeaconRegion region) {
        final BeaconLocationManager$Agent$RangeInfo info = mRangeInfos.removeRangedRegion(manager, region.getIdentifier());
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "stopRange(" + manager + "," + region.getIdentifier() + "): " + info);
        }

        if (info != null) {
            mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_RNG, info));
        }
    }

    /**
     * The handler calls this with a ref drained from the ranging queue. It drops that ref's whole
     * inner map and posts a stop for each region in it. A ref that is not an outer key finds
     * nothing.
     */
    synchronized void stopRangingAll(final BeaconLocationManager$Agent$ManagerRef removingManager) {
        final BeaconLocationManager$Agent$RangeInfoPoolInternal infos = mRangeInfos.removeAllRangedRegion(removingManager);
        if (DebugUtils.MINIMAL_LOG) {
            Log.i("BeaconSdk", LOG_NAME + "stopRangingAll(" + removingManager + "): " + infos);
        }

        if (infos != null) {
            for (BeaconLocationManager$Agent$RangeInfo info : (Collection<BeaconLocationManager$Agent$RangeInfo>) infos.values()) {
                mHandler.sendMessage(mHandler.obtainMessage(REQ_STOP_RNG, info));
            }
        }
    }

    /**
     * Called from a manager's finalize. The handler drains both reference queues when message 17
     * runs.
     */
    synchronized void sweepManager() {
        mHandler.sendEmptyMessage(REQ_MGR_SWEEP);
    }

} // class Agent
