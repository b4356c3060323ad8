/*
 * Holds the title, image, content and uri attributes of one item element; ViewXmlParser writes
 * these package-private fields directly, since the accessors are private.
 */
package unnamed;

public final class ViewItem {
    
    public ViewItem(ViewXmlParser parser)
    {
        super();
        this.parser = parser;
    }   

	String title;

	String image;

	String content;

	String uri;

	/**
	 * Set once in the constructor to the parser that created this item.
	 */
	final ViewXmlParser parser;

	private String getTitle() {
		return title;
	}

	private void setTitle(String title) {
		this.title = title;
	}

	private String getImage() {
		return image;
	}

	private void setImage(String image) {
		this.image = image;
	}

	private String getContent() {
		return content;
	}

	private void setContent(String content) {
		this.content = content;
	}

	private String getUri() {
		return uri;
	}

	private void setUri(String uri) {
		this.uri = uri;
	}

}
