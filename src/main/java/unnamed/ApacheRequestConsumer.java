/*
 * Adapts an incoming message to the HttpRequest2 form the consumer signs. toRequest accepts only
 * Apache HttpRequest objects and wraps them in ApacheHttpRequest; the key and secret go straight
 * to AbstractConsumer.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpUriRequest;

public final class ApacheRequestConsumer extends AbstractConsumer {
    private static final long serialVersionUID = 1L;

    public ApacheRequestConsumer(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    protected final HttpRequest2 toRequest(Object message) {
        if (!(message instanceof HttpRequest))
            throw new IllegalArgumentException("This consumer expects requests of type " + HttpRequest.class.getCanonicalName());

        return new ApacheHttpRequest((HttpUriRequest) message);
    }
}
