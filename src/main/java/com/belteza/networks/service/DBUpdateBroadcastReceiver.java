/*
 * Receives broadcasts, and onReceive returns at once without reading the context or intent.
 */
package com.belteza.networks.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DBUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
