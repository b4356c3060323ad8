/*
 * Builds request tasks for an IO channel from URLs or prefetched buffers, and recognizes only the
 * socket and http schemes. Each interface method casts its Object or Task arguments and delegates
 * to a static overload, so a wrong argument type fails with ClassCastException. Factory methods
 * return null when their preconditions fail, and the byte constants are the values that
 * resolveProtocolType returns and createPrefetchedTask compares against.
 */
package unnamed;

/**
 * 访问IO通道的任务工厂实现
 *
 */
public final class IoTaskFactory implements TaskFactory {

	static final byte TYPE_1 = 1;
	
	static final byte TYPE_2 = 2;
	
	/**
	 * 协议类型为socket
	 */
	static final byte TYPE_3 = 3;
	
	static final byte TYPE_4 = 4;
	
	static final byte TYPE_5 = 5;
	
	static final byte TYPE_6 = 6;
	
	static final byte TYPE_7 = 7;
	
	static final byte TYPE_8 = 8;

	/**
	 * Returns null for a null buffer or a key not starting with "socket"; otherwise the task pairs
	 * the buffer with the buffer's own source.
	 */
	private static AbstractRequest createSocketTask(PrefetchBuffer url) {
		if(url == null || !url.key.startsWith("socket")) {
			return null;
		}
		
		return new SocketSessionTask(url, url.source);
	}

	/** 构建预取到的任务 */
	public static AbstractRequest createPrefetchedTask(PrefetchBuffer response,
			int protocolType) {
		if (response == null || !response.state.equals(RealizeState.PREFETCHED) || !response.key.startsWith("socket")) {
			return null;
		}
		// Only TYPE_8 yields a task, a ShutdownAction; any other protocol type gives null, even
		// for a valid prefetched socket buffer.
		switch (protocolType) {
			case TYPE_8: { 
				return new ShutdownAction(response);
			}
		}
		
		return null;
	}
	
	/** 构建预取到的socket任务 */
	private static AbstractRequest createPrefetchedSocketTask(PrefetchBuffer response,
			PlaybackSession sessioner) {
		if (response != null && sessioner != null
				&& (response.state.equals(RealizeState.PREFETCHED))
				&& response.key.startsWith("socket")) {
			return new SocketSessionTask(response, sessioner);
		}
		return null;
	}

	/**
	 * 生成对应的真实请求任务
	 * 
	 * @param url
	 *            请求链接
	 * @param protocolType
	 *            协议类型
	 * @param sessioner
	 *            具体真实执行请求的对象
	 * @return 相应的任务
	 */
	private static AbstractRequest createSocketTaskFromUrl(String url,
			int protocolType, PlaybackSession sessioner) {
		AbstractRequest task = null;
		if(url.startsWith("socket")) {
			task = new SocketSessionTask(url, sessioner);
		} else {
			AppLog.logInfo("IoTaskFactory", "no create task!");
		}
		return task;
	}
	
	/** 是否是支持的任务 */
	private static boolean isSupportedTask(AbstractRequest task) {
		if(task.url.startsWith("socket") || task.url.startsWith("http")) {
			return true;
		}
		// A task with another scheme still counts as supported when it carries requestInfo.
		return task.requestInfo != null;
	}

	/** 分析URL协议类型 */
	private static byte resolveProtocolType(AbstractRequest task) {
		// Only the first split element is compared: "socket" gives TYPE_3 (3), "http" gives TYPE_2
		// (2), and anything else gives 0.
		String[] sArray = ByteCodec.splitUrl(task.url);
		String protocol = sArray[0];
		byte c = 0;

		if (protocol.equals("socket")) {
			c = TYPE_3;
		} else if (protocol.equals("http")) {
			c = TYPE_2;
		} else {
			c = 0;
		}
		return c;
	}
	


	/** 根据URL生成对应的真实请求任务 */
	@Override
	public Task createSocketTaskFromUrl(Object url, int protocolType,
			Object sessioner) {
		return createSocketTaskFromUrl((String) url, protocolType,
				(PlaybackSession) sessioner);
	}

	/** 构建预取到的任务 */
	@Override
	public Task createPrefetchedTask(Object response, int protocolType) {
		return createPrefetchedTask((PrefetchBuffer) response, protocolType);
	}

	/** 构建预取到的socket任务 */
	@Override
	public Task createPrefetchedSocketTask(Object response, Object sessioner) {
		return createPrefetchedSocketTask((PrefetchBuffer) response,
				(PlaybackSession) sessioner);
	}

	/** 是否是支持的任务 */
	@Override
	public boolean isSupportedTask(Task task) {
		return isSupportedTask((AbstractRequest) task);
	}

	/** 分析URL协议类型 */
	@Override
	public byte resolveProtocolType(Task task) {
		return resolveProtocolType((AbstractRequest) task);
	}
}
