/*
 * Code-and-text pair created only through five private factories, each binding one KIND constant.
 * The factory numbers run one below their constants: ofKind1 gives KIND_2 (8193), and ofKind5
 * gives KIND_6 (8197).
 */
package unnamed;

public final class StatusMessage {
    /**
     * Consecutive codes 8193 to 8197.
     */
    public static final int KIND_2 = 8193;
    public static final int KIND_3 = 8194;
    public static final int KIND_4 = 8195;
    public static final int KIND_5 = 8196;
    public static final int KIND_6 = 8197;
    private int code;
    private String message;

    private StatusMessage(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    private int getCode() {
        return code;
    }

    private static StatusMessage ofKind2(String msg) {
        return new StatusMessage(KIND_3, msg);
    }

    private static StatusMessage ofKind1(String msg) {
        return new StatusMessage(KIND_2, msg);
    }

    private String getMessage() {
     return message;
    }

    private static StatusMessage ofKind3(String msg) {
        return new StatusMessage(KIND_4, msg);
    }

    private static StatusMessage ofKind4(String msg) {
        return new StatusMessage(KIND_5, msg);
    }

    private static StatusMessage ofKind5(String msg) {
        return new StatusMessage(KIND_6, msg);
    }
}
