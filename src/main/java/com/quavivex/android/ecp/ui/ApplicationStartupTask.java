package com.quavivex.android.ecp.ui;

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
        com.a.a.a.h.a(application, 0);
        com.a.a.a.h.a(application);
    }
}
