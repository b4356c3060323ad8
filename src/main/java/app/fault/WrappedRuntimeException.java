package app.fault;

public final class WrappedRuntimeException extends RuntimeException
{
    private Throwable cause = null;

    public WrappedRuntimeException() {
    }

    public WrappedRuntimeException(String message, Throwable cause)
    {
        super(message + " (Caused by " + cause + ")");
        this.cause = cause;
    }

    public WrappedRuntimeException(Throwable cause)
    {
        this((cause == null) ? null : cause.toString(), cause);
    }

    public final Throwable getCause()
    {
        return this.cause;
    }
}
