package app.fault;

public abstract interface StateQuery {
  public abstract boolean isReady();

  public abstract boolean isConnected();

  public abstract boolean isSending();

  public abstract boolean isStarted();

  public abstract boolean isClosed();
}
