/*
 * Creates the connection manager; DefaultManagerFactory returns ConnectionManager2.
 */
package com.quavivex.android.ecp.com.transport;

public interface ManagerFactory {

    ConnectionManager createManager();
}
