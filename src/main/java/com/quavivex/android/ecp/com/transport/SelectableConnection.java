/*
 * Contract for a connection that exposes a selectable NIO channel and a connect step.
 */
package com.quavivex.android.ecp.com.transport;

import java.nio.channels.SelectableChannel;

/**
 * 可选择的Socket通道
 * 
 */
public interface SelectableConnection {

	SelectableChannel getChannel();

	ConnectionHandler2 connect();
}
