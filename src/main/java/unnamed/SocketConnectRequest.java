/*
 * Opens a non-blocking TCP connection for a url and hands the connected request over to
 * RecordManager. execute opens a selector, builds a ConnectSession, registers the channel for
 * connect readiness and starts the connect. It then waits up to 60 seconds. On timeout the channel
 * is closed and SocketTimeoutException is thrown. Once connected it builds a realized
 * PrefetchBuffer, detaches the selection key, queues itself on RecordManager and submits the
 * buffer. refreshContent closes the session, if connected, and the selector. getSelector and
 * wakeSelector expose that selector to other code.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class SocketConnectRequest extends AbstractRequest implements SelectorSource {

    /**
     * Returned by getRetryCount as this request's type.
     */
    public static final int TYPE = -4094;

    ConnectSession session;

    Selector selector;

    /**
     * 60 s = 60000 ms, used both for the armed deadline and for the select wait.
     */
    final long timeoutMillis = TimeUnit.SECONDS.toMillis(60L);

    /**
     * volatile, so the write in execute is visible to other threads reading it, such as in
     * refreshContent.
     */
    volatile boolean connected;


    public SocketConnectRequest(String address, PlaybackSession playbackSession) {
        super(0, address, playbackSession);
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void refreshContent() {

        // The session is closed only after a connect has finished.
        if (this.session != null) {
            if (this.connected) {
                try {
                    this.session.close(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.selector != null) {
            try {
                this.selector.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing the field makes later wakeSelector and getSelector calls see null.
        selector = null;
        super.refreshContent();
    }

    @Override
    public final Selector getSelector() {
        return this.selector;
    }

    /**
     * Opens a non-blocking channel to the url, waits up to the timeout for the connect
     * to finish and then hands this request over to the record manager.
     */
    @Override
    public final void execute()
            throws IOException {
        // The selector is opened before anything else so it exists when the session is built and
        // when getSelector is asked for it.
        this.selector = Selector.open();


        this.session = new ConnectSession(this);
        ConnectSession preConnection = this.session;

        String connectUrl = this.url;

        // A session that is already closed cannot be used and stops the connect at once.
        if (preConnection.closed) {
            throw new IllegalStateException();
        }

        // The split parts are used by index: host from [1], port from [2], which Integer.parseInt
        // turns into a number.
        String[] arrayOfString = ByteCodec.splitUrl(connectUrl);

        AppLog.logInfo(null, "Actually to Connect: " + connectUrl);

        SocketChannel channel;
        // A channel the session already holds open is reused; otherwise a new non-blocking channel
        // is opened and tuned.
        if ((preConnection.channel != null)
                && (preConnection.channel.isOpen())) {
            channel = preConnection.channel;
        } else {
            channel = SocketChannel.open();
            channel.configureBlocking(false);

            Socket socket = channel.socket();
            // TCP_NODELAY turns off Nagle batching; SO_LINGER with 1 makes close wait up to 1
            // second for unsent data.
            socket.setTcpNoDelay(true);
            socket.setSoLinger(true, 1);
            AppLog.logDebug(null, "sokcet otption:R-"
                    + socket.getReceiveBufferSize() + " :S-" + socket.getSendBufferSize() + " :T-" + socket.getSoTimeout());

        }
        // 8 is SelectionKey.OP_CONNECT. Registration happens before connect so select can report
        // when the connect finishes.
        preConnection.selectionKey = channel.register(preConnection.selector, 8);

        preConnection.startTime = System.currentTimeMillis();
        // The InetSocketAddress constructor resolves the host name, so the elapsed time logged
        // next covers the DNS lookup.
        InetSocketAddress addr = new InetSocketAddress(arrayOfString[1], Integer.parseInt(arrayOfString[2]));
        AppLog.logInfo(null, "DNS time mills:" + (System.currentTimeMillis() - preConnection.startTime));

        // On a non-blocking channel connect starts the handshake and returns without waiting for
        // it to finish.
        channel.connect(addr);

        preConnection.channel = channel;


        // The deadline is absolute: now plus 60000 ms.
        this.arm(System.currentTimeMillis() + this.timeoutMillis);


        // select returns the number of ready keys. It returns 0 on timeout, and a wakeup before
        // the connect finishes also returns 0 and takes the timeout path.
        int keyNum = this.selector.select(this.timeoutMillis);
        if (keyNum <= 0) {
            channel.close();
            throw new SocketTimeoutException();
        }


        Iterator<SelectionKey> it = this.selector.selectedKeys().iterator();
        while (it.hasNext()) {
            SelectionKey key = it.next();
            // The key is removed from the selected set so a later select does not report it again.
            it.remove();
            // finishConnect completes the connect; if the connect failed it throws IOException,
            // which leaves execute.
            if (key.isValid() && key.isConnectable() && ((SocketChannel) key.channel()).finishConnect()) {
                this.connected = true;
                this.requestInfo = new PrefetchBuffer(this.url, this.callback);
                PrefetchBuffer prefetchBuffer = this.requestInfo;
                prefetchBuffer.channel = this.session;
                prefetchBuffer.state = RealizeState.REALIZED;
                this.requestInfo.markPrefetched();

                ConnectSession connectedSession = this.session;
                // The connect key is cancelled and detached so this selector stops tracking the
                // channel once it is connected.
                connectedSession.selectionKey.cancel();
                connectedSession.selectionKey.attach(null);
                connectedSession.selectionKey = null;


                RecordManager recordManager = RecordManager.getInstance();
                // The request is queued before the manager is started or flushed, so flush can
                // find it.
                recordManager.pendingQueue.offer(this);

                // If the manager is not running, it is scheduled first; a refused schedule aborts
                // with IllegalStateException.
                if (!recordManager.isReady() && !this.scheduler.enqueue(recordManager, true, 0)) {
                    throw new IllegalStateException("LSocketTask is invalid");
                }
                recordManager.flush();

                // The connected buffer is passed on with WAKE_UP priority.
                submit(this.requestInfo, Priority.WAKE_UP);
            }
        }
    }

    @Override
    public final void wakeSelector() {
        // A local copy keeps the null check and the wakeup on the same object if refreshContent
        // clears the field meanwhile.
        Selector sel = this.selector;
        if (sel != null) {
            if (sel.isOpen()) {
                sel.wakeup();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both flags are set after super.onResume returns.
        this.wakeable = true;
        this.scheduled = true;
    }
}
