/*
 * Frames user messages in both directions. Downstream, a MessageCommand's text is XOR-hex encoded
 * and split into parts of at most 4095 characters when it is longer. Each part becomes one
 * comma-separated frame written into a single reused ByteBuffer. Upstream, bytes collect in the
 * PacketBuffer kept on the EventContext until one whole frame is present, and that frame is parsed
 * into readMessage. Parts are joined in pendingParts by message id, and the last part's joined
 * content is decoded and passed to responseFactory to build a MessageCommand. readMessage,
 * writeMessage, the builders and pendingParts belong to the codec instance, not to a context.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户消息处理器，含分包、重组等<br/>
 */
public final class ChunkedMessageCodec extends PlaybackSession {

	/**
	 * Written at the start of every frame; writeFrame inserts the total length just after its
	 * first character.
	 */
	public static final String PREFIX_A = "@,";
	public static final String PREFIX_B = "";
	public static final String PREFIX_C = "";
	/**
	 * Written at the end of every frame; the reader cuts the body at the '!' found near its end.
	 */
	public static final String PREFIX_D = "!@";

	// 包头字节数
	private static final int HEADER_LENGTH = 6;

	/**
	 * Number of trailing body characters searched for the '!' that ends the fields.
	 */
	static final int TRAILER_FIELDS = 3;
	static final int HEADER_FIELDS = 3;
	
	/**
	 * 将Java Object组装为指定格式的响应值，如从String组装为用户消息。<br/>
	 */
	ResponseFactory responseFactory;

	final String simpleName = this.getClass().getSimpleName();

	/**
	 * Maps a message id to the joined content of its parts so far; the entry is removed and put
	 * back with each new part.
	 */
	HashMap pendingParts;

	/**
	 * Scratch builders, emptied before each use, for joining parts and for laying out one outgoing
	 * frame.
	 */
	StringBuilder contentBuilder;
	StringBuilder frameBuilder;

	/**
	 * readMessage keeps totalLength between the header call and later body calls; writeMessage is
	 * the template each outgoing message is filled into.
	 */
	private final MessageFrame readMessage;
	private final MessageFrame writeMessage;

	/**
	 * Holds every frame of one outgoing message; put throws BufferOverflowException if they exceed
	 * 65535 bytes.
	 */
	private ByteBuffer outBuffer;

	//构造函数私有化,不允许外部new对象
	private ChunkedMessageCodec(String name) {
		super(name);
		contentBuilder = new StringBuilder(4096);
		frameBuilder = new StringBuilder(4096);
		pendingParts = new HashMap(6);
		readMessage = new MessageFrame(false);
		writeMessage = new MessageFrame(true);
		outBuffer = ByteBuffer.allocate(65535);
	}

	//静态工厂方法
	public static PlaybackSession create(ResponseFactory responseFactory){
		// Every instance gets an empty name; the factory builds each completed upstream message.
		ChunkedMessageCodec instance = new ChunkedMessageCodec("");
		instance.responseFactory = responseFactory;
		return instance;
	}

	/**
	 * Lays out PREFIX_A, the comma-separated fields with content in braces, and PREFIX_D, then
	 * inserts a total length that counts its own digits and appends the bytes to outBuffer.
	 */
	private void writeFrame(MessageFrame frame) {
		frameBuilder.setLength(0);
		frameBuilder.append(PREFIX_A)
				.append(frame.contentLength)
				.append(',')
				.append(frame.command)
				.append(',')
				.append(frame.messageId)
				.append(',')
				.append(frame.sender)
				.append(',')
				.append(frame.receiver)
				.append(',')
				.append(frame.sessionId)
				.append(',')
				.append('{')
				.append(frame.content)
				.append('}')
				.append(',')
				.append(frame.flags)
				.append(',')
				.append(frame.timestamp)
				.append(',')
				.append(frame.checksum)
				.append(PREFIX_D);
		// Uses the platform default charset, the same as the getBytes call that writes the frame.
		int bytesLen = frameBuilder.toString().getBytes().length;
		int lenBytesLen = String.valueOf(bytesLen).length();
		// Adding the digits can reach the next power of ten, which needs one more digit: 97 bytes
		// + 2 digits = 99 stays 99, but 98 + 2 = 100, so totalLength is 101.
		if (bytesLen + lenBytesLen >= Math.pow(10, lenBytesLen)) {// 进一位
			frame.totalLength = bytesLen + lenBytesLen + 1;
		} else {
			frame.totalLength = bytesLen + lenBytesLen;
		}
		frameBuilder.insert(1, String.valueOf(frame.totalLength));
		outBuffer.put(frameBuilder.toString().getBytes());
	}

