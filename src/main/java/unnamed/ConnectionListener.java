package unnamed;

/**
 * Hooks around each request. One runs before sending, one decides on a retry from the response,
 * and one runs when the request is finished.
 */
public abstract interface ConnectionListener
{
  public abstract void onRequest(HttpRequest2 paramHttpRequest2);

  public abstract boolean shouldRetry(HttpRequest2 paramHttpRequest2, HttpResponse2 paramHttpResponse2);

  public abstract void onRequestFinished(HttpRequest2 paramHttpRequest2);
}
