package unnamed;

import com.google.common.base.Predicate;

public final class CharEqualsPredicate implements Predicate {
    public final char character;

    public CharEqualsPredicate(char c) {
        this.character = c;
    }

    @Override
    public final boolean apply(Object obj) {
        // The argument must be a Character; any other type throws ClassCastException.
        return matches(((Character) obj).charValue());
    }

    public final boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CharMatcher.is('");
        char c = this.character;
        char[] chars = new char[]{'\\', 'u', 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c >>= 4;
        }
        stringBuilder.append(String.copyValueOf(chars));
        stringBuilder.append("')");
        return stringBuilder.toString();
    }
}
