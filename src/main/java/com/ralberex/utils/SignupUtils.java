/*
 * Process-wide singleton that keeps one boolean, whether signup has started, in its own
 * SharedPreferences file. The first getInstance call's context opens the file and a single editor,
 * which all later calls reuse. Both setters write with commit, so the value is on disk before they
 * return.
 */
package com.ralberex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SignupUtils {

    public static final String SIGNUP_STARTED = "signupStarted";
    private static SignupUtils inatance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private SignupUtils(Context context){
        prefs = context.getSharedPreferences("com.ralberex.SignupPref",context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    /**
     * Not synchronized; contexts passed after the first call are ignored.
     */
    public static SignupUtils getInstance(Context context) {
        if(inatance == null){
           inatance = new SignupUtils(context);
        }
        return inatance;
    }

    public void signupStarted(){
        editor.putBoolean(SIGNUP_STARTED,true);
        editor.commit();
    }

    public void signupQuited(){
        editor.putBoolean(SIGNUP_STARTED,false);
        editor.commit();
    }

    public boolean isSugnupStarted(){
       return prefs.getBoolean(SIGNUP_STARTED,false);
    }

}
