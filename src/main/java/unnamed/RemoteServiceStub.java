/*
 * Server-side Binder base for RemoteService, whose methods a subclass supplies. onTransact decodes
 * each incoming code and checks the interface token. It reads the arguments in the order
 * RemoteServiceProxy wrote them and calls the method. It then writes a no-exception marker
 * followed by any result. asInterface picks the local object or a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tgx.tina.android.ipc.framework.RemoteService;

public abstract class RemoteServiceStub extends Binder implements
		RemoteService {
	private static final String DESCRIPTOR = "com.tgx.tina.android.ipc.framework.RemoteService";

	public RemoteServiceStub() {
		// Registering this object under DESCRIPTOR lets queryLocalInterface find it within the
		// same process.
		attachInterface(this, DESCRIPTOR);
	}

	public static RemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// In the same process the local object is returned and calls skip parceling; otherwise
		// calls go through a proxy over the Binder.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof RemoteService) {
			return (RemoteService) iin;
		} else {
			return new RemoteServiceProxy(obj);
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Codes run upward from FIRST_CALL_TRANSACTION by one per method and are shared with the
	 * proxy; for example, TRANSACTION_ON_NO_ACTION is FIRST_CALL_TRANSACTION + 4.
	 */
	static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;


	static final int TRANSACTION_LOGIN = TRANSACTION_REGISTER + 1;


	static final int TRANSACTION_BIND_OTHERS = TRANSACTION_REGISTER + 2;

	static final int TRANSACTION_S_ACTION_STR = TRANSACTION_REGISTER + 3;
	static final int TRANSACTION_ON_NO_ACTION = TRANSACTION_REGISTER + 4;
	static final int TRANSACTION_REMOTE_PID = TRANSACTION_REGISTER + 5;

	static final int TRANSACTION_REMOTE_CLAZZ = TRANSACTION_REGISTER + 6;

	@Override
	public boolean onTransact(final int code, final Parcel data,
			final Parcel reply, final int flags)
			throws android.os.RemoteException {
		boolean result = true;
		switch (code) {
		case INTERFACE_TRANSACTION:
			// Answers a descriptor query with the interface name, without enforcing a token.
			reply.writeString(DESCRIPTOR);
			break;
		case TRANSACTION_REGISTER: {
			data.enforceInterface(DESCRIPTOR);
			final java.lang.String _arg0 = data.readString();
			final java.lang.String _arg1 = data.readString();
			this.register(_arg0, _arg1);
			reply.writeNoException();
			break;
		}

		case TRANSACTION_LOGIN: {
			data.enforceInterface(DESCRIPTOR);
			final java.lang.String _arg0 = data.readString();
			final java.lang.String _arg1 = data.readString();
			final java.lang.String _arg2 = data.readString();
			this.login(_arg0, _arg1, _arg2);
			reply.writeNoException();
			break;
		}

		case TRANSACTION_BIND_OTHERS: {
			data.enforceInterface(DESCRIPTOR);
			final java.lang.String _arg0 = data.readString();
			this.bindOthers(_arg0);
			reply.writeNoException();
			break;
		}

		case TRANSACTION_S_ACTION_STR: {
			data.enforceInterface(DESCRIPTOR);
			final java.lang.String _arg0 = data.readString();
			final java.lang.String _result = this.sActionStr(_arg0);
			reply.writeNoException();
			reply.writeString(_result);
			break;
		}
		case TRANSACTION_ON_NO_ACTION: {
			data.enforceInterface(DESCRIPTOR);
			final boolean _arg0 = onNoAction(data.readString());
			reply.writeNoException();
			// Booleans travel as an int, 1 or 0.
			reply.writeInt(_arg0 ? 1 : 0);
			break;
		}
		case TRANSACTION_REMOTE_PID: {
			data.enforceInterface(DESCRIPTOR);
			final int _result = remotePID();
			reply.writeNoException();
			reply.writeInt(_result);
			break;
		}
		case TRANSACTION_REMOTE_CLAZZ: {
			data.enforceInterface(DESCRIPTOR);
			final java.lang.String _result = remoteClazz();
			reply.writeNoException();
			reply.writeString(_result);
			break;
		}
		default: {
			// Unknown codes fall through to Binder's default handling, and its return value is
			// passed back.
			result = super.onTransact(code, data, reply, flags);
		}
		}
		return result;
	}
}
