package unnamed;

/**
 * The system settings of one account, one row of the ecp.system table (SystemSettingsDao).
 * The flag fields hold the decimal text of the stored integer: ON ("1") or OFF ("0").
 */
public class ChatMode {

	public static final String ON = "1";

	public static final String OFF = "0";

	/** user_id: the account the row belongs to. */
	public String userId;

	/** current_num: the chat partner whose session is open now. */
	public String currentNum;

	public String lastImage;

	public String flagSound;

	public String flagVibrate;

	/** desk_msg_pop_switch: pop up a dialog for new messages. */
	public String deskMsgPopSwitch;

	public String isAddInviteContent;

	/** receiver_local_msg: remind of SMS arriving on the phone. */
	public String receiverLocalMsg;

	/** receiver_ecp_msg: keep receiving ECP messages after exit. */
	public String receiverEcpMsg;

	public String smspushAllow;

	/** default_send_sms_with_ecp: send SMS through ECP. */
	public String defaultSendSmsWithEcp;

	public String extraFlagOne;

	public String extraFlagTwo;

	/** Server-side settings sent back with message 136. */
	public String push;

	public String searchAllow;

	public String nominate;

	/** Options of the older settings view and of the imported legacy preferences. */
	public String preview;

	public String dnd;

	public String ring;

	public String led;

	public String notify;

	public String showDetail;

	public String light;

	public String earpiece;

	public String enterSend;

	public String noDisturb;

	public String autoReceive;

	public String readReceipt;

	@Override
	public String toString() {
		return "ChatMode [userId=" + userId + ", currentNum=" + currentNum
				+ ", flagSound=" + flagSound + ", flagVibrate=" + flagVibrate
				+ ", deskMsgPopSwitch=" + deskMsgPopSwitch
				+ ", receiverLocalMsg=" + receiverLocalMsg
				+ ", receiverEcpMsg=" + receiverEcpMsg + ", smspushAllow="
				+ smspushAllow + ", defaultSendSmsWithEcp="
				+ defaultSendSmsWithEcp + "]";
	}
}
