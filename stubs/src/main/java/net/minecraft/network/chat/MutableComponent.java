// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private final @Nullable String literal;
    private final @Nullable String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    @Override public Style getStyle() { return style; }
    @Override public @Nullable String getLiteral() { return literal; }
    @Override public @Nullable String getTranslationKey() { return key; }
    @Override public Object[] getArgs() { return args.clone(); }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override
    public String getContentsString() {
        if (literal != null) return literal;
        return format(Language.getInstance().getOrDefault(key), args);
    }

    /** Fills %s and %n$s with the arguments' text; a bad pattern gives the pattern itself. */
    static String format(String pattern, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (ch != '%' || i + 1 >= pattern.length()) {
                sb.append(ch);
                continue;
            }
            char c = pattern.charAt(i + 1);
            if (c == '%') {
                sb.append('%');
                i++;
            } else if (c == 's') {
                sb.append(argText(args, next++));
                i++;
            } else {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j > i + 1 && j + 2 < pattern.length() + 1 && pattern.startsWith("$s", j)) {
                    sb.append(argText(args, Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    sb.append(ch);
                }
            }
        }
        return sb.toString();
    }

    private static String argText(Object[] args, int i) {
        // An index outside the arguments gives empty text here; in Minecraft it makes the whole
        // translation show as its raw pattern.
        if (i < 0 || i >= args.length) return "";
        Object a = args[i];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }

    public MutableComponent setStyle(Style style) {
        this.style = Objects.requireNonNull(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Every format is treated as a colour here, while Minecraft sets formats such as bold as
        // style flags and keeps the colour.
        return setStyle(style.withColor(format));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.literal, literal) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }

    @Override
    public String toString() {
        return literal != null ? "literal{" + literal + "}" + (siblings.isEmpty() ? "" : siblings)
                : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" + (siblings.isEmpty() ? "" : siblings);
    }
}
