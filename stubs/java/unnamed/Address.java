package unnamed;

/** Stand-in for OkHttp's Address as the connection code reads it: the URL, and okhttp3.Address for the rest. */
public final class Address {
    public final HttpUrl url;
    /** How to reach the origin: DNS, socket factories, hostname verifier. */
    public final okhttp3.Address spec;

    public Address(final okhttp3.Address spec) {
        this.url = new HttpUrl(spec.url());
        this.spec = spec;
    }
}
