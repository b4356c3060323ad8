package unnamed;

/**
 * Kinds of attachment by MIME type.
 */
public final class AttachmentTypes {

	private AttachmentTypes() {
	}

	public static boolean isImage(String mimeType) {
		return mimeType != null && mimeType.startsWith("image/");
	}

	public static boolean isAudio(String mimeType) {
		return mimeType != null && mimeType.startsWith("audio/");
	}

	/** The music messages' own types, "music/love" and the like. */
	public static boolean isMusic(String mimeType) {
		return mimeType != null && mimeType.startsWith("music/");
	}
}
