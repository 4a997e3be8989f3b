package com.meltaza.base;

import com.meltaza.TestSupport;
import com.meltaza.app.MMBApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored login state outlives a restart of the app, and logging out clears it for good. */
public class SystemInfoTest extends TestSupport {

    private SystemInfo afterRestart() throws Exception {
        freshApp();
        return SystemInfo.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLoginIsKeptAcrossARestartAndClearedByLoggingOut() throws Exception {
        logIn("1001");
        SystemInfo info = afterRestart();
        assertTrue(info.isLogin());
        assertEquals("13800000001", info.getPhone());

        MMBApplication.getInstance().clearLoginInfo();
        info = afterRestart();
        assertFalse(info.isLogin());
        assertEquals("", info.getToken());
        assertEquals("", info.getPhone());
        assertEquals("", info.getUserPic());
    }
}
