/*
 * Declares creating a MessageCommand from decoded message text, and putResponse, which takes a
 * type and a PageItem.
 */
package unnamed;

public interface ResponseFactory {

	public MessageCommand createResponse(
			String s);
	
	public void putResponse(
			int mtype, PageItem resp);
}
