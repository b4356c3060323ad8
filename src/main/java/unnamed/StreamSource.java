/*
 * Abstract response that holds a named payload, either as a byte array or as an input stream with
 * a length. refreshContent drops the name, bytes and stream before the base-class refresh, while
 * length and ready keep their values. verify returns false unless a subclass overrides it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSource extends AbstractResponse {
    public StreamSource(final String name) {
        super();
        this.name = name;
    }

    private void setStream(final InputStream stream, final long revision) {
        this.stream = stream;
        this.length = revision;
    }

    private void setData(final byte[] data) {
        this.data = data;
    }

    private String getName() {
        return this.name;
    }

    public boolean verify(final byte[] input) throws IOException {
        return false;
    }

    @Override
    public final void refreshContent() {
        this.name = null;
        this.data = null;
        this.stream = null;
        super.refreshContent();
    }

    protected String name;
    byte[] data;
    InputStream stream;
    long length;
    public boolean ready;
    protected static final int BUFFER_SIZE = 12288;
}
