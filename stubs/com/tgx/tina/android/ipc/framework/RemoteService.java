package com.tgx.tina.android.ipc.framework;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the IPC framework's remote service interface (no registry serves the framework).
 * The tree's own RemoteServiceStub and RemoteServiceProxy marshal these calls.
 * register: a client announces its package and the action it receives results on.
 * sActionStr: the action a client sends its commands to.
 */
public interface RemoteService extends IInterface {

	void register(String param, String token) throws RemoteException;

	void login(String param, String channel, String token) throws RemoteException;

	void bindOthers(String param) throws RemoteException;

	String sActionStr(String param) throws RemoteException;

	boolean onNoAction(String param) throws RemoteException;

	int remotePID() throws RemoteException;

	String remoteClazz() throws RemoteException;
}
