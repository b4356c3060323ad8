/*
 * Callbacks around each HttpRequest2: when it is sent, whether to retry after a response, and when
 * it finishes.
 */
package unnamed;

public abstract interface ConnectionListener
{
  public abstract void onRequest(HttpRequest2 request);

  public abstract boolean shouldRetry(HttpRequest2 request, HttpResponse2 response);

  public abstract void onRequestFinished(HttpRequest2 request);
}
