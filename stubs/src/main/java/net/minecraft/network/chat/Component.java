// Stand-in for Minecraft's Component: literal or translatable text with a style and siblings; JSON via Serializer.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.util.*;
import org.jetbrains.annotations.Nullable;

public interface Component extends com.mojang.brigadier.Message {
    Style getStyle();

    /** The literal text, or null for a translatable component. */
    @Nullable String getLiteral();

    /** The translation key, or null for a literal component. */
    @Nullable String getTranslationKey();

    Object[] getArgs();

    List<Component> getSiblings();

    /** This component's own text (translation resolved, arguments filled in), without siblings. */
    String getContentsString();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    class Serializer {
        private static final Gson GSON = new Gson();

        public static String toJson(Component component) {
            return GSON.toJson(toJsonTree(component));
        }

        public static @Nullable MutableComponent fromJson(String json) {
            JsonElement e = JsonParser.parseString(json);
            return e == null || e.isJsonNull() ? null : fromJsonTree(e);
        }

        public static JsonElement toJsonTree(Component c) {
            JsonObject o = new JsonObject();
            if (c.getLiteral() != null) {
                o.addProperty("text", c.getLiteral());
            } else {
                o.addProperty("translate", c.getTranslationKey());
                if (c.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : c.getArgs()) {
                        if (a instanceof Component ac) with.add(toJsonTree(ac));
                        else if (a instanceof Number n) with.add(n);
                        else if (a instanceof Boolean b) with.add(b);
                        else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            }
            Style s = c.getStyle();
            if (s.getColor() != null) o.addProperty("color", s.getColor().serialize());
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : c.getSiblings()) extra.add(toJsonTree(sib));
                o.add("extra", extra);
            }
            return o;
        }

        public static MutableComponent fromJsonTree(JsonElement e) {
            if (e.isJsonPrimitive()) return Component.literal(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement part : e.getAsJsonArray()) {
                    MutableComponent c = fromJsonTree(part);
                    if (first == null) first = c;
                    else first.append(c);
                }
                if (first == null) throw new IllegalArgumentException("Empty component array");
                return first;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) {
                c = Component.literal(o.get("text").getAsString());
            } else if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) {
                    for (JsonElement a : o.getAsJsonArray("with")) {
                        if (a instanceof JsonPrimitive p && p.isNumber()) args.add(p.getAsNumber());
                        else if (a instanceof JsonPrimitive p && p.isBoolean()) args.add(p.getAsBoolean());
                        else if (a instanceof JsonPrimitive p) args.add(p.getAsString());
                        else args.add(fromJsonTree(a));
                    }
                }
                c = Component.translatable(o.get("translate").getAsString(), args.toArray());
            } else {
                // Score, selector, keybind and nbt objects, which Minecraft reads, end up here and
                // throw.
                throw new IllegalArgumentException("Don't know how to turn " + e + " into a Component");
            }
            // Only color is read; other style fields such as bold, which Minecraft parses, are
            // dropped.
            Style s = Style.EMPTY;
            if (o.has("color")) s = s.withColor(TextColor.parseColor(o.get("color").getAsString()));
            c.setStyle(s);
            if (o.has("extra")) {
                for (JsonElement x : o.getAsJsonArray("extra")) c.append(fromJsonTree(x));
            }
            return c;
        }
    }
}
