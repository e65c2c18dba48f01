package unnamed;

import java.util.List;

/** Stand-in for OkHttp's CertificateChainCleaner base: orders a peer's chain up to a trusted root. */
public abstract class ChainCleaner {
    /** Returns the chain leaf first, ending at a trusted certificate. */
    public abstract List clean(String host, List chain);
}
