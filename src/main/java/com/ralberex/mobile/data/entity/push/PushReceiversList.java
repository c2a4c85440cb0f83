/*
 * Wraps a list of push receivers; the field is typed as ArrayList, so the setter accepts only that
 * class, not any List.
 */
package com.ralberex.mobile.data.entity.push;

import java.util.ArrayList;

public class PushReceiversList {

    private ArrayList<PushReceiver> pushReceiverList;

    public PushReceiversList() {
    }

    public ArrayList<PushReceiver> getPushReceiverList() {
        return pushReceiverList;
    }

    public void setPushReceiverList(ArrayList<PushReceiver> pushReceiverList) {
        this.pushReceiverList = pushReceiverList;
    }
}
