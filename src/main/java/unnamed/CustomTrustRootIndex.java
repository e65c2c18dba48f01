/*
 * Finds the trusted certificate for a given one by invoking a reflected lookup method on the
 * wrapped X509TrustManager, treating that method's result as a TrustAnchor. equals, hashCode and
 * toString are all built from the same two fields, so two indexes holding equal trust managers and
 * equal methods count as equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager,
                                Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override public final X509Certificate findTrustedCertificate(
            X509Certificate cert) {
        try {
            // The reflected method is called with the certificate as its only argument, and its
            // return value is cast to TrustAnchor.
            Object result = findByIssuerAndSignatureMethod.invoke(trustManager, cert);
            return ((TrustAnchor) result).getTrustedCert();
        } catch (IllegalAccessException e) {
            // Failure to access the method is rethrown as AssertionError, not reported as an
            // absent certificate.
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            // Any exception thrown inside the invoked method arrives wrapped here and is reported
            // as no trusted certificate, returning null.
            return null;
        }
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomTrustRootIndex)) return false;
        CustomTrustRootIndex it = (CustomTrustRootIndex) other;
        return trustManager.equals(it.trustManager)
                && findByIssuerAndSignatureMethod.equals(it.findByIssuerAndSignatureMethod);
    }

    @Override public final int hashCode() {
        int result = trustManager.hashCode();
        // Combines both fields' hashes with the factor 31, matching the fields compared in equals.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode();
        return result;
    }

    @Override public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + trustManager + ", "
                + "findByIssuerAndSignatureMethod=" + findByIssuerAndSignatureMethod + ")";
    }
}
