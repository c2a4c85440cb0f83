// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. Only the
// members the app calls: holds the callback a screen registers for logins; the stand-in login answers through it
// directly, so no activity result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** The manager made by Factory.create(). */
    final class Impl implements CallbackManager {
        private FacebookCallback<?> callback;

        Impl() {
        }

        public void setCallback(FacebookCallback<?> callback) {
            this.callback = callback;
        }

        public FacebookCallback<?> getCallback() {
            return callback;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
