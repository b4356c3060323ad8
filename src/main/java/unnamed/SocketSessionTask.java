package unnamed;

import java.nio.channels.ClosedChannelException;

/***
 * Socket Session 请求对象
 */
 public final class SocketSessionTask extends AbstractRequest{
	public SocketSessionTask(String executeName, AbstractEvent event) {
		super(executeName, event);
	}

	public SocketSessionTask(IoSession lsocketRequest,AbstractEvent event) {
		super(lsocketRequest,event);
	}
	private SocketSessionTask(IoSession lsocketRequest) {
		super(lsocketRequest);
	}
	@Override
	public final int getRetryCount(){
		// Returns the negative CLOSED_CODE rather than a count.
		return CLOSED_CODE;
	}

	/***
	 * 会话存在时加入发送队列，否则先建立连接
	 */
	@Override
	public final void execute() throws Exception {
		if (requestInfo != null) {
			// Sessions that are not yet established or are invalid fail at once.
			if (requestInfo.state.equals(SessionState.UNREALIZED) || requestInfo.state.equals(SessionState.INVAILD)) {
				throw new IllegalStateException("iosession is invaild!");
			}
			LSocketTask task = LSocketTask.getInstance();
			// For a closed session the error is recorded, and the task is still woken before that
			// error is thrown below.
			if (requestInfo.closed.get()) {
				error = new ClosedChannelException();
				task.closedFlag.set(true);
			} else if (task.requestQueue.offer(this) && requestInfo != null) {
				IoSession session = requestInfo;
				// A negative pending count is reset to 0 before it is incremented.
				if (session.pendingCount.get() < 0) {
					session.pendingCount.set(0);
				}
				session.pendingCount.getAndIncrement();
			}
			if (!task.isRunning() && !TaskExecutor.execute(task, true, 0)) {
				throw new IllegalStateException("LSocketTask is invalid");
			}
			task.wakeUp();
			if (hasError()) {
				throw error;
			}
		} else {
			// With no session, a connection is made first, scheduled after delay.
			ConnectTask connectTask = new ConnectTask(executeName, event);
			TaskExecutor.execute(connectTask, true, delay);
		}
	}
	
	@Override
	public void onResume() {
		// isCleared is true only when a session exists.
		isCleared = (requestInfo != null);
		super.onResume();
	}
	public static final int CLOSED_CODE = -4095;
}
