/*
 * Base activity that runs the GDPR consent check on every create and handles the result of that
 * screen.
 */
package com.ralberex.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ralberex.eugdpr.GDPRActivity;
import com.ralberex.mobile.BBcomApplication;

public class BodySpaceBaseActivity extends AppCompatActivity {
    private static final int GDPR_REQUEST_CODE = 6094;

    protected boolean didStartGDPR = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("gdpr", "BodySpaceBaseActivity - onCreate");
        // Records whether the GDPR screen was actually started, so subclasses can read it.
        didStartGDPR = GDPRActivity.Companion.start(this, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("gdpr", "BodySpaceBaseActivity - onActivityResult");
        // OK tells the application about the change and recreates this activity. Any other result
        // closes it. Other request codes go to the superclass.
        if (requestCode == GDPR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                BBcomApplication.onGDPRChanged(this);
                recreate();
            } else
                finish();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
