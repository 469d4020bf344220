/*
 * Fetches one device location asynchronously and reports it, or a timeout error, to a
 * LocationlNotifierCallback. getLocation takes the LocationManager from NCMB.applicationContext
 * and runs a LocationTask. Its onPreExecute registers the listener on the best enabled provider,
 * doInBackground blocks on the shared ConditionVariable, and the listener opens it when a location
 * arrives. setLocationCondition supplies the timeout and criteria the task reads.
 */
package com.calralix.cloud.mb;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;

class LocationNotifier {
    
    static class LocationTask extends AsyncTask<Void, Void, Boolean> {
        
        final LocationNotifier notifier;
        
        LocationTask(LocationNotifier notifier) {
            this.notifier = notifier;
        }
        
        @Override
        protected Boolean doInBackground(Void... params) {
            // Waits up to timeout milliseconds for the listener to open the condition; false means
            // no location arrived in time.
            return notifier.condition.block(notifier.timeout);
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Runs on the UI thread after the wait, stopping updates whether the fetch succeeded
            // or timed out.
            notifier.locationManager.removeUpdates(notifier.listener);
            if (!isSuccess) {
                // On timeout the error is kept on the notifier and the callback receives a null
                // point.
                notifier.ncmbError = new NCMBException("", "location fetch timed out");
                notifier.callback.done(null, notifier.ncmbError);
            }
        }
        
        @Override
        protected void onPreExecute() {
            // Closing first makes the later block wait for a new location instead of passing a
            // condition left open earlier.
            notifier.condition.close();
            String provider = notifier.locationManager.getBestProvider(notifier.criteria, 
                    true);
            // With no enabled provider, nothing is requested and only the timeout path can report.
            if (provider != null) {
                notifier.locationManager.requestLocationUpdates(provider, 0, 0, notifier.listener);
            }
            
        }
        
    }
    
    static abstract class LocationlNotifierCallback {
        abstract void done(NCMBGeoPoint point, NCMBException ncmbError);

    };
    
    LocationlNotifierCallback callback;
    LocationManager locationManager;
    long timeout = 0;
    Criteria criteria = null;
    NCMBException ncmbError = null;
    
    ConditionVariable condition = new ConditionVariable();
    
    LocationNotifier(LocationlNotifierCallback callback) {
        this.callback = callback;
    }
    
    public void getLocation() {
        locationManager = (LocationManager) NCMB.applicationContext
                .getSystemService(Context.LOCATION_SERVICE);
        new LocationTask(this).execute();
    }

    void setLocationCondition(long timeout, Criteria criteria) {
        this.timeout = timeout;
        this.criteria = criteria;
    }

    LocationListener listener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            NCMBGeoPoint point = null;
            if (location != null) {
                point = new NCMBGeoPoint(location.getLatitude(), location.getLongitude());
                point.setLatitude(location.getLatitude());
                point.setLongitude(location.getLongitude());
            }
            // Opening releases the waiting task; done then gets ncmbError, which stays set after
            // an earlier timeout on this notifier.
            condition.open();
            callback.done(point, ncmbError);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {            
        }

        @Override
        public void onProviderEnabled(String provider) {            
        }

        @Override
        public void onProviderDisabled(String provider) {            
        }
    };


}
