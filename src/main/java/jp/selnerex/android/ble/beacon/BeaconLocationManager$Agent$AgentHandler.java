/*
 * Runs on the agent's looper and carries out the queued requests. It starts and stops scans on the
 * agent's worker, turns parsed packets and periodic sweeps into region state changes, and sends
 * enter, exit, determined-state, ranging and failure callbacks to listeners. Requests arrive as
 * Messages whose what codes match the agent's REQ_/RES_ constants, and handleMessage sends each
 * one to a private *OnHandler method. State lives in the agent's pools (monitor infos, pending
 * state requests, range infos) and in its list of listening managers. The agent's synchronized
 * methods change the pools from caller threads and then post the matching message. A started
 * monitor or state request schedules a check message 3000 ms later, which settles a region that is
 * still Unknown as Outside.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

class BeaconLocationManager$Agent$AgentHandler extends Handler
{

    final BeaconLocationManager$Agent agent;

    /**
     * The looper decides which thread runs handleMessage. The agent passes its own looper thread,
     * or the main looper when that thread did not start in time.
     */
    BeaconLocationManager$Agent$AgentHandler(final BeaconLocationManager$Agent agent, final Looper looper)
    {
        super(looper);
        this.agent = agent;
    }

    /**
     * Runs 3000 ms after a state request or a monitor start (message 7). It acts only while info
     * is still Unknown, which means no matching packet has moved it to Inside in the meantime. A
     * state request that is still pending is answered Outside and its scan is stopped. Otherwise,
     * if a monitor is registered under the region's identifier, the registered info is marked
     * Outside and reported.
     */
    private void checkStateOnHandler(final BeaconLocationManager$Agent$MonitorInfo info)
    {
        try
        {
            if(info.mRegionState == BeaconRegion.RegionState.Unknown)
                if(agent.mReqStateInfos.removeRequestingInfo(info))
                {
                    notifyDeterminedRegionState(info.mRegion, BeaconRegion.RegionState.Outside);
                    // Runs after the request was removed, so it no longer keeps the scan alive.
                    // The scan still continues if any monitor or ranging entry with an equal
                    // BeaconId remains.
                    stopScan(info);
                } else
                if(agent.mMonitorInfos.containsIdentifier(info.mRegion.getIdentifier()))
                {
                    // Looks up the currently registered info instead of using the message's
                    // object, because startMonitor replaces the map entry when the same identifier
                    // is monitored again.
                    final BeaconLocationManager$Agent$MonitorInfo handleInfo = agent.mMonitorInfos.getMonitorInfo(info.mRegion.getIdentifier());
                    final BeaconLocationManager$Agent$MonitorInfo originalInfo = handleInfo != info ? handleInfo : info;
                    originalInfo.mRegionState = BeaconRegion.RegionState.Outside;
                    notifyDeterminedRegionState(originalInfo.mRegion, BeaconRegion.RegionState.Outside);
                }
        }
        catch(final Exception e)
        {
            // A failure here is only logged, and no callback is sent for this check.
            if(DebugUtils.ERROR_LOG)
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.checkStateOnHandler - failed", e);
        }
    }

    /**
     * Reports a monitoring failure for region to every listening manager. Entries whose manager
     * was garbage-collected, or whose listener is null, are skipped. An exception from one
     * listener is logged so the remaining managers are still told.
     */
    private void failedMonitoring(final BeaconRegion region, final BeaconLocationManager.Error e)
    {
        for(final Iterator iterator = agent.mMonitoringMgrs.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)iterator.next();
            // ref.get() returns null once the manager has been collected. The ref stays in the
            // list until the handler drains it from the monitoring reference queue.
            final BeaconLocationManager manager = ref != null ? (BeaconLocationManager)ref.get() : null;
            if(manager != null)
            {
                final BeaconLocationListener listener = manager.mListener;
                if(listener != null)
                    try
                    {
                        listener.failedMonitoringForRegion(manager, region, e);
                    }
                    catch(final Exception ex)
                    {
                        if(DebugUtils.ERROR_LOG)
                            Log.e("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "- caught " + ex, ex);
                    }
            }
        }

    }

    /**
     * Sends the determined state to all listening managers, not only the one that started the
     * region, because the monitor pool is shared by every manager using this agent. Delivery
     * follows the same skip and catch rules as failedMonitoring.
     */
    private void notifyDeterminedRegionState(final BeaconRegion region, final BeaconRegion.RegionState state)
    {
        for(final Iterator iterator = agent.mMonitoringMgrs.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)iterator.next();
            final BeaconLocationManager manager = ref != null ? (BeaconLocationManager)ref.get() : null;
            if(manager != null)
            {
                final BeaconLocationListener listener = manager.mListener;
                if(listener != null)
                    try
                    {
                        listener.notifyDeterminedStateForRegion(manager, state, region);
                    }
                    catch(final Exception e)
                    {
                        if(DebugUtils.ERROR_LOG)
                            Log.e("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "- caught " + e, e);
                    }
            }
        }

    }

    /**
     * Enter callback for every listening manager. Callers follow it with
     * notifyDeterminedRegionState, so listeners see the entry before the Inside state.
     */
    private void notifyEntered(final BeaconRegion region)
    {
        for(final Iterator iterator = agent.mMonitoringMgrs.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)iterator.next();
            final BeaconLocationManager manager = ref != null ? (BeaconLocationManager)ref.get() : null;
            if(manager != null)
            {
                final BeaconLocationListener listener = manager.mListener;
                if(listener != null)
                    try
                    {
                        listener.notifyEnterRegion(manager, region);
                    }
                    catch(final Exception e)
                    {
                        if(DebugUtils.ERROR_LOG)
                            Log.e("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "- caught " + e, e);
                    }
            }
        }

    }

    /**
     * Handles message 14, which startScan posts on a nonzero worker result and the scan callback
     * posts through notifyError. It tears down all monitoring and ranging, not just one region.
     * Every monitored region is stopped and reported as failed to all listening managers, and
     * every ranged region is stopped and reported to its own manager, each with an Error that
     * carries errorCode. The region argument appears only in the log line.
     */
    private void notifyErrorOnHandler(final BeaconRegion region, final int errorCode)
    {
        if(DebugUtils.MINIMAL_LOG)
            Log.i("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.notifyErrorOnHandler(" + region + ", " + errorCode + ")");
        final BeaconLocationManager.Error e = new BeaconLocationManager.Error(errorCode);

        // reports monitoring failed
        final ArrayList<BeaconLocationManager$Agent$MonitorInfo> monitor_temp = new ArrayList<BeaconLocationManager$Agent$MonitorInfo>(agent.mMonitorInfos.getMonitorInfoList());
        // Iterates a snapshot because agent.stopMonitor removes each entry from mMonitorInfos
        // during the loop. Iterating the live map would throw a ConcurrentModificationException.
        for(final Iterator iterator = monitor_temp.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$MonitorInfo monitor_info = (BeaconLocationManager$Agent$MonitorInfo)iterator.next();
            agent.stopMonitor(monitor_info.mRegion);
            failedMonitoring(monitor_info.mRegion, e);
        }

        // reports ranging failed
        final ArrayList rangeList = new ArrayList();
        // Flattens the per-manager inner maps into one list before stopping anything, because
        // agent.stopRange removes entries from those maps.
        for(final Iterator iterator1 = agent.mRangeInfos.getRangeInfoList().iterator(); iterator1.hasNext();)
        {
            final BeaconLocationManager$Agent$RangeInfoPoolInternal rIpInternal = (BeaconLocationManager$Agent$RangeInfoPoolInternal)iterator1.next();
            rangeList.addAll(rIpInternal.values());
        }

        for(final Iterator iterator1 = rangeList.iterator(); iterator1.hasNext();)
        {
            final BeaconLocationManager$Agent$RangeInfo info = (BeaconLocationManager$Agent$RangeInfo)iterator1.next();
            if(info != null)
            {
                // A range whose manager was collected is skipped and left in the pool.
                final BeaconLocationManager manager = (BeaconLocationManager)info.mMgrRef.get();
                if(manager != null)
                {
                    final BeaconRegion region_temp = info.mRegion;
                    // Stopping first removes the entry and queues its stop-scan message, and only
                    // then is the listener told of the failure.
                    agent.stopRange(manager, region_temp);
                    manager.failedRanging(info.mRegion, e);
                }
            }
        }

    }

    /**
     * Exit callback for every listening manager. sweepOnHandler follows it with the determined
     * state, which is Outside at that point.
     */
    private void notifyExited(final BeaconRegion region)
    {
        for(final Iterator iterator = agent.mMonitoringMgrs.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)iterator.next();
            final BeaconLocationManager manager = ref != null ? (BeaconLocationManager)ref.get() : null;
            if(manager != null)
            {
                final BeaconLocationListener listener = manager.mListener;
                if(listener != null)
                    try
                    {
                        listener.notifyExitRegion(manager, region);
                    }
                    catch(final Exception e)
                    {
                        if(DebugUtils.ERROR_LOG)
                            Log.e("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "- caught " + e, e);
                    }
            }
        }

    }

    /**
     * Sent once the worker's scan has started for a monitored region, and delivered to every
     * listening manager.
     */
    private void notifyStartedMonitoring(final BeaconRegion region)
    {
        for(final Iterator iterator = agent.mMonitoringMgrs.iterator(); iterator.hasNext();)
        {
            final BeaconLocationManager$Agent$ManagerRef ref = (BeaconLocationManager$Agent$ManagerRef)iterator.next();
            final BeaconLocationManager manager = ref != null ? (BeaconLocationManager)ref.get() : null;
            if(manager != null)
            {
                final BeaconLocationListener listener = manager.mListener;
                if(listener != null)
                    try
                    {
                        listener.notifyStartedMonitoringForRegion(manager, region);
                    }
                    catch(final Exception e)
                    {
                        if(DebugUtils.ERROR_LOG)
                            Log.e("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "- caught " + e, e);
                    }
            }
        }

    }

    /**
     * Handles message 6, a one-shot state request. addReqState returns null when an equal region
     * is already pending; then nothing is started and no callback is sent for this call. When the
     * scan starts (code 0), a check is scheduled 3000 ms out, and if a matching packet arrives
     * first, updateBeaconDataOnHandler answers Inside and removes the request. If the scan fails
     * or throws, listeners get Unknown and the request is withdrawn.
     */
    private void reqStateOnHandler(final BeaconRegion region)
    {
        BeaconLocationManager$Agent$MonitorInfo info = null;
        try
        {
            info = agent.addReqState(region);
            if(info != null && startScan(info) == 0)
            {
                sendMessageDelayed(obtainMessage(7, info), 3000L);
                return;
            }
        }
        catch(final Exception e)
        {
            if(DebugUtils.ERROR_LOG)
                Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.reqStateOnHandler - failed.1", e);
        }
        // Reached after a failed or thrown start. A null info means the region was a duplicate,
        // and it is left alone.
        if(info != null)
            try
            {
                notifyDeterminedRegionState(region, BeaconRegion.RegionState.Unknown);
                // stopScan runs only if the request was still pending, so a request that was
                // already answered is not stopped twice.
                if(agent.mReqStateInfos.removeRequestingInfo(info))
                    stopScan(info);
            }
            catch(final Exception e)
            {
                if(DebugUtils.ERROR_LOG)
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.reqStateOnHandler - failed.2", e);
            }
    }

    /**
     * Handles message 1. The identifier check skips infos that were stopped or replaced after the
     * message was posted. A successful start sends started-monitoring and schedules the 3000 ms
     * state check. A failure reports failedMonitoring with the worker's code, or -1 if startScan
     * threw, and removes the identifier from the pool. A nonzero code from startScan also queues
     * message 14, which later stops every region.
     */
    private void startMonitorOnHandler(final BeaconLocationManager$Agent$MonitorInfo info)
    {
        if(info != null && agent.mMonitorInfos.containsIdentifier(info.mRegion.getIdentifier()))
        {
            int errorCode = -1;
            try
            {
                errorCode = startScan(info);
                if(errorCode == 0)
                {
                    notifyStartedMonitoring(info.mRegion);
                    sendMessageDelayed(obtainMessage(7, info), 3000L);
                    return;
                }
            }
            catch(final Exception e)
            {
                if(DebugUtils.ERROR_LOG)
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.startMonitorOnHandler - faile.1d", e);
                // -1 is ERROR_OTHER in BeaconLocationManager.Error.
                errorCode = -1;
            }
            try
            {
                failedMonitoring(info.mRegion, new BeaconLocationManager.Error(errorCode));
                agent.mMonitorInfos.removeIdentifier(info.mRegion.getIdentifier());
            }
            catch(final Exception e)
            {
                if(DebugUtils.ERROR_LOG)
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.startMonitorOnHandler - failed.2", e);
            }
        }
    }

    /**
     * Handles message 4. It goes ahead only while the info is still registered for a live manager;
     * containsInfo is false once the manager is collected or the region was stopped. Success sends
     * nothing here, because ranging results arrive through sweepOnHandler. On failure, only the
     * owning manager gets failedRanging with the code (or -1), and the region is removed from its
     * map.
     */
    private void startRangeOnHandler(final BeaconLocationManager$Agent$RangeInfo info)
    {
        if(info != null && info.mRegion != null && agent.mRangeInfos.containsInfo(info))
        {
            int errorCode = -1;
            try
            {
                errorCode = startScan(info);
                if(errorCode == 0)
                    return;
            }
            catch(final Exception e)
            {
                if(DebugUtils.ERROR_LOG)
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.startRangeOnHandler - faile.1", e);
                errorCode = -1;
            }
            try
            {
                final BeaconLocationManager manager = (BeaconLocationManager)info.mMgrRef.get();
                if(manager != null)
                {
                    manager.failedRanging(info.mRegion, new BeaconLocationManager.Error(errorCode));
                    agent.mRangeInfos.removeRangedRegion(manager, info.mRegion.getIdentifier());
                }
            }
            catch(final Exception e)
            {
                if(DebugUtils.ERROR_LOG)
                    Log.w("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.startRangeOnHandler - failed.2", e);
            }
        }
    }

    /**
     * Wraps the worker's start, where code 0 means started. Any other code is returned to the
     * caller for the per-region failure. It is also posted as message 14 with a null region, which
     * tears down all monitoring and ranging when it is handled.
     */
    private int startScan(final BeaconId beacon)
    {
        final int errorCode = agent.mWorker.startScan(beacon);
        if(errorCode != 0)
            postResponse(14, (BeaconRegion)null, errorCode);
        return errorCode;
    }

    /**
     * Handles messages 3 and 5 as well as internal stops. The worker scan is kept while any
     * monitor, pending request or ranging entry still holds an equal BeaconId, so several regions
     * can share one scan filter. Callers therefore remove their own entry before they ask to stop;
     * otherwise this check would find it and keep the scan.
     */
    private void stopScan(final BeaconId beacon)
    {
        if(DebugUtils.MINIMAL_LOG)
            Log.i("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "AgentHandler.stopScan(" + beacon + ")");
        if(!agent.isFilterConditionAlive(beacon))
            agent.mWorker.stopScan(beacon);
    }

    /**
     * Handles message 17, posted when a manager is finalized. It drains both reference queues,
     * which hold ManagerRefs whose managers were garbage-collected. Ranging refs stop all ranged
     * regions under that ref, and monitoring refs are removed from the listening list, which stops
     * all monitoring once the list is empty. poll never blocks, so each loop ends as soon as its
     * queue is empty.
     */
    private void sweepManagerOnHandler()
    {
        BeaconLocationManager$Agent$ManagerRef ref;
        do
        {
            ref = (BeaconLocationManager$Agent$ManagerRef)agent.mRangeInfos.mRemovedMgrsRan.poll();
            if(ref == null)
                break;
            agent.stopRangingAll(ref);
        } while(true);
        do
        {
            ref = (BeaconLocationManager$Agent$ManagerRef)agent.mMonitoringMgrs.mRemovedMgrsMon.poll();
            if(ref == null)
                break;
            BeaconLocationManager$Agent.removeListeningManagerOf(agent, ref);
        } while(true);
    }

    /**
     * Handles message 9, one parsed packet from the worker. Monitored regions that the packet
     * moves to Inside get their reserved callbacks first. Pending state requests that the packet
     * satisfies are then answered Inside. Expiry toward Outside is not handled here but in
     * sweepOnHandler.
     */
    private void updateBeaconDataOnHandler(final ParsedBeaconData data)
    {
        final ArrayList<BeaconLocationManager$Agent$MonitorInfo> mons = agent.mMonitorInfos.updateMonitoredRegion(data);
        if(mons != null && !mons.isEmpty())
        {
            for(final Iterator iterator = mons.iterator(); iterator.hasNext();)
            {
                final BeaconLocationManager$Agent$MonitorInfo info = (BeaconLocationManager$Agent$MonitorInfo)iterator.next();
                // MonitorInfo.update only reserves 2 (determined) or 3 (entered), and any other
                // value is skipped without notification. Both cases reach the determined-state
                // call after the switch, so code 3 gives enter and then Inside, and the
                // reservation is then cleared.
                switch(info.mReservedCallback)
                {
                default:
                    continue;

                case 2:
                    break;

                case 3:
                    notifyEntered(info.mRegion);
                    break;
                }
                notifyDeterminedRegionState(info.mRegion, info.mRegionState);
                info.resetReservedCallback();
            }

        }
        // pickupInfos has already removed the matched requests from the pending list, so stopScan
        // below no longer counts them. Their later 3000 ms check finds them Inside and does
        // nothing.
        final ArrayList<BeaconLocationManager$Agent$MonitorInfo> reqs = agent.mReqStateInfos.pickupInfos(data);
        if(reqs != null && !reqs.isEmpty())
        {
            for(final Iterator iterator1 = reqs.iterator(); iterator1.hasNext();)
            {
                final BeaconLocationManager$Agent$MonitorInfo info = (BeaconLocationManager$Agent$MonitorInfo)iterator1.next();
                stopScan(info);
                notifyDeterminedRegionState(info.mRegion, BeaconRegion.RegionState.Inside);
            }

        }
    }

    @Override
    public void handleMessage(final Message msg)
    {
        // Codes follow the agent's constants: 1 start monitor, 3 and 5 stop a monitor or range
        // scan, 4 start range, 6 state request, 7 state check, 9 packet update, 10 and 13 sweep,
        // 14 error, 15 and 16 add or remove a listening manager, 17 sweep collected managers.
        // Unknown codes are ignored.
        switch(msg.what)
        {
        case 17:
            sweepManagerOnHandler();
            return;

        case 15:
            agent.addListeningManager((BeaconLocationManager)msg.obj);
            return;

        case 16:
            BeaconLocationManager$Agent.removeListeningManagerOf(agent, (BeaconLocationManager)msg.obj);
            return;

        case 1:
            startMonitorOnHandler((BeaconLocationManager$Agent$MonitorInfo)msg.obj);
            return;

        case 4:
            startRangeOnHandler((BeaconLocationManager$Agent$RangeInfo)msg.obj);
            return;

        case 3:
        case 5:
            stopScan((BeaconId)msg.obj);
            return;

        case 6:
            reqStateOnHandler((BeaconRegion)msg.obj);
            return;

        case 7:
            checkStateOnHandler((BeaconLocationManager$Agent$MonitorInfo)msg.obj);
            return;

        case 9:
            updateBeaconDataOnHandler((ParsedBeaconData)msg.obj);
            return;

        case 10:
        case 13:
            sweepOnHandler();
            return;

        case 14:
            // arg1 carries the error code set by postResponse. obj is null when the error did not
            // concern one region.
            final BeaconRegion region = msg.obj != null ? (BeaconRegion)msg.obj : null;
            notifyErrorOnHandler(region, msg.arg1);
            return;
        }
    }

    /**
     * Packs errorCode into arg1 and the region into obj, which is how case 14 unpacks them.
     */
    void postResponse(final int response, final BeaconRegion region, final int errorCode)
    {
        final Message msg = obtainMessage(response, errorCode, 0, region);
        sendMessage(msg);
    }

    /**
     * Runs for messages 10 and 13, and directly on the caller's thread when the scan callback's
     * sweep is invoked. It checks every monitored region against the worker's current beacons and
     * rebuilds every ranging result. It then sends exit, enter and determined-state callbacks and
     * the ranging lists. When the worker reports no beacon, it schedules another sweep for the
     * earliest future monitor expiry.
     */
    void sweepOnHandler()
    {
        final long now = SdkConfig.elapsedRealtime();
        final ArrayList<BeaconLocationManager$Agent$MonitorInfo> mons = agent.mMonitorInfos.refresh(now);
        final ArrayList<BeaconLocationManager$Agent$RangeInfo> rans = agent.mRangeInfos.refresh(now);
        long nextTimeout;
        // nextTimeout is the delay until the earliest future monitor expiry, or Long.MAX_VALUE
        // when there is none. Example: now 5000 and mNextExpirationTime 8000 give 3000 ms. An
        // expiry of Long.MAX_VALUE, or a difference that is not positive, gives Long.MAX_VALUE. If
        // mMonitorInfos was empty, refresh returned null without updating mNextExpirationTime, so
        // its previous value is used.
        if(mons == null && rans == null && agent.mMonitorInfos.mNextExpirationTime == 0x7fffffffffffffffL)
            nextTimeout = 0x7fffffffffffffffL;
        else
        if(agent.mMonitorInfos.mNextExpirationTime >= 0x7fffffffffffffffL)
            nextTimeout = 0x7fffffffffffffffL;
        else
        if((nextTimeout = agent.mMonitorInfos.mNextExpirationTime - now) <= 0L)
            nextTimeout = 0x7fffffffffffffffL;
        // A follow-up sweep (message 10) is queued only when hasBeacon(null) is false and the
        // delay is finite.
        if(!agent.mWorker.hasBeacon(null) && nextTimeout < 0x7fffffffffffffffL)
            sendEmptyMessageDelayed(10, nextTimeout);
        if(mons != null)
        {
            if(DebugUtils.MINIMAL_LOG)
                Log.i("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "sweepOnHandler() - updated " + mons.size());
            for(final Iterator iterator = mons.iterator(); iterator.hasNext();)
            {
                final BeaconLocationManager$Agent$MonitorInfo info = (BeaconLocationManager$Agent$MonitorInfo)iterator.next();
                // Codes: 4 is exit followed by determined Outside, 2 is determined only, 3 is
                // enter followed by determined Inside, and 0 means nothing is reserved. Each
                // handled reservation is cleared so it is not sent again.
                switch(info.mReservedCallback)
                {
                default:
                    break;

                case 4:
                    notifyExited(info.mRegion);
                    notifyDeterminedRegionState(info.mRegion, info.mRegionState);
                    info.resetReservedCallback();
                    break;

                case 2:
                    notifyDeterminedRegionState(info.mRegion, info.mRegionState);
                    info.resetReservedCallback();
                    break;

                case 3:
                    notifyEntered(info.mRegion);
                    notifyDeterminedRegionState(info.mRegion, info.mRegionState);
                    info.resetReservedCallback();
                    break;
                }
            }

        }
        if(rans != null)
        {
            if(DebugUtils.MINIMAL_LOG)
                Log.i("BeaconSdk", BeaconLocationManager$Agent.LOG_NAME + "sweepOnHandler() - ranged " + rans.size());
            for(final Iterator iterator1 = rans.iterator(); iterator1.hasNext();)
            {
                final BeaconLocationManager$Agent$RangeInfo info = (BeaconLocationManager$Agent$RangeInfo)iterator1.next();
                // Ranging results go only to the manager that started the range, and only while it
                // is alive and has a listener. Exceptions are caught inside
                // notifyRangeBeaconsInRegion.
                final BeaconLocationManager manager = (BeaconLocationManager)info.mMgrRef.get();
                if(manager != null)
                {
                    final BeaconLocationListener listener = manager.mListener;
                    if(listener != null)
                        manager.notifyRangeBeaconsInRegion(listener, info.mBeacons, info.mRegion);
                }
            }

        }
    }
}
