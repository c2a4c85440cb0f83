package com.ralberex.mobile.data;

import android.app.IntentService;
import android.content.Intent;

/**
 * A started service that sends the requests it is handed in its intent (extras "request1" and
 * "request2", in that order) and forgets the answers.
 */
public class BBcomFireAndForgetApiService extends IntentService {

    public BBcomFireAndForgetApiService() {
        super("BBcomFireAndForgetApiService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        for (String extra : new String[]{"request1", "request2"}) {
            Object request = intent.getSerializableExtra(extra);
            if (request instanceof BBComAPIRequest) {
                BBcomApiService.send(this, (BBComAPIRequest) request);
            }
        }
    }
}
