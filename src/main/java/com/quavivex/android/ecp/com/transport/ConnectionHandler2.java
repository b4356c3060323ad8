/*
 * Callbacks Porter makes on its own thread: handleRead for readable UDP keys, handleSelection for
 * TCP connect events, flush on each loop pass, and onError for failures.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.PacketErrorException;
import com.quavivex.android.ecp.com.dispatch.PacketException;
import com.quavivex.android.ecp.com.dispatch.PacketException2;
import com.quavivex.android.ecp.com.dispatch.UnknownPacketException;

import java.io.IOException;
import java.nio.channels.SelectionKey;

public interface ConnectionHandler2 {

    void onError(Exception ex);

    void handleSelection(SelectionKey key) throws PacketErrorException, IOException;

    void handleRead() throws PacketException, PacketException2, UnknownPacketException, IOException;

    void flush() throws PacketErrorException, IOException;
}
