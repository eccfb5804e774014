/*
 * Turns a class_2487 value into a byte array and back using class_2507 stream methods on in-memory
 * streams.
 */
package net.jalrerix.friendsforlife.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

public class NBTCodec {
    public static byte[] serialize(class_2487 nbtCompound) {
        try (var stream = new ByteArrayOutputStream()) {
            // The bytes are taken only after method_10634 has finished writing.
            class_2507.method_10634(nbtCompound, stream);
            return stream.toByteArray();
        } catch (IOException err) {
            // The checked IOException is rethrown unchecked so that callers need no throws clause.
            throw new RuntimeException("Failed to serialize NBT", err);
        }
    }

    public static class_2487 deserialize(byte[] data) {
        try (var stream = new ByteArrayInputStream(data)) {
            // Data that method_10629 cannot read surfaces as the RuntimeException below.
            return class_2507.method_10629(stream);
        } catch (IOException err) {
            throw new RuntimeException("Failed to deserialize NBT", err);
        }
    }

}
