/*
 * Runs one daemon thread that drives a single NIO Selector for every UDP and TCP connection. Other
 * threads hand connections in through registerLater and removeConnection. Each loop pass applies
 * removals, waits up to 300 ms in select, and dispatches ready keys to the ConnectionHandler2
 * attached to each key. It then registers queued connections and flushes every registered
 * connection's output. Two connection kinds are tracked in separate lists: SelectableConnection,
 * whose handler comes from connect(), and SelectableConnection2, whose handler comes from
 * getHandler(). stopRunning ends the loop, after which the selector is closed.
 */
package com.quavivex.android.ecp.com.transport;

import com.quavivex.android.ecp.com.dispatch.PacketErrorException;
import com.quavivex.android.ecp.com.dispatch.PacketException;
import com.quavivex.android.ecp.com.dispatch.PacketException2;
import com.quavivex.android.ecp.com.dispatch.UnknownPacketException;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

/**
 * UDP/TCP网络处理核心类
 */
public final class Porter extends Thread {
    /**
     * The loop in run continues while this is false; stopRunning sets it to true to end the
     * thread, and run sets it back to false on exit.
     */
    private volatile boolean running = false;
    /**
     * SelectableConnection2 entries already registered with the selector; flushed each pass and
     * taken out by processRemovals.
     */
    private List selectableConnections = new ArrayList();
    /**
     * SelectableConnection entries registered with the selector, kept apart because their handler
     * is obtained through connect().
     */
    private List channelConnections = new ArrayList();
    /**
     * Connections waiting to be registered; a Vector so registerLater can add from other threads
     * while run drains it.
     */
    private List pendingRegistrations = new Vector();
    /**
     * Connections waiting to be dropped; guarded by its own monitor in both removeConnection and
     * processRemovals.
     */
    private Queue pendingRemovals = new LinkedList();

    private Selector selector;

