/*
 * A BinaryPacket of type 1 with no payload: setPayload ignores its input, getPayload always
 * returns null, and PacketFactory builds one for type 1.
 */
package unnamed;

/**
 * 空报文
 */
public final class EmptyPacket extends BinaryPacket {

    /** 类型 */
    public static final int TYPE = 1;

    /**
     * 构造方法
     */
    protected EmptyPacket() {
        super(TYPE);
    }

    /**
     * 不支持设置有效载荷
     */
    @Override
    public final void setPayload(byte[] stream) {
    }

    /**
     * 不存在有效载荷
     *
     * @return <tt>null</tt>
     */
    @Override
    public final byte[] getPayload() {
        return null;
    }
}
