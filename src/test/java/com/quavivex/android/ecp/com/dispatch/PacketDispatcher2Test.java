package com.quavivex.android.ecp.com.dispatch;

import static org.junit.Assert.assertSame;

import com.quavivex.android.ecp.com.event.MessageEvent;
import com.quavivex.android.ecp.com.event.MessageListener;

import org.junit.Test;

/** The client's dispatcher hands each received packet to the first listener that accepts it. */
public class PacketDispatcher2Test {

	private static final class Listener implements MessageListener {
		private final boolean accepts;
		MessageEvent received;

		Listener(boolean accepts) {
			this.accepts = accepts;
		}

		@Override
		public boolean accept(Packet packet) {
			return accepts;
		}

		@Override
		public void onMessageEvent(MessageEvent event) {
			received = event;
		}
	}

	@Test
	public void aSecondListenerGetsThePacketsTheFirstDeclines() {
		PacketDispatcher2 dispatcher = new PacketDispatcher2(null);
		Listener first = new Listener(false);
		Listener second = new Listener(true);
		dispatcher.addListener(first);
		dispatcher.addListener(second);

		MessageEvent event = new MessageEvent(new Packet() {});
		dispatcher.dispatch(event);

		assertSame(event, second.received);
	}
}
