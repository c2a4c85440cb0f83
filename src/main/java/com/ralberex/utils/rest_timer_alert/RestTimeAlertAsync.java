/*
 * Plays a Ringtone on a background thread and polls every 50 ms until playback ends, stopping it
 * early if the task is cancelled.
 */
package com.ralberex.utils.rest_timer_alert;

import android.media.Ringtone;
import android.os.AsyncTask;
import android.os.SystemClock;

public class RestTimeAlertAsync extends AsyncTask<Ringtone, Void, Void> {
	
	private Ringtone r;

	@Override
	protected Void doInBackground(Ringtone... params) {
		
		r = null;
		if(params != null && params.length > 0)
			r = params[0];
		
		if(r != null)
		{
			r.play();
			
			while(r.isPlaying())
			{
				if(isCancelled())
				{
					r.stop();
					return null;
				}
				SystemClock.sleep(50);
			}	
		}	
		
		return null;
	}

}