	/**
	 * 返回一个能被处理的完整用户消息对象，否则返回null
	 * 
	 * @param frame
	 * @return
	 */
	private MessageCommand assemble(MessageFrame frame) {
		String message = null;// 消息内容
		// A frame reported complete is decoded alone; otherwise its content is appended to the
		// parts stored under its message id.
		boolean combined = frame.isComplete();// 消息是否已重组
		if (combined) {// 重组好的消息
			message = CryptoUtil.xorHexDecode(frame.content,
					ServerConfig.XOR_KEY);

		} else {// 另外一包
			// 把之前的消息拿来和现在的一包消息重组
			String previousChunk = (String) pendingParts.remove(frame.messageId);
			// 合并消息
			contentBuilder.setLength(0);
			if (previousChunk != null && !previousChunk.trim().equals("")) {
				contentBuilder.append(previousChunk);
			}
			// 拼接消息内容
			contentBuilder.append(frame.content);

			// Skips a two-character prefix and splits part/total; a command ending in 3/3 marks
			// the last of three parts.
			String[] temp = frame.command.substring(2).split("/");
			if (temp[0].equals(temp[1])) {// 最后一包消息到了
				// 拼成一个完整消息，准备传递给上层业务
				String originalMsg = contentBuilder.toString();
				message = CryptoUtil.xorHexDecode(originalMsg,
						ServerConfig.XOR_KEY);
				combined = true;
			} else {
				// 放回缓存
				pendingParts.put(frame.messageId, contentBuilder.toString());
			}

		}

		MessageCommand command = null;
		if (combined) {// 消息完整，无需等待
			command = responseFactory.createResponse(message);
			// Completing any message empties the whole map, including parts stored under other
			// message ids.
			if (!pendingParts.isEmpty()) {
				pendingParts.clear();
			}
		}

		// null means the message still waits for more parts.
		return command;// 返回处理结果
	}

	/**
	 * Returns NOT_OK for null, HANDLED for a MessageCommand and OK for anything else.
	 */
	@Override
	public final ResultCode acceptDownstream(Task task,
			EventContext stage, Object nextItem) {
		ResultCode result = null;
		if (nextItem == null) {// 在本阶段没有做实质性处理
			result = ResultCode.NOT_OK;
		} else if (nextItem instanceof MessageCommand) {// got a message object
			result = ResultCode.HANDLED;
		} else {// continue on the pipeline
			result = ResultCode.OK;
		}
		
		return result;
	}


	/**
	 * Only byte[] and ByteBuffer items give OK; anything else, null included, gives NOT_OK.
	 */
	@Override
	public final ResultCode acceptUpstream(Task task,
			EventContext stage, Object nextItem) {
		ResultCode result = null;
		if (nextItem instanceof byte[] || nextItem instanceof ByteBuffer) {
			result = ResultCode.OK;
		} else {
			result = ResultCode.NOT_OK;
		}
		
		return result;
	}


