/*
 * Callback for calling or texting a name and number, or for selecting a number.
 */
package unnamed;

public abstract interface ContactActionListener

{
	void onCall(String name, String number);


	void onSms(String name, String number);


	void onSelect(String number);

}
