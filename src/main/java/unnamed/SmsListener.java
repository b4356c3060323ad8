package unnamed;

/**
 * Told of a short message that arrived on the phone (SmsReceiver stores it).
 */
public interface SmsListener {

	void onSmsReceived(SmsMessage message);
}