	/**
	 * Clears outBuffer, encodes the text and stamps one timestamp that every part shares. Returns
	 * outBuffer flipped for reading; the next call reuses the same buffer.
	 */
	@Override
	public final Object processDownstream(final Task task,
			final EventContext context, Object nextItem) {
		Object newItem = null;
		((Buffer) outBuffer).clear();
		String text = ((MessageCommand) nextItem).getText();// 用户消息
		AppLog.logInfo("" + text);
		MessageFrame theOrdainer = writeMessage;
		
		theOrdainer.content = CryptoUtil.xorHexEncode(text,
				ServerConfig.XOR_KEY);

		int len_B = theOrdainer.content.length();
		theOrdainer.contentLength = len_B;

		theOrdainer.timestamp = MessageFrame.DATE_FORMAT.format(new Date());

		// Example: 10000 characters give units = 3 and parts [0,4095), [4095,8190) and
		// [8190,10000), the last end clamped to the length; exactly 4095 characters stay one
		// frame.
		if (theOrdainer.contentLength > 4095) {// 分包
			int units = (int) Math.ceil(theOrdainer.contentLength
					/ 4095.0);// 消息分包数目
			int i = 1;
			int start = 0;
			for (int end = 4095; end <= theOrdainer.contentLength;) {
				// Each part copies the filled template and gets its own part/total command, slice,
				// length and checksum.
				MessageFrame confirm = theOrdainer.copy();
				// 组装消息号
				confirm.command = PacketKind.cmdAndCmd.getCode()
						+ i + "/" + units;

				i++;

				// 截取消息内容
				String totalContent = theOrdainer.content;

				String t = totalContent.substring(start, end);
				confirm.contentLength = end - start;
		
				confirm.content = t;

				confirm.checksum = MessageFrame.computeChecksum(confirm.command,
						confirm.messageId, confirm.sender, confirm.receiver,
						confirm.sessionId, confirm.flags, confirm.content,
						confirm.timestamp);

				writeFrame(confirm);

				// 处理下一包
				if (end >= theOrdainer.contentLength) {// 到达消息结尾
					break;
				} else {
					start = end;
					end += 4095;

					if (end > theOrdainer.contentLength) {
						end = theOrdainer.contentLength;
					}
				}
			}

		} else {// 不需要分包
			theOrdainer.checksum = MessageFrame.computeChecksum(theOrdainer.command,
					theOrdainer.messageId, theOrdainer.sender,
					theOrdainer.receiver, theOrdainer.sessionId,
					theOrdainer.flags, theOrdainer.content,
					theOrdainer.timestamp);

			writeFrame(theOrdainer);
		}
		newItem = ((Buffer) outBuffer).flip();
	
		return newItem;// OK
	}

