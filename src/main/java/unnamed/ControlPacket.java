package unnamed;

/**
 * A raw packet that controls the connection itself; PayloadCodec passes it up unchanged.
 */
public class ControlPacket extends RawPacket {
}
