/*
 * One-shot thread that polls once a second until more than refreshDelay ms have passed since
 * ContactStateManager.lastUpdateTime. It then sets pending, sends one notification, zeroes
 * changeCount and exits. A newer lastUpdateTime keeps it waiting, and an interrupt is printed
 * while polling continues.
 */
package com.quavivex.android.ecp.ui;

final class IdleCheckThread extends Thread
{
    
    @Override
    public final void run()
    {
        for (;;)
        {
            if ((System.currentTimeMillis() - ContactStateManager.lastUpdateTime) <= ContactStateManager.refreshDelay)
            {
                try
                {
                    sleep(1000L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                ContactStateManager.pending = true;
                // A count of 2 or more uses notifyChangeAll; 0 or 1 uses broadcastStateChange.
                if (ContactStateManager.changeCount > 1)
                {
                    ContactStateManager.notifyChangeAll();
                }
                else
                {
                    ContactStateManager.broadcastStateChange();
                }
                
                ContactStateManager.changeCount = 0;
                return;
            }
            
        }
    }
}
