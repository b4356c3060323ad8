package unnamed;

/**
 * A short message that arrived on the phone: the sender's address and the text.
 */
public class SmsMessage {

	public String address;

	public String body;
}
