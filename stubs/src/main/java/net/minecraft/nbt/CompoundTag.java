// Plain stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    final Map<String, Object> tags = new LinkedHashMap<>();

    public void putString(String key, String value) { tags.put(key, value); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }
    public boolean getBoolean(String key) { return tags.get(key) instanceof Number value && value.byteValue() != 0; }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }

    /**
     * A nested compound gives Java's default object text here, not SNBT as in Minecraft.
     */
    public Tag get(String key) { Object value = tags.get(key); return value == null ? null : value::toString; }

    public CompoundTag merge(CompoundTag other) {
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag inner && tags.get(key) instanceof CompoundTag mine) mine.merge(inner);
            else tags.put(key, value instanceof CompoundTag inner ? inner.copy() : value);
        });
        return this;
    }

    public CompoundTag copy() { return new CompoundTag().merge(this); }
}
