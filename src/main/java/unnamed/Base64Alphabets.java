package unnamed;

/**
 * Holds the Base64 alphabet bytes, built once when the class is first loaded.
 */
public abstract class Base64Alphabets {
    public static final byte[] standard;

    static {
        // Lê a instância compartilhada para garantir a inicialização da sua classe.
        okio.ByteString.Companion instance = okio.ByteString.Companion;
        // Only the alphabet that uses '+' and '/' for values 62 and 63 is kept.
        standard = CoreSupport.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        CoreSupport.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
