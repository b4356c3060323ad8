/*
 * Outcomes that AckPacket reads from the high four bits of its flag byte.
 */
package unnamed;

public enum AckCode {
   SUCCESS,
   NUM_NOTMATCH_ERROR,
   FINGER_NOTMATCH_ERROR,
   NET_ERROR,
   UNKNOW_ERROR;
}