    /**
     * Marked daemon so the thread never keeps the process alive; a failure to open the selector is
     * rethrown unchecked, so a constructed Porter always has a selector.
     */
    public Porter() {
        setName("Porter");
        this.setDaemon(true);
        try {
            selector = Selector.open();
        } catch (IOException e) {
            String ex = "Porter:" + e;
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks every registered connection to write its queued output, at the end of each loop pass.
     * The length is read once before each loop, so if another thread shrinks a list meanwhile
     * get(i) can run past the end; that IndexOutOfBoundsException is swallowed and the slot
     * skipped. I/O and packet errors go to the connection's own onError, and a TCP channel not yet
     * connected is skipped until a later pass.
     */
    private void flushConnections()
    {
        for (int i = 0,length = selectableConnections.size(); i < length; i++) {
            ConnectionHandler2 conn = null;
            try {
                conn = ((SelectableConnection2)selectableConnections.get(
                        i)).getHandler();
                conn.flush();
            } catch (PacketErrorException ex) {
                conn.onError(ex);
            } catch (IOException ex) {
                conn.onError(ex);
            }catch (IndexOutOfBoundsException ex1){//忽略越界异常
            } catch (NotYetConnectedException e) {
            }
        }
        for (int i = 0,length = channelConnections.size(); i < length; i++) {
            ConnectionHandler2 conn = null;
            try {
                conn = ((SelectableConnection)channelConnections.get(
                        i)).connect();
                conn.flush();
            } catch (PacketErrorException ex) {
                conn.onError(ex);
            } catch (IOException ex) {
                conn.onError(ex);
            }catch (IndexOutOfBoundsException ex1){
                //忽略越界异常
            } catch (NotYetConnectedException e) {
            }
        }

    }

    /**
     * Drains the registration queue on the Porter thread after select has returned, since
     * SelectableChannel.register can block while a select is in progress. TCP channels are
     * registered for OP_CONNECT and UDP channels for OP_READ, each with its ConnectionHandler2 as
     * the key attachment that run later casts back. If register throws ClosedChannelException, the
     * add below is skipped and that connection is dropped.
     */
    private void registerPending() {
        while (!pendingRegistrations.isEmpty()) {
            Object conn = pendingRegistrations.remove(0);

            if (conn instanceof SelectableConnection) {
                try {
                    SelectableConnection sc = (SelectableConnection) conn;
                    SelectableChannel channel = sc.getChannel();

                    if (channel instanceof SocketChannel) {
                        channel.register(selector, SelectionKey.OP_CONNECT,
                                         sc.connect());
                    } else if (channel instanceof DatagramChannel) {
                        channel.register(selector, SelectionKey.OP_READ,
                                         sc.connect());
                    }

                    // The contains check keeps a connection queued twice from being listed, and
                    // flushed, twice per pass.
                    if (!channelConnections.contains( (SelectableConnection) conn)) {
                        channelConnections.add( (SelectableConnection) conn);
                    }
                } catch (ClosedChannelException ex) {
                }
            } else if (conn instanceof SelectableConnection2) {
                try {
                    SelectableConnection2 sc = (SelectableConnection2) conn;
                    SelectableChannel channel = sc.getChannel();

                    if (channel instanceof SocketChannel) {
                        channel.register(selector, SelectionKey.OP_CONNECT,
                                         sc.getHandler());
                    } else if (channel instanceof DatagramChannel) {
                        channel.register(selector, SelectionKey.OP_READ,
                                         sc.getHandler());
                    }
                    if (!selectableConnections.contains( (SelectableConnection2) conn)) {
                        selectableConnections.add( (SelectableConnection2) conn);
                    }
                } catch (ClosedChannelException ex1) {
                }
            }
        }
    }

    /**
     * Removes queued connections from their list, cancels their selection key so select stops
     * reporting them, and for SelectableConnection2 clears the send and receive buffers.
     * Cancelling and clearing happen only when the connection was actually listed, so a repeated
     * removal request does nothing. An object implementing both interfaces is treated as
     * SelectableConnection2 because that test comes first.
     */
    private void processRemovals() {
        synchronized (pendingRemovals) {
            while (!pendingRemovals.isEmpty()) {
                Object conn = pendingRemovals.poll();
                if (conn instanceof SelectableConnection2) {
                    SelectableConnection2 sc = (SelectableConnection2) conn;
                    if (sc != null) {
                        boolean isRemoved = selectableConnections.remove(sc);
                        if (isRemoved) {
                            SelectionKey skey = sc.getChannel().keyFor(selector);
                            if (skey != null) {
                                skey.cancel();
                            }
                            sc.resetBuffers();
                        }
                    }
                } else if (conn instanceof SelectableConnection) {
                    SelectableConnection sc = (SelectableConnection) conn;
                    if (sc != null) {
                        boolean isRemoved = channelConnections.remove(sc);
                        if (isRemoved) {
                            SelectionKey skey = sc.getChannel().keyFor(selector);
                            if (skey != null) {
                                skey.cancel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the flag checked throughout run; the loop exits at its next check, which can follow a
     * select wait of up to 300 ms.
     */
    public final synchronized void stopRunning() {
        running = true;
    }

    /**
     * Queues the connection and processes the removal queue at once on the calling thread, instead
     * of waiting for the next loop pass.
     */
    public final void removeConnection(SelectableConnection2 conn) {
        synchronized (pendingRemovals) {
            pendingRemovals.offer(conn);
            processRemovals();
        }
    }

    /**
     * Only queues the connection; it is registered on the Porter thread at the next loop pass and
     * receives no events before then.
     */
    public final synchronized void registerLater(Object connection) {
        pendingRegistrations.add(connection);
    }

    final public synchronized void joinLock() {};

    @Override
    public final void run()
    {

        // True while the last dispatched key was a TCP connect event and nothing has been
        // dispatched since; used to detect a connect that never completes.
        boolean socketHasEvent = false;
        // An idle pass takes up to 300 ms in select plus a 200 ms sleep, about 500 ms, so 30
        // consecutive idle passes come to about 15 seconds.
        int konline = 0;//连续无socket事件的轮询次数
        // Handler of the most recent connect event, the one that receives the idle-timeout error.
        ConnectionHandler2 currentConHandler = null;

        int keys = 0;

        while (!running) {
            // Removals come first so keys cancelled here are not reported by the select that
            // follows.
            processRemovals();

            try {
                // Returns how many keys became ready, or 0 when the 300 ms timeout expires.
                keys = selector.select(300); //wait for channel events
                if (running) {
                    break;
                }
            } catch (Exception ex) {
                //向所有的socket源 添加错误
                synchronized (pendingRemovals) {
                for (Iterator iter = selectableConnections.iterator(); iter.
                        hasNext(); ) {
                    // A failing select is reported to every connection of both kinds; keys still
                    // holds 0 here, so the pass continues into the idle branch.
                    SelectableConnection2 sc = (SelectableConnection2) iter.
                            next();
                    sc.getHandler().onError(ex);
                }
                }
                for (Iterator iter = channelConnections.iterator(); iter.
                        hasNext(); ) {
                    SelectableConnection sc = (SelectableConnection) iter.
                            next();
                    sc.connect().onError(ex);
                }
            }
            int channelCount = 0;
            if (keys > 0) //若keys>0也就是有通道可用
            {
                for (Iterator iterator = selector.selectedKeys().iterator();
                               iterator.hasNext();
                               channelCount++) {
                    if (channelCount > 0) {
                        String debugInfo = "channelCount>=" + channelCount + ",i:" + iterator;
                    }
                    // Each key is removed from the selected set as it is handled, because the
                    // selector never clears that set itself and a key left there would be
                    // dispatched again next pass.
                    SelectionKey key = (SelectionKey) iterator.next();
                    //移出当前元素
                    iterator.remove();
                    // Keys cancelled by processRemovals or whose channel has closed are skipped.
                    if (key.isValid()) {
                        ConnectionHandler2 conHandler = (ConnectionHandler2) key.attachment();

                        try {
                            // Only one event per key is handled per pass, tested in this order:
                            // readable, connectable, writable.
                            if (key.isReadable()) { //udp可读
                                conHandler.handleRead();
                                socketHasEvent = false;
                            } else if (key.isConnectable()) { //TCP关心连接事件
                                currentConHandler = conHandler;
                                conHandler.handleSelection(key);//tcp通知进行连接
                                // Any later dispatched key clears this flag, so the idle timeout
                                // fires only if nothing at all happens after the connect.
                                socketHasEvent = true;
                            } else if (key.isWritable()) { //TCP，关心写事件
                                socketHasEvent = false;
                            } else {
                                socketHasEvent = false;
                            }
                        } catch (PacketErrorException ex2) {
                            conHandler.onError(ex2); //处理错误
                            socketHasEvent = false;
                        }
                        catch (UnknownPacketException ex2) {
                            conHandler.onError(ex2); //处理错误
                            socketHasEvent = false;
                        }
                        catch (PacketException2 ex2) {
                            conHandler.onError(ex2); //处理错误
                            socketHasEvent = false;
                        } catch (IOException ex) {
                            conHandler.onError(ex); //处理错误
                            socketHasEvent = false;
                            // An I/O error also stalls the whole loop for 300 ms, delaying every
                            // other connection in that pass.
                            try { //出错后暂停300ms
                                sleep(300); //300ms
                            } catch (InterruptedException ex4) {
                            }
                        } catch (PacketException ex1) {
                            String er = "Packet resovle exception:" +
                                    ex1.getMessage();
                            // Only in this branch is the error not forwarded to onError, so the
                            // connection stays registered.
                            socketHasEvent = false;
                        }catch (NoConnectionPendingException ex1) {
                            socketHasEvent = false;
                        } catch (RuntimeException ex3) {
                            conHandler.onError(ex3);
                            socketHasEvent = false;
                        } catch (Throwable t) {
                            socketHasEvent = false;
                        }
                    }
                }
                // Both counters restart after any pass with ready keys, so the timeout counts only
                // consecutive quiet passes.
                keys = 0;
                konline = 0;
            } else {
                if (running) 
                {
                    break;
                }
                konline++;
                try {
                    // The extra pause keeps the loop from spinning when select returns early with
                    // no keys.
                    sleep(200);
                } catch (InterruptedException ex5) {
                }
                if (konline >= 30) { //约15秒无socket事件
                    // After about 15 s of quiet following a connect event, the last connecting
                    // handler gets an IOException through onError; with no connect pending the
                    // counter simply restarts.
                    if (socketHasEvent) {
                        if (currentConHandler != null) {
                            String er = "Porter,run,15s not socket event,conHandler:" +
                                    currentConHandler;
                            currentConHandler.onError(new IOException());
                        }
                        socketHasEvent = false;
                        konline = 0;
                    } else {
                        konline = 0;
                    }
                }
            }
            if (running) {
                break;
            }

            // Registrations take effect here, after select has returned, so new channels are
            // watched from the next select onward.
            synchronized (pendingRemovals) {
                registerPending();
            }

            if (running) {
                break;
            }

            synchronized (pendingRemovals) {
                flushConnections();
            }
        }

        // Closing the selector cancels all remaining keys; the field is then nulled and the flag
        // reset.
        if ((selector != null) && selector.isOpen()) {
            try {
                selector.close();
            } catch (Exception ex6) {
                ex6.getMessage();
            }
        }
        selector = null;
        running = false;
    }
}
