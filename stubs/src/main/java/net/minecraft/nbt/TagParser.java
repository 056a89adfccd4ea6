// Plain stand-in for Minecraft.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class TagParser {
    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        StringReader reader = new StringReader(text);
        CompoundTag tag = readCompound(reader);
        reader.skipWhitespace();
        if (reader.canRead()) throw CommandSyntaxException.of("Unexpected trailing data at position " + reader.getCursor());
        return tag;
    }

    private static CompoundTag readCompound(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        reader.expect('{');
        CompoundTag tag = new CompoundTag();
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != '}') {
            String key = isQuote(reader) ? reader.readQuotedString() : reader.readUnquotedString();
            if (key.isEmpty()) throw CommandSyntaxException.of("Expected a key at position " + reader.getCursor());
            reader.skipWhitespace();
            reader.expect(':');
            reader.skipWhitespace();
            tag.tags.put(key, readValue(reader));
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != ',') break;
            reader.skip();
            reader.skipWhitespace();
        }
        reader.expect('}');
        return tag;
    }

    private static Object readValue(StringReader reader) throws CommandSyntaxException {
        // Bracketed lists and arrays are not parsed, though Minecraft's SNBT accepts them; a '['
        // fails as an empty value.
        if (reader.canRead() && reader.peek() == '{') return readCompound(reader);
        if (isQuote(reader)) return reader.readQuotedString();
        String text = reader.readUnquotedString();
        if (text.isEmpty()) throw CommandSyntaxException.of("Expected a value at position " + reader.getCursor());
        if (text.equals("true") || text.equals("false")) return (byte) (text.equals("true") ? 1 : 0);
        String number = text.substring(0, text.length() - 1);
        try {
            switch (Character.toLowerCase(text.charAt(text.length() - 1))) {
                case 'b': return Byte.parseByte(number);
                case 's': return Short.parseShort(number);
                case 'l': return Long.parseLong(number);
                case 'f': return Float.parseFloat(number);
                case 'd': return Double.parseDouble(number);
                default: return text.matches("[-+]?\\d+") ? (Object) Integer.parseInt(text) : (Object) Double.parseDouble(text);
            }
        } catch (NumberFormatException e) { return text; }
    }

    private static boolean isQuote(StringReader reader) { return reader.canRead() && (reader.peek() == '"' || reader.peek() == '\''); }
}
