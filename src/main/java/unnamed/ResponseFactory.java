package unnamed;

public interface ResponseFactory {

	public MessageCommand createResponse(
			String s);
	
	public void putResponse(
			int mtype, PacketData resp);
}
