/*
 * Creates packets by type number and stamps each one with a priority registered earlier for that
 * type. putPriority stores an item's id under a type in a SparseArray. findPacket looks that value
 * up, builds a packet for types 1, 3, 5 or 9, and copies the value into its priority field; any
 * other type yields null.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 包厂：按类型创建报文，并附上登记的优先级
 *
 * @see #putPriority(int, PageItem)
 * @see #findPacket(int)
 */
public final class PacketFactory implements PacketResolver {

    /** 类型到优先级的映射表 */
    private SparseArray pool;

    /**
     * 构造方法
     */
    public PacketFactory() {
        this.pool = new SparseArray<>();
    }

    /**
     * 请求标准包
     *
     * @param type 包类型
     * @return 标准包，或<tt>null</tt>
     */
    @Override
    public final BinaryPacket findPacket(int type) {
        Integer integer = (Integer) pool.get(type);

        // An unregistered type gives 0. Example: findPacket(3) before any putPriority(3, ...)
        // returns a TypeThreePacket with priority 0.
        int code = integer == null ? 0 : integer.intValue();

        BinaryPacket packet;
        switch (type) {
            case 1:
                /* 空报文 */
                packet = new EmptyPacket();
                break;
            case 3:
                packet = new TypeThreePacket();
                break;
            case 5:
                packet = new TypeFivePacket();
                break;
            case 9:
                packet = new TypeNinePacket();
                break;
            default:
                packet = null;
                break;
        }
        if (packet != null) {
            packet.priority = code;
        }
        return packet;
    }

    /**
     * 登记包类型的优先级
     *
     * @param type 包类型
     * @param data 包数据
     */
    @Override
    public final void putPriority(int type, PageItem data) {
        // SparseArray.put replaces any earlier value for the same type, so the last registration
        // wins.
        pool.put(type, data.getItemId());
    }

}
