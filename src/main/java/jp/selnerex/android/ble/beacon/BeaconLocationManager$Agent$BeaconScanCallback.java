/*
 * Receives events from the scan worker and passes them to the agent's handler. Errors become
 * message 14, a display event becomes message 13 when any region is monitored, and each parsed
 * packet becomes message 9. sweep() is the exception: it runs the handler's sweep on the calling
 * thread instead of posting a message.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Message;
import android.util.Log;

class BeaconLocationManager$Agent$BeaconScanCallback
        implements IScanCallback
{

    final BeaconLocationManager$Agent agent;
    private final String LOG_NAME = BeaconLocationManager$Agent$BeaconScanCallback.class.getSimpleName() + ".";

    @Override
    public void notifyError(BeaconRegion region, int errorCode)
    {
        agent.mHandler.postResponse(14, region, errorCode);
    }

    @Override
    public void notifyOnDisplay()
    {
        if(DebugUtils.MINIMAL_LOG)
            Log.i("BeaconSdk", LOG_NAME + "notifyOnDisplay()");
        if(!agent.mMonitorInfos.isEmpty())
            agent.mHandler.sendEmptyMessage(13);
    }

    @Override
    public void sweep()
    {
        agent.mHandler.sweepOnHandler();
    }

    @Override
    public void update(final ParsedBeaconData packet)
    {
        final Message msg = agent.mHandler.obtainMessage(9, packet);
        agent.mHandler.sendMessage(msg);
    }

    BeaconLocationManager$Agent$BeaconScanCallback(final BeaconLocationManager$Agent agent)
    {
        this.agent = agent;
    }
}
