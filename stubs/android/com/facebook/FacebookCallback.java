// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. Only the
// members the app calls: how a login tells its outcome.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
