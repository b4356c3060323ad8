/*
 * Runs one HTTP exchange as a Task. execute sends a GET when the StreamSource has neither data nor
 * stream, and otherwise a POST whose body is the stream or the byte array. It requires status 200,
 * hands the response bytes to the source's verify, and passes the source to submit with
 * Priority.WAKE_UP. onStop aborts the request in flight, and refreshContent also shuts the client
 * down and drops the source, so a later execute returns at once.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public final class HttpRequestTask extends Task
{
    public static final int STATE_DONE = -12287;

    protected static final int STATE_ERROR = -12288;

    public StreamSource requestParams;
    public HttpRequestBase httpRequest;

    public HttpClient httpClient;

    public HttpRequestTask(StreamSource submit)
    {
        super(0);
        requestParams = submit;

    }

    @Override
    public final void onStop() {
    	if (httpRequest != null) {
    		httpRequest.abort();
    	}
    }

    @Override
    public final void onResume()
    {
        wakeable = true;
        super.onResume();
    }

    @Override
    public final int getRetryCount()
    {
        return STATE_DONE;
    }

    @Override
    public final void refreshContent()
    {
        if(httpRequest != null)
        	httpRequest.abort();
        if(httpClient != null)
        	httpClient.getConnectionManager().shutdown();
        httpClient = null;
        requestParams = null;
        super.refreshContent();
    }


	@Override
	public final void execute() {
		HttpUriRequest httpUriRequest = null;
		try {
			if (requestParams == null || requestParams.name == null) {
				return;
			}
			// A new client is made on each call and kept in the field so that refreshContent can
			// shut it down; the connect and read timeouts are 60000 ms each.
			httpClient = new DefaultHttpClient();
			// 设置超时时间
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			if (requestParams.data == null && requestParams.stream == null) {
				HttpGet request = new HttpGet(URI.create(requestParams.name));
				httpRequest = request;
				httpUriRequest = request;
			} else {
				HttpPost request = new HttpPost(URI.create(requestParams.name));
				httpRequest = request;
				httpUriRequest = request;
				// A stream body uses the source's declared length, while a byte array body uses
				// the array length; for example, 512 bytes gives a 512-byte entity.
				if (requestParams.stream != null) {
					request.setEntity(new InputStreamEntity(
							requestParams.stream, requestParams.length));
				} else {
					request.setEntity(new InputStreamEntity(
							new ByteArrayInputStream(requestParams.data),
							requestParams.data.length));
				}
			}
			HttpResponse httpResponse = httpClient.execute(httpUriRequest);

			int retryCount = httpResponse.getStatusLine().getStatusCode();

			// Any status other than 200, other 2xx codes included, becomes an exception.
			if (retryCount != HttpStatus.SC_OK) {
				throw new Exception("Http response code is : " + retryCount);
			}
			byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());
			// If verify throws, submit is never reached.
			requestParams.verify(data);
			submit(requestParams, Priority.WAKE_UP);
		} catch (Throwable thrown) {
			// Every failure reaches execute's caller as the original throwable, without wrapping,
			// for example the exception for a status other than 200.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
