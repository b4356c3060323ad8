/*
 * Contract pairing a query for whether content exists with a refresh request.
 */
package unnamed;

public interface ContentController {
	
	
	abstract boolean hasContent();
	abstract void refreshContent();

}
