package unnamed;

import java.security.cert.X509Certificate;

/** Stand-in for OkHttp's TrustRootIndex: finds the trusted certificate that issued a certificate. */
public interface TrustRootIndex {
    /** Returns the trusted certificate that signed cert, or null if there is none. */
    X509Certificate findTrustedCertificate(X509Certificate cert);
}
