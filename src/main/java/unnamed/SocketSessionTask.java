/*
 * Sends a request over the socket session held in requestInfo, or, when there is no session,
 * schedules a SocketConnectRequest. A send offers the task to the shared RecordManager pending
 * queue and counts a reference on the session. It then schedules the manager if it is not ready
 * and flushes it.
 */
package unnamed;

import java.nio.channels.ClosedChannelException;

/***
 * Socket Session 请求对象
 */
 public final class SocketSessionTask extends AbstractRequest{
	public SocketSessionTask(String executeName, PlaybackSession event) {
		super(executeName, event);
	}

	public SocketSessionTask(PrefetchBuffer lsocketRequest,PlaybackSession event) {
		super(lsocketRequest,event);
	}
	private SocketSessionTask(PrefetchBuffer lsocketRequest) {
		super(lsocketRequest);
	}
	@Override
	public final int getRetryCount(){
		// The retry count reported is the negative CLOSED_CODE, -4095.
		return CLOSED_CODE;
	}

	/***
	 * 会话存在时加入发送队列，否则先建立连接
	 */
	@Override
	public final void execute() throws Exception {
		if (requestInfo != null) {
			if (requestInfo.state.equals(RealizeState.UNREALIZED) || requestInfo.state.equals(RealizeState.INVAILD)) {
				throw new IllegalStateException("iosession is invaild!");
			}
			RecordManager task = RecordManager.getInstance();
			// A closed session is not queued: error is set and the manager's closedFlag is raised,
			// yet flush still runs.
			if (requestInfo.closed) {
				error = new ClosedChannelException();
				task.closedFlag.set(true);
			} else if (task.pendingQueue.offer(this) && requestInfo != null) {
				PrefetchBuffer session = requestInfo;
				// A negative count is reset before the increment, so a count of -3 ends at 1.
				if (session.refCount.get() < 0) {
					session.refCount.set(0);
				}
				session.refCount.getAndIncrement();
			}
			// Enqueued only when the manager reports it is not ready; a refused enqueue throws.
			if (!task.isReady() && !this.scheduler.enqueue(task, true, 0)) {
				throw new IllegalStateException("LSocketTask is invalid");
			}
			task.flush();
			if (isCancelled()) {
				throw error;
			}
		} else {
			// With no session, a connection is made first; its result goes to the same code as this task.
			SocketConnectRequest connectTask = new SocketConnectRequest(url, callback);
			this.scheduler.enqueue(connectTask, true, code);
		}
	}
	
	@Override
	public void onResume() {
		// wakeable is true only when a session exists.
		wakeable = (requestInfo != null);
		super.onResume();
	}
	public static final int CLOSED_CODE = -4095;
}
