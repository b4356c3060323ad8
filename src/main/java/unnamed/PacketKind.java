/*
 * Packet kinds with letter codes; "CD" and "CC" combine the single-letter "C" and "D".
 */
package unnamed;

public enum PacketKind {
    cmd("C"), data("D"), cmdAndData("CD"), cmdAndCmd("CC");

    private String code;

    private PacketKind(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
