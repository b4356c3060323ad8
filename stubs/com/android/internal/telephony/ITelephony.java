package com.android.internal.telephony;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The phone service's binder interface of the Android releases that the dual-SIM dial modes were written for
 * (hidden platform API; no artifact serves this shape). unnamed.TelephonyStub is its Stub and unnamed.TelephonyProxy
 * its proxy; the methods follow TelephonyStub's transaction codes.
 */
public interface ITelephony extends IInterface {
    void dial(String value) throws RemoteException;

    void call(String value) throws RemoteException;

    boolean showCallScreen() throws RemoteException;

    boolean showCallScreenWithDialpad(boolean on) throws RemoteException;

    boolean endCall() throws RemoteException;

    void answerRingingCall() throws RemoteException;

    void silenceRinger() throws RemoteException;

    boolean isOffhook() throws RemoteException;

    boolean isRinging() throws RemoteException;

    boolean isIdle() throws RemoteException;

    boolean isRadioOn() throws RemoteException;

    boolean isSimPinEnabled() throws RemoteException;

    void cancelMissedCallsNotification() throws RemoteException;

    boolean supplyPin(String value) throws RemoteException;

    boolean handlePinMmi(String value) throws RemoteException;

    void toggleRadioOnOff() throws RemoteException;

    boolean setRadio(boolean on) throws RemoteException;

    void updateServiceLocation() throws RemoteException;

    void enableLocationUpdates() throws RemoteException;

    void disableLocationUpdates() throws RemoteException;

    int enableApnType(String value) throws RemoteException;

    int disableApnType(String value) throws RemoteException;

    boolean enableDataConnectivity() throws RemoteException;

    boolean disableDataConnectivity() throws RemoteException;

    boolean isDataConnectivityPossible() throws RemoteException;

    Bundle getCellLocation() throws RemoteException;

    int getCallState() throws RemoteException;

    int getDataActivity() throws RemoteException;

    int getDataState() throws RemoteException;

    int getActivePhoneType() throws RemoteException;

    int getCdmaEriIconIndex() throws RemoteException;

    int getCdmaEriIconMode() throws RemoteException;

    String getCdmaEriText() throws RemoteException;

    boolean getCdmaNeedsProvisioning() throws RemoteException;

    int getVoiceMessageCount() throws RemoteException;

    int getNetworkType() throws RemoteException;

    boolean hasIccCard() throws RemoteException;

    /** Binder side of the interface; asInterface turns a service binder into an ITelephony. */
    abstract class Stub extends unnamed.TelephonyStub {
    }
}
