/*
 * Converts between BinaryPacket objects and RawPacket buffers in both directions. Downstream,
 * acceptDownstream stores a BinaryPacket or an array of them, and the next processDownstream turns
 * what is stored into RawPacket output and clears it. Upstream, a ControlPacket passes through
 * unchanged. A RawPacket's type byte selects a BinaryPacket from the resolver, which then receives
 * the payload.
 */
package unnamed;

/**
 * 负责转码的：分解二进制，组装二进制
 */
public final class PayloadCodec extends PlaybackSession {

	/**
	 * 二进制数据解析器，处理单条Binary格式。<br/>
	 */
	PacketResolver resolver;

	/**
	 * Set by acceptDownstream and cleared by processDownstream, so each HANDLED accept must be
	 * followed by its process call.
	 */
	private BinaryPacket pending;// 待处理的二进制数据
	private BinaryPacket[] pendingArray;
	/**
	 * Reused for every single-packet result, so each returned RawPacket is overwritten by the next
	 * one.
	 */
	private final RawPacket buffer;

	PayloadCodec(String name, PlaybackSession resolver) {
		super(name, true);
		// An argument that does not implement PacketResolver throws ClassCastException.
		setResolver((PacketResolver) resolver);
		buffer = new RawPacket();
	}

	private void setResolver(PacketResolver resolver) {
		this.resolver = resolver;
	}

	// Downstream: Objects → ByteBuffer
	@Override
	public final ResultCode acceptDownstream(Task task, EventContext context,
			Object item) {
		ResultCode result = null;
		if (item == null) {
			result = ResultCode.NOT_OK;
		} else if (item instanceof BinaryPacket) {
			pending = (BinaryPacket) item;
			result = ResultCode.HANDLED;
		} else if (item instanceof BinaryPacket[]) {
			pendingArray = (BinaryPacket[]) item;
			result = ResultCode.HANDLED;
		} else {
			result = ResultCode.OK;
		}
		return result;
	}

	// Upstream: ByteBuffers → Objects
	@Override
	public final ResultCode acceptUpstream(Task task, EventContext context,
			Object item) {
		ResultCode result = null;
		if (item == null) {
			result = ResultCode.NOT_OK;
		} else if (item instanceof ControlPacket || item instanceof RawPacket) {
			result = ResultCode.HANDLED;
		} else {
			result = ResultCode.OK;
		}

		return result;
	}

	// 处理downstream事件
	@Override
	public final Object processDownstream(Task task, EventContext context,
			Object nextItem) {
		Object newItem = null;
		// A pending single packet is handled first; the array is only handled when none is
		// pending.
		if (pending != null) {// 二进制数据
			buffer.type = (byte) pending.type;
			byte[] bytes = pending.getPayload();
			// A null payload is allowed only for type 0.
			if (bytes == null && buffer.type != 0) {
				throw new NullPointerException();
			}

			buffer.setPayload(bytes);
			pending = null;
			newItem = buffer;
		} else if (pendingArray != null) {// 多条二进制数据
			RawPacket[] buffers = new RawPacket[pendingArray.length];
			for (int i = 0; i < pendingArray.length; i++) {
				buffers[i] = new RawPacket();
				buffers[i].type = (byte) pendingArray[i].type;
				byte[] bytes = pendingArray[i].getPayload();
				// Every array entry needs a payload, whatever its type.
				if (bytes == null) {
					throw new NullPointerException();
				}
				buffers[i].setPayload(bytes);
			}

			pendingArray = null;
			newItem = buffers;
		}
		return newItem;
	}

	// Handle Upstream
	@Override
	public final Object processUpstream(Task task, EventContext context,
			Object item) {
		Object newItem = null;
		if (item instanceof ControlPacket) {
			newItem = item;
		} else {
			// Any item that is not a ControlPacket is cast to RawPacket.
			RawPacket buffer = (RawPacket) item;
			// The signed byte is masked to 0–255, so byte -1 looks up type 255; an unknown type
			// gives a null result.
			BinaryPacket packet = resolver.findPacket(buffer.type & 0xFF);
			if (packet != null) {
				packet.setPayload(buffer.payload);
			}

			newItem = packet;
		}
		return newItem;
	}

}
