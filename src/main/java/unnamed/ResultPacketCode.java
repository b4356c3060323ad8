/*
 * Outcomes that ResultPacket decodes from its first byte: values 0 to 4 map in declaration order,
 * and anything else maps to UNKNOW_ERROR.
 */
package unnamed;

public enum ResultPacketCode {
   SUCCESS,
   DELAYED_SUCCESS,
   ACTION_REFUSE,
   LINK_SHUT,
   NET_ERROR,
   UNKNOW_ERROR
}
