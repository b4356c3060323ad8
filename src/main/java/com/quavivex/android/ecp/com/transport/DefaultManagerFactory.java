/*
 * Supplies ConnectionManager2 instances, each with its own Porter thread, as the default manager.
 */
package com.quavivex.android.ecp.com.transport;

public final class DefaultManagerFactory
    implements ManagerFactory
{
    @Override
    public final ConnectionManager createManager()
    {
        return new ConnectionManager2();
    }
}
