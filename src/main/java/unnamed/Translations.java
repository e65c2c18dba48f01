/*
 * Holds a static lookup table, filled once when the class loads, from each Portuguese label to its
 * English and Spanish texts. A label is translated by using its exact Portuguese text as the key,
 * then index 0 or 1.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The English [0] and Spanish [1] texts of the labels the app localizes; Portuguese is the key. */
public final class Translations {
    /**
     * Keys must match the shown Portuguese text exactly, including accents, case and punctuation,
     * so "Buscar" and "Buscar..." are separate entries.
     */
    public static final Map<String, String[]> ENTRIES = new HashMap<>();

    private Translations() {}

    /**
     * A repeated Portuguese key replaces the earlier pair, because HashMap.put overwrites it.
     */
    private static void add(final String pt, final String en, final String es) {
        ENTRIES.put(pt, new String[] {en, es});
    }

    static {
        // A key may contain a newline, and the lookup must use the same two-line text.
        add("A página pública recupera a lista já salva quando você escanear novamente.\nDepois de salvar, volte ao app para validar o acesso.",
                "The public page brings back the saved list when you scan again.\nAfter saving, come back to the app to validate access.",
                "La página pública recupera la lista ya guardada cuando vuelvas a escanear.\nDespués de guardar, vuelve a la app para validar el acceso.");
        add("Atualização automática", "Automatic refresh", "Actualización automática");
        add("Avançar episódio automaticamente", "Play next episode automatically", "Avanzar episodio automáticamente");
        add("Buscar no catálogo", "Search the catalog", "Buscar en el catálogo");
        add("Buscar", "Search", "Buscar");
        add("Buscar...", "Search...", "Buscar...");
        add("Carregando lista M3U...", "Loading M3U list...", "Cargando lista M3U...");
        add("Configurações", "Settings", "Configuración");
        add("Configurar acesso por QR Code", "Set up access with a QR code", "Configurar acceso por código QR");
        add("Conta ou e-mail", "Account or e-mail", "Cuenta o correo");
        // Entries stay even where a translation equals the key, as with "ENTRAR" or "Buscar" in
        // Spanish.
        add("ENTRAR", "SIGN IN", "ENTRAR");
        add("Entrar com QR Code", "Sign in with a QR code", "Entrar con código QR");
        add("Escaneie para informar ou editar a lista M3U deste aparelho.", "Scan to enter or edit this device's M3U list.",
                "Escanea para informar o editar la lista M3U de este dispositivo.");
        add("Fale com Suporte", "Contact support", "Hablar con soporte");
        add("GERAR TESTE GRÁTIS", "START FREE TRIAL", "GENERAR PRUEBA GRATIS");
        add("Legendas ativadas", "Subtitles on", "Subtítulos activados");
        add("Player externo opcional", "Optional external player", "Reproductor externo opcional");
        add("Relógio de 12 horas", "12-hour clock", "Reloj de 12 horas");
        add("Senha", "Password", "Contraseña");
        add("Voltar", "Back", "Volver");
    }
}
