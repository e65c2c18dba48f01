package unnamed;

/** What a category's name says about it. */
public final class CategoryText {
    private static final String ADULT = ".*(\\b(adult[oa]?s?|xxx|porn[a-z]*|erotic[oa]?s?|sexy)\\b|\\+ ?18|\\b18 ?\\+).*";

    private CategoryText() {}

    /** True for adult categories ("Adultos", "XXX", "+18"...). */
    public static boolean isAdult(final String name) {
        return PanelUtils.normalize(name).matches(ADULT);
    }
}
