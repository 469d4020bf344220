/*
 * Downloads one URL into app-private storage on an AsyncTask worker thread and reports the outcome
 * on the UI thread. The constructor casts the Context to DownloadCallback, so the context must
 * implement it or construction throws ClassCastException. doInBackground fetches and saves the
 * file, then onPostExecute passes the {url, flag} array to onResult. The file is named
 * AppUtils.toCacheKey(url), the same key DrawableUtils.loadDrawable uses to read cached images.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask {
     Context context ;
     DownloadCallback callback;
     String url; 
     public DownloadTask(Context context,String url) {
    	 this.context = context;
    	 this.url = url;
    	 callback = (DownloadCallback) context;
     }
     
     public String[] downloadFile(String url) {
    	 DefaultHttpClient client = new DefaultHttpClient();
		 HttpGet httpGet = new HttpGet(url);
		 // The flag stays "0" unless the whole body is written; a non-200 status, a missing entity
		 // or any exception leaves it at "0".
		 String[] response = {url,"0"};
		try {
			HttpResponse execute = client.execute(httpGet);
			int  respCode = execute.getStatusLine().getStatusCode();
			if(respCode==200){
				HttpEntity entity = execute.getEntity();			
				if (entity != null) {         
	                InputStream instream = null;
	                try {
	                	byte[] tmp = new byte[4096];
	                    instream = entity.getContent();

	    			    // MODE_PRIVATE replaces any earlier file with the same cache key.
	    			    FileOutputStream fileOutputStream = context.openFileOutput(AppUtils.toCacheKey(url), Context.MODE_PRIVATE);
	    			    BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream, 4096);
	    			    
	    			    int l;	    			    
	    			    while ((l = instream.read(tmp, 0, 4096)) != -1) {
	                            bos.write(tmp, 0, l);
	                    }
	    			    
	    			    bos.flush();
	    			    bos.close();
	    			    // Success is marked only after the buffer is flushed and closed, so "1"
	    			    // means the file on disk is complete.
	    			    response[1] = "1";
	                    
	                } finally {
	                    if (instream != null) instream.close(); 
	                    entity.consumeContent();  
	                }
	            }			
			}			
		} catch (Exception e) { 		
			// Failures are swallowed after aborting the request; the caller sees them only as the
			// "0" flag.
			httpGet.abort();
		} 
		
		return response;
     }

     protected String[] downloadInBackground(String... urls) {

         // The varargs are ignored; the URL given to the constructor is always the one downloaded.
         return downloadFile(url);
     }
     
     protected void deliverResult(String[] result) {
         callback.onResult(result);
     }
	@Override
	protected Object doInBackground(Object[] params) {
		return downloadInBackground(url);
	}

	@Override
	protected void onPostExecute(Object result) {
		// onPostExecute runs on the UI thread, so onResult may update views directly.
		deliverResult((String[])result);
	}
     
}
