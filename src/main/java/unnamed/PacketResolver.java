/*
 * Declares lookup of a BinaryPacket by integer meta type, and putPriority, which takes a type and
 * a PageItem.
 */
package unnamed;

public interface PacketResolver {

	public BinaryPacket findPacket(
			int metaType);

	public void putPriority(int metaType,
			PageItem packet);

}
