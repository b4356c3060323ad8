/*
 * Server-side Binder for ITelephony: a subclass implements the telephony methods, and onTransact
 * unmarshals each incoming call by transaction code, invokes the matching method and writes its
 * result back. Clients obtain an ITelephony from an IBinder through asInterface, which returns the
 * local object in the same process or wraps a remote binder in TelephonyProxy. Transaction codes
 * are consecutive offsets from FIRST_CALL_TRANSACTION, and the descriptor string must match on
 * both sides because enforceInterface checks it on every call. Booleans travel as ints, and every
 * reply starts with the no-exception marker before any result.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.android.internal.telephony.ITelephony;

public abstract class TelephonyStub extends Binder implements ITelephony {
    /**
     * Must equal the descriptor the caller writes as its interface token, otherwise
     * enforceInterface throws SecurityException and the call fails.
     */
    private static final String INTERFACE_DESCRIPTOR = "com.android.internal.telephony.ITelephony";
    /**
     * Codes are positional: each value must match the one the caller uses for the same method, so
     * inserting or reordering an entry shifts every code after it and routes calls to the wrong
     * method. Example: endCall is FIRST_CALL_TRANSACTION + 4, which is 5 since
     * FIRST_CALL_TRANSACTION is 1.
     */
    static final int TRANSACTION_dial = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_call = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_showCallScreen = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_showCallScreenWithDialpad = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_endCall = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_answerRingingCall = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_silenceRinger = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_isOffhook = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_isRinging = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_isIdle = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_isRadioOn = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_isSimPinEnabled = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_cancelMissedCallsNotification = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_supplyPin = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_handlePinMmi = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_toggleRadioOnOff = (IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_setRadio = (IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_updateServiceLocation = (IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_enableLocationUpdates = (IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_disableLocationUpdates = (IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_enableApnType = (IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_disableApnType = (IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_enableDataConnectivity = (IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_disableDataConnectivity = (IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_isDataConnectivityPossible = (IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_getCellLocation = (IBinder.FIRST_CALL_TRANSACTION + 25);

    /**
     * getCallState continues the sequence at offset 26, directly after getCellLocation at 25, so
     * no code is skipped.
     */
    static final int TRANSACTION_getCallState = (IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_getDataActivity = (IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_getDataState = (IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_getActivePhoneType = (IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_getCdmaEriIconIndex = (IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_getCdmaEriIconMode = (IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getCdmaEriText = (IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_getCdmaNeedsProvisioning = (IBinder.FIRST_CALL_TRANSACTION + 33);

    /**
     * Offsets 34 to 36 close the table; hasIccCard at 36 is the highest method code handled here,
     * and larger codes fall through to Binder.onTransact.
     */
    static final int TRANSACTION_getVoiceMessageCount = (IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_getNetworkType = (IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_hasIccCard = (IBinder.FIRST_CALL_TRANSACTION + 36);

    public TelephonyStub() {
        // Registers this object under the descriptor so queryLocalInterface on this binder returns
        // it, which lets asInterface skip the proxy for callers in the same process.
        attachInterface(this, INTERFACE_DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an ITelephony interface,
     * generating a proxy if needed.
     */
    public static ITelephony asInterface(IBinder obj) {
        // A null binder yields null, so callers must check the result before use.
        if (obj == null) {
            return null;
        }
        // Returns this interface only when the binder lives in this process and was attached under
        // the same descriptor; for a remote binder it returns null.
        IInterface iin = obj.queryLocalInterface(INTERFACE_DESCRIPTOR);
        if (iin != null && iin instanceof ITelephony) {
            return (ITelephony) iin;
        }
        // Remote binder: calls are wrapped in TelephonyProxy, and the arguments it writes have to
        // follow the order in which onTransact reads them.
        return new TelephonyProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder handed to other processes.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case checks the interface token, reads arguments in the order the caller wrote
        // them, calls the abstract method, then writes the no-exception marker followed by any
        // result; a caller reading the reply expects that same order. Exceptions thrown by an
        // implementation are not caught here and are left to the Binder framework.
        switch (code) {
            // The descriptor query is answered with the descriptor alone and no token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(INTERFACE_DESCRIPTOR);
                return true;
            }

            case TRANSACTION_dial: {
                // Throws SecurityException when the token is missing or names another interface,
                // before any argument is read, so a mismatched caller never reaches dial.
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // number may be null if the caller wrote a null string; it is passed on unchecked.
                String number = data.readString();
                dial(number);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_call: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String number = data.readString();
                // call reads the number the same way as dial; the two cases differ only in the
                // method invoked.
                call(number);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_showCallScreen: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = showCallScreen();
                reply.writeNoException();
                // true is written as 1 and false as 0.
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_showCallScreenWithDialpad: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // Any non-zero int decodes as true, so 2 or -1 both request the dialpad.
                boolean showDialpad = (0 != data.readInt());
                boolean result = showCallScreenWithDialpad(showDialpad);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_endCall: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = endCall();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_answerRingingCall: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // Methods with no result still write the no-exception marker, so the caller reads
                // the reply header the same way as for every other call.
                answerRingingCall();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_silenceRinger: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                silenceRinger();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_isOffhook: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isOffhook();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isRinging: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isRinging();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isIdle: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isIdle();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isRadioOn: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isRadioOn();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isSimPinEnabled: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isSimPinEnabled();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_cancelMissedCallsNotification: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                cancelMissedCallsNotification();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_supplyPin: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String pin = data.readString();
                boolean result = supplyPin(pin);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_handlePinMmi: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String dialString = data.readString();
                boolean result = handlePinMmi(dialString);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_toggleRadioOnOff: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // toggleRadioOnOff takes no argument and returns nothing, so the reply carries
                // only the marker.
                toggleRadioOnOff();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setRadio: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // Decoded like showDialpad: 0 means off, any other value on.
                boolean turnOn = (0 != data.readInt());
                boolean result = setRadio(turnOn);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_updateServiceLocation: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                updateServiceLocation();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_enableLocationUpdates: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                enableLocationUpdates();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_disableLocationUpdates: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                disableLocationUpdates();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_enableApnType: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String type = data.readString();
                // The int result is written unchanged; its meaning is left to the implementing
                // class.
                int result = enableApnType(type);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_disableApnType: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String type = data.readString();
                int result = disableApnType(type);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_enableDataConnectivity: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = enableDataConnectivity();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_disableDataConnectivity: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = disableDataConnectivity();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isDataConnectivityPossible: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = isDataConnectivityPossible();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_getCellLocation: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // Nullable Parcelable result: a leading 1 signals that a Bundle follows and 0 that
                // the value was null, so the reader must check that flag before unparcelling
                // anything.
                Bundle extras = getCellLocation();
                reply.writeNoException();
                if (extras != null) {
                    reply.writeInt(1);
                    // The flag tells the Bundle's writeToParcel that it is being written as a
                    // return value.
                    extras.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getCallState: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                // getCallState and the other int getters below write their value as a single int
                // after the marker.
                int result = getCallState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_getDataActivity: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getDataActivity();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getDataState: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getDataState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getActivePhoneType: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getActivePhoneType();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getCdmaEriIconIndex: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getCdmaEriIconIndex();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getCdmaEriIconMode: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getCdmaEriIconMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }

            case TRANSACTION_getCdmaEriText: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                String result = getCdmaEriText();
                reply.writeNoException();
                // writeString accepts null, so a null text reaches the caller as null rather than
                // as an empty string.
                reply.writeString(result);
                return true;
            }
            case TRANSACTION_getCdmaNeedsProvisioning: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = getCdmaNeedsProvisioning();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_getVoiceMessageCount: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getVoiceMessageCount();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_getNetworkType: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                int result = getNetworkType();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_hasIccCard: {
                data.enforceInterface(INTERFACE_DESCRIPTOR);
                boolean result = hasIccCard();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
        }
        // Codes not handled above go to Binder.onTransact, which handles only the framework's own
        // codes and otherwise returns false.
        return super.onTransact(code, data, reply, flags);
    }
}
