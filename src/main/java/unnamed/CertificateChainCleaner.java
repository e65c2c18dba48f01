/*
 * Rebuilds an ordered certificate chain from an unordered list. It starts at the first certificate
 * and keeps appending the certificate that signed the last one, taken either from TrustRootIndex
 * or from the remaining input. It succeeds at a self-signed trusted certificate whose signature
 * verifies, or when the input runs out after a trusted certificate was appended.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends ChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public final List clean(String host, List unorderedCerts) {
        // The first element is taken as the leaf; removeFirst throws NoSuchElementException when
        // the list is empty.
        ArrayDeque queue = new ArrayDeque(unorderedCerts);
        ArrayList result = new ArrayList();
        Object first = queue.removeFirst();
        result.add(first);
        boolean foundTrustedCertificate = false;
        // Caps the walk at nine links. Example, [leaf, intermediate] with a trusted root for the
        // intermediate: pass 0 finds no anchor for leaf and moves the intermediate over from the
        // queue; pass 1 appends the root, which is self-signed and verifies, returning [leaf,
        // intermediate, root].
        outer:
        for (int i = 0; i < 9; i++) {
            Object last = result.get(result.size() - 1);
            X509Certificate toVerify = (X509Certificate) last;
            X509Certificate trustedCert = this.trustRootIndex.findTrustedCertificate(toVerify);
            if (trustedCert != null) {
                // A lone input certificate that is itself the trust anchor is not added a second
                // time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                if (Objects.equals(trustedCert.getIssuerDN(), trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException ignored) {
                    }
                }
                foundTrustedCertificate = true;
            } else {
                Iterator iterator = queue.iterator();
                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    X509Certificate signingCert = (X509Certificate) candidate;
                    if (!Objects.equals(toVerify.getIssuerDN(), signingCert.getSubjectDN())) {
                        continue;
                    }
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                    } catch (GeneralSecurityException ignored) {
                        continue;
                    }
                    iterator.remove();
                    result.add(signingCert);
                    continue outer;
                }
                // Running out of issuers is accepted only once a trusted certificate has already
                // been appended.
                if (foundTrustedCertificate) {
                    return result;
                }
                // sneakyThrow never returns normally, so this throw only satisfies the compiler;
                // the checked exception escapes although clean does not declare it.
                throw sneakyThrow(new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify));
            }
        }
        throw sneakyThrow(new SSLPeerUnverifiedException("Certificate chain too long: " + result));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof CertificateChainCleaner) && Objects.equals(((CertificateChainCleaner) obj).trustRootIndex, this.trustRootIndex));
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    // Throws a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
