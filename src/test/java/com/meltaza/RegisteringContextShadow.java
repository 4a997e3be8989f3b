package com.meltaza;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The host's part: on a device a receiver that a screen registers is handed that screen in
 * onReceive (the screens' exit receivers cast it to Activity); Robolectric hands it the sender's
 * bare context, and its screens share one base context. A receiver that is an inner class of a
 * screen gets its screen here. Registered for every run in robolectric.properties.
 */
@Implements(BroadcastReceiver.class)
public class RegisteringContextShadow extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (Class<?> c = real.getClass(); c != null && !(context instanceof Activity); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isSynthetic() && Activity.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        context = (Context) f.get(real);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        super.onReceive(context, intent, abort);
    }
}
