/*
 * Turns a credential string into a Base64 token and back. Both directions get the key through
 * key(), which creates it in the Android key store on first use and loads it after that, so tokens
 * from earlier runs still decrypt.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the stored credentials with an AES key that never leaves the device's key store
 * (AES/GCM; the text is Base64 of the 12-byte IV followed by the cipher text).
 */
public final class CredentialCipher {
    private static final String ALIAS = "credentials";

    private SecretKey key() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException,
            UnrecoverableKeyException, NoSuchProviderException, InvalidAlgorithmParameterException {
        final KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store is opened with load(null): it takes no stream or password.
        store.load(null);
        if (!store.containsAlias(ALIAS)) {
            final KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key may encrypt and decrypt, in GCM mode only, with no padding, which matches
            // the AES/GCM/NoPadding transformation both methods request.
            generator.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        }
        return (SecretKey) store.getKey(ALIAS, null);
    }

    public String encrypt(final String text) throws KeyStoreException, CertificateException, IOException,
            NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchProviderException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the provider picks a fresh one on each call, which getIV reads back
        // below.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        final byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        final byte[] iv = cipher.getIV();
        // Example: a 5-byte text gives 12 IV bytes, 5 cipher bytes and a 16-byte tag, so 33 bytes
        // before Base64.
        return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
    }

    public String decrypt(final String text) throws KeyStoreException, CertificateException, IOException,
            NoSuchAlgorithmException, UnrecoverableKeyException, NoSuchProviderException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        final byte[] data = Base64.decode(text, Base64.NO_WRAP);
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are taken as the IV and the tag as 128 bits, mirroring encrypt's
        // layout. A changed or cut token makes doFinal throw rather than return text.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }
}
