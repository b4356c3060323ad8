/*
 * Base for packets read off the wire. The ByteBuffer constructor consumes one frame and splits it
 * into header fields, still-encoded content and a checksum. decode must then be called to
 * XOR-decode the content and read the packet id and session key from the XML. Segmented messages
 * are joined through a static cache keyed by deviceInfo that every Packet shares.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.constants.MessageKind;
import com.quavivex.android.ecp.com.util.CryptoUtil;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Packet extends Packet2
{
    public boolean isCommand = false;

    // 按设备信息缓存尚未收齐的分段内容
    private static Map pendingBodies = new ConcurrentHashMap();
    /**
     * decode leaves this false while a segmented message still lacks parts. packetId and
     * sessionKey are set only once it is true.
     */
    public boolean complete = true;

    protected Packet() {
    }

    protected Packet(String cmd, ECPUser user) {
        this.command = cmd;
        this.user = user;
    }

    protected Packet(ByteBuffer buffer, int bodyLength, ECPUser user) throws PacketParseException {
        this.user = user;
        // Too few remaining bytes make get throw BufferUnderflowException here, outside the try,
        // so that exception is not wrapped.
        byte[] bytes = new byte[bodyLength];
        buffer.get(bytes);
        ByteArrayInputStream stream = null;
        Scanner scanner = null;
        try {
            stream = new ByteArrayInputStream(bytes);
            scanner = new Scanner(stream);
            scanner.useDelimiter("");

            // Fields come in a fixed order, and a missing token or a non-numeric length or size
            // ends in PacketParseException. The length token drops two leading characters, the
            // content token one at each end, and the checksum its last three.
            this.length = Integer.valueOf(scanner.next().substring(2)).intValue();
            this.size = Integer.valueOf(scanner.next()).intValue();
            this.command = scanner.next();
            this.deviceInfo = scanner.next();
            this.syncMode = scanner.next();
            this.cacheMode = scanner.next();
            this.networkType = scanner.next();
            String encodeContent = scanner.next();
            this.encodedContent = encodeContent.substring(1, (encodeContent.length() - 1));
            this.userId = scanner.next();
            this.timestamp = scanner.next();
            String checksum = scanner.next();
            this.checksum = checksum.substring(0, checksum.length() - 3);
            return;
        } catch (Exception e) {
            throw new PacketParseException(e);
        } finally {
            if (scanner != null)
                scanner.close();
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new PacketParseException(e);
                }
        }
    }

    public final void decode() {
		if (!(this.command.equals(MessageKind.cmd.getValue()))
				&& !(this.command.equals(MessageKind.data.getValue()))) {
            // 分段的包
            this.complete = false;
        }
        // 单一的包
        if (this.complete) {
            // XMPP XOR编码字符串
            String xorEncodeStr = this.encodedContent;
            // 解码XOR编码的字符串
            this.content = CryptoUtil.xorDecodeHex(xorEncodeStr, "");
            this.contentLength = this.content.length();
        } else {
            // 拼接之前缓存的分段内容
            String xorEncodeStr = (String) pendingBodies.get(this.deviceInfo);
            // A device's first segment starts from an empty prefix. Segments are joined by
            // appending, so they must arrive in order and must not interleave with another
            // segmented message from the same deviceInfo.
            xorEncodeStr = StringUtils.isEmpty(xorEncodeStr) ? "" : xorEncodeStr;
            StringBuilder buf = new StringBuilder(xorEncodeStr.length() + this.encodedContent.length());
            buf.append(xorEncodeStr).append(this.encodedContent);
            xorEncodeStr = buf.toString();

            pendingBodies.put(this.deviceInfo, xorEncodeStr);

            String[] splitInfo = this.command.substring(2).split("");
            // Equal first and second parts, such as 3 and 3, mark the last segment: the joined
            // text is decoded and its cache entry removed. Parts 2 and 3 keep waiting.
            if (splitInfo[0].equals(splitInfo[1])) {
                this.complete = true;
                this.content = CryptoUtil.xorDecodeHex((String) pendingBodies.remove(this.deviceInfo), "");
            }
        }

        if (this.complete) {
            // Only the single-packet branch sets contentLength.
            this.encodedContent = null;
            this.packetId = XmlUtils.getAttribute(this.content, "");

            if ((!(this.content.startsWith(""))) && (this.content.startsWith("<event"))) {
                this.sessionKey = XmlUtils.getAttribute(this.content, "type");
                this.isCommand = false;
            } else {
                this.sessionKey = XmlUtils.getAttribute(this.content, "cmd");
                this.isCommand = true; 
            }
        }
    }
}
