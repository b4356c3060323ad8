/*
 * Client-side Binder proxy for RemoteService. Each method writes the interface token and its
 * arguments into a pooled Parcel, then makes a synchronous transact call with that method's code
 * from RemoteServiceStub. It rethrows any exception the remote side reported and reads the result.
 * Both parcels are recycled in finally, even when the call fails. Argument order and codes must
 * match what the stub's onTransact reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tgx.tina.android.ipc.framework.RemoteService;

final class RemoteServiceProxy implements RemoteService {
	/**
	 * The Binder every call is sent to, as passed in by RemoteServiceStub.asInterface.
	 */
	private IBinder remote;

	RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Must equal the stub's DESCRIPTOR, or enforceInterface on the other side rejects the call.
	 */
	private static String getDescriptor() {
		return "com.tgx.tina.android.ipc.framework.RemoteService";
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void bindOthers(String param) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			_data.writeString(param);
			// Flag 0 makes the call block until the reply parcel is filled.
			remote.transact(RemoteServiceStub.TRANSACTION_BIND_OTHERS, _data, _reply, 0);
			// readException throws here if the remote implementation reported an exception, so
			// results are read only after success.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void login(String param, String channel, String token)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			_data.writeString(param);
			// Three strings go in the order param, channel, token, matching the stub's reads.
			_data.writeString(channel);
			_data.writeString(token);
			remote.transact(RemoteServiceStub.TRANSACTION_LOGIN, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean onNoAction(String param) throws RemoteException {
		boolean _result;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			_data.writeString(param);
			remote.transact(RemoteServiceStub.TRANSACTION_ON_NO_ACTION, _data, _reply, 0);
			_reply.readException();
			// The stub writes 1 for true and 0 for false; any nonzero int is read as true.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void register(String param, String token) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			// param goes before token, the order the stub reads them for TRANSACTION_REGISTER.
			_data.writeString(param);
			_data.writeString(token);
			remote.transact(RemoteServiceStub.TRANSACTION_REGISTER, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public String remoteClazz() throws RemoteException {
		String _result;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			// No arguments follow the token; the reply carries one string.
			remote.transact(RemoteServiceStub.TRANSACTION_REMOTE_CLAZZ, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int remotePID() throws RemoteException {
		int _result;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			remote.transact(RemoteServiceStub.TRANSACTION_REMOTE_PID, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String sActionStr(String param) throws RemoteException {
		String _result;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(getDescriptor());
			_data.writeString(param);
			remote.transact(RemoteServiceStub.TRANSACTION_S_ACTION_STR, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
