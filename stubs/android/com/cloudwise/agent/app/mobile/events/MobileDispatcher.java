// Stand-in for com.cloudwise.agent.app.mobile.events.MobileDispatcher of the Cloudwise mobile
// monitoring agent, which no registry serves. The app calls it from listeners and activity
// life-cycle methods; the stand-in records nothing.
package com.cloudwise.agent.app.mobile.events;

import android.app.Activity;

import java.util.List;

public final class MobileDispatcher {
    private MobileDispatcher() {
    }

    /** Called at the start of a listener method with its arguments; does nothing. */
    public static void monitorListener(List<Object> args, String className, String methodName, String signature) {
    }

    /** Called at the start of an activity life-cycle method; does nothing. */
    public static void enterActivityLifeCycleMethod(Activity activity) {
    }

    /** Called at the end of an activity life-cycle method; does nothing. */
    public static void insertActivityLifeCycleMethod(Activity activity, boolean flag, String methodName) {
    }
}
