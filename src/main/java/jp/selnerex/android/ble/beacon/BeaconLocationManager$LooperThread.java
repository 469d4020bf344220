/*
 * Starts a thread that runs an Android Looper and hands that looper to the creating thread within
 * a timeout. The looper is published under the thread's lock with notifyAll. After one timed wait,
 * waitLooper returns null if the looper was not ready or the wait was interrupted.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Looper;

final class BeaconLocationManager$LooperThread extends Thread
{

    private static final String LOG_NAME = BeaconLocationManager$LooperThread.class.getSimpleName() + ".";
    private Looper mLooper;

    static Looper createLooper(final long timeout)
    {
        final BeaconLocationManager$LooperThread looper = new BeaconLocationManager$LooperThread();
        looper.start();
        Thread.yield();
        return looper.waitLooper(timeout);
    }

    private synchronized Looper waitLooper(final long timeout)
    {
        if(mLooper == null)
            try
            {
                wait(timeout);
            }
            catch(final InterruptedException interruptedexception) { }
        return mLooper;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        synchronized(this)
        {
            mLooper = Looper.myLooper();
            notifyAll();
        }
        // loop() does not return while the looper runs, so the thread stays alive to serve the
        // agent's handler.
        Looper.loop();
    }

    private BeaconLocationManager$LooperThread()
    {
    }
}
