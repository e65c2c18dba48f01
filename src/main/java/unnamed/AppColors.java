package unnamed;

/** The accent colours whose exact values pick an icon's tinted bitmap (IconDrawable). */
public final class AppColors {
    public static final int green = 0xFF2ECC71;

    public static final int gold = 0xFFF5C542;
}
