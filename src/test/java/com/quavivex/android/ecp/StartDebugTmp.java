package com.quavivex.android.ecp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartDebugTmp {
    static Object f(Object o, Class<?> c, String n) throws Exception {
        java.lang.reflect.Field fl = c.getDeclaredField(n); fl.setAccessible(true); return fl.get(o);
    }
    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.app.Application app = RuntimeEnvironment.getApplication();
        KernelService s = Robolectric.buildService(KernelService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KernelService.class), s.onBind(new Intent()));
        System.out.println("svcname " + ((EcpApp) app).getServiceName() + " action " + ((EcpApp) app).getActionName());
        MainFrontActivity a = Robolectric.buildActivity(MainFrontActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        unnamed.BaseServiceHandler h = ((EcpApp) app).getChannelStateHandler();
        Class<?> bs = com.tgx.tina.android.ipc.framework.BaseService.class;
        for (int j = 0; j < 20; j++) {
            System.out.println("t" + j + " ready=" + h.isReady() + " bAction=" + f(s, bs, "broadcastAction") + " pq=" + f(s, bs, "pendingQueue") + " sending=" + f(s, bs, "sending") + " worker alive=" + s.taskExecutor.worker.isAlive() + " cpending=" + f(h, unnamed.BaseServiceHandler.class, "pending"));
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        System.out.println("broadcasts " + shadowOf(app).getBroadcastIntents());
        System.out.println("next " + shadowOf(app).getNextStartedActivity());
    }
}