	/**
	 * Reads in two phases tracked by PacketBuffer.fill: HEADER_LENGTH header bytes, then the body
	 * up to readMessage.totalLength. It returns null while a frame is incomplete, when a header is
	 * rejected, or when the finished frame is only a part.
	 */
	@Override
	public final Object processUpstream(Task task,
			EventContext context, Object item) {
		MessageCommand command = null;
		// Keeping the PacketBuffer on the context lets a frame split over several calls resume
		// where it stopped.
		if (context.attachment == null) {
			context.attachment = new PacketBuffer();
		}
		PacketBuffer portNet = (PacketBuffer) context.attachment;

		ByteBuffer buffer = null;
		if (item instanceof byte[]) {
			buffer = ByteBuffer.wrap((byte[]) item);
		} else {
			buffer = (ByteBuffer) item;
		}
		// if buffer contains data
		if (buffer.hasRemaining()) {
			byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			new String(bytes);
			((Buffer) buffer).position(buffer.position() - bytes.length);
			
			if (portNet.fill < HEADER_LENGTH) { // 不足包头字节数
				int expected = HEADER_LENGTH - portNet.fill;
				// Too few bytes to finish the header: keep them all and wait for the next call.
				if (buffer.remaining() < expected) {//解析长度不完整
					portNet.fill += buffer.remaining();
					portNet.data.put(buffer);
					return command;
				} else {//能够解析长度
					while (portNet.fill < HEADER_LENGTH) {
						portNet.data.put(buffer.get());
						portNet.fill++;
					}
					((Buffer) portNet.data).flip();//调用flip让数据处于可读状态
					// The first two bytes must match a fixed marker; otherwise the partial frame
					// is dropped and reading restarts.
					if (portNet.data.getShort() != 16448) {// 帧头检测
						portNet.fill = 0;
						((Buffer) portNet.data).clear();
						return command;
					}
					// 获取长度字段的字节数据
					byte[] data = new byte[4];
					portNet.data.get(data);
					int i = 0;
					// Counts the length digits before the first comma in the four bytes after the
					// marker.
					for (int j = 0; j < data.length; j++) {
						if(data[j] != ','){
							i++;
						}else {
							break;
						}
					}
					
					// With fewer than four digits, the comma and later bytes go back into buffer
					// to be read as body, and fill drops to match. Example: bytes 1,2,0,',' give i
					// = 3, one byte back and fill = 5.
					if( i < 4 ){
						((Buffer) buffer).position(buffer.position() - 4 + i);
						portNet.fill = portNet.fill - 4 + i;
					}
					String strMsg = new String(data, 0, i);

					//长度,单位字节
					int totalLength;
					try {
						totalLength = Integer.parseInt(strMsg);
					} catch (NumberFormatException e) {
						totalLength = -1;
					}
					// A length that does not parse, is under HEADER_LENGTH or exceeds the buffer
					// capacity drops the frame.
					if (totalLength < HEADER_LENGTH
							|| totalLength > portNet.data.capacity()) {// 长度检测
						portNet.fill = 0;
						((Buffer) portNet.data).clear();
						return command;
					}
					// Stored on the codec so the body calls can use it; data is then cleared to
					// hold only body bytes.
					this.readMessage.totalLength = totalLength;
					((Buffer) portNet.data).clear();
				}
			}

			// 在此，portNet.fill一定是走完了while或者if流程，进入到了第二层if中
			if (portNet.fill < this.readMessage.totalLength) { // 应该读取正文的n个字节
				int another = this.readMessage.totalLength - portNet.fill;
				// Not enough bytes yet: store what arrived and return null.
				if (buffer.remaining() < another) {
					portNet.fill += buffer.remaining();
					portNet.data.put(buffer);
				} else {
					while (portNet.fill < this.readMessage.totalLength) {
						portNet.data.put(buffer.get());
						portNet.fill++;
					}
					((Buffer) portNet.data).flip();
					int msgLen = this.readMessage.totalLength - HEADER_LENGTH;
					byte[] data = new byte[msgLen];
					portNet.data.get(data);
					String strMsg = new String(data);
					String[] pieces;
					// Removes the end marker by cutting at the '!' within the last TRAILER_FIELDS
					// characters.
					strMsg = strMsg.substring(0, strMsg.indexOf('!', strMsg.length() - TRAILER_FIELDS));
					// The split assumes that no field, content included, contains a comma.
					pieces = strMsg.split(",");

					int i = 0;
					// When the length comma was re-read into the body, the first piece is empty
					// and skipped.
					if (pieces[i].trim().equals("")) {
						i++;
					}

					this.readMessage.contentLength = Integer.valueOf(pieces[i++]);

					this.readMessage.command = pieces[i++];

					this.readMessage.messageId = pieces[i++];
					this.readMessage.sender = pieces[i++];
					this.readMessage.receiver = pieces[i++];

					this.readMessage.sessionId = pieces[i++];
					this.readMessage.content = pieces[i++];
					// Strips the braces writeFrame puts around content.
					this.readMessage.content = this.readMessage.content.substring(1,
							this.readMessage.content.length() - 1);
					this.readMessage.flags = pieces[i++];
					this.readMessage.timestamp = pieces[i++];
					this.readMessage.checksum = pieces[i++];

					// check integrity
					boolean combined = this.readMessage.isComplete();// 消息是否已重组
					String message = null;
					if (combined) {// 重组好的消息
						message = CryptoUtil.xorHexDecode(this.readMessage.content,
								ServerConfig.XOR_KEY);

					} else {// 另外一包
						// 把之前的消息拿来和现在的一包消息重组
						String previousChunk = (String) pendingParts.remove(this.readMessage.messageId);
						// 合并消息
						contentBuilder.setLength(0);
						if (previousChunk != null && !previousChunk.trim().equals("")) {
							contentBuilder.append(previousChunk);
						}
						// 拼接消息内容
						contentBuilder.append(this.readMessage.content);

						String[] temp = this.readMessage.command.substring(2).split("/");
						if (temp[0].equals(temp[1])) {// 最后一包消息到了
							// 拼成一个完整消息，准备传递给上层业务
							String originalMsg = contentBuilder.toString();
							message = CryptoUtil.xorHexDecode(originalMsg,
									ServerConfig.XOR_KEY);
							combined = true;
						} else {
							// 放回缓存
							pendingParts.put(this.readMessage.messageId, contentBuilder.toString());
						}

					}
	
					if (combined) {
						command = responseFactory.createResponse(message);
						if (!pendingParts.isEmpty()) {
							pendingParts.clear();
						}
					}
				
					// Resets for the next frame; bytes left in buffer after this frame are not
					// parsed in this call.
					portNet.fill = 0;
					((Buffer) portNet.data).clear();
				}
			}

		}
		return command;
	}

}
