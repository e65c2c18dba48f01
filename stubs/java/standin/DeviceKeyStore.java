package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the device's key store ("AndroidKeyStore"), which Robolectric lacks: an in-memory
 * store of secret keys and an AES key generator that takes KeyGenParameterSpec. The start and the
 * tests register it with {@code Security.addProvider(new DeviceKeyStore())}.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Keys live only in this static map, shared by every instance and lost when the JVM ends; the
     * device key store keeps them across restarts.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "device key store stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(final String alias, final char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(final String alias) { return null; }
        @Override public Certificate engineGetCertificate(final String alias) { return null; }
        /**
         * Gives the current time, not when the key was stored as the device key store does.
         */
        @Override public Date engineGetCreationDate(final String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(final String alias, final Key key, final char[] password, final Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(final String alias, final byte[] key, final Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(final String alias, final Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(final String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(final String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(final String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(final String alias) { return false; }
        @Override public String engineGetCertificateAlias(final Certificate cert) { return null; }
        @Override public void engineStore(final OutputStream stream, final char[] password) { }
        @Override public void engineLoad(final InputStream stream, final char[] password) { }
    }

    // Makes an AES key and keeps it in the store under the spec's alias, as the device does.
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(final SecureRandom random) { }
        @Override protected void engineInit(final int keySize, final SecureRandom random) { }

        @Override
        protected void engineInit(final AlgorithmParameterSpec params, final SecureRandom random) {
            alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                final KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Always a 256-bit software key whatever size the spec asks for, with its key
                // material readable; the device key store honours the spec's size and keeps the
                // material inside the store.
                aes.init(256);
                final SecretKey key = aes.generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
