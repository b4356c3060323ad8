/*
 * Command type tied to the constant 0x4007, which its one override returns.
 */
package unnamed;

public final class CommandRequest extends BaseCommand {
    public static final int COMMAND_ID = 0x4007;

    @Override
    public final int getRetryCount() {
        return COMMAND_ID;
    }

}
