package unnamed;

/**
 * A message that the frame codec can write: getText gives the XML payload of one frame.
 */
public interface MessageCommand {

	public String getText();
}
