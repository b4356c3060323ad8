/*
 * Runnable that, when run, passes the stored ECPApplication first to StatAgent.init with a second
 * argument of 0 and then to StatAgent.installHandler, always in that order.
 */
package com.quavivex.android.ecp.ui;

import com.a.a.reporting.StatAgent;

final class ApplicationStartupTask implements Runnable
{
    
    private ECPApplication application;
    
    ApplicationStartupTask(ECPApplication application)
    {
        this.application = application;
    }
    
    @Override
    public final void run()
    {
        StatAgent.init(application, 0);
        StatAgent.installHandler(application);
    }
}
