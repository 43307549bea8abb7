// Stand-in for Minecraft's class_2540 (PacketByteBuf): a packet body in bytes, backed by netty's ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_2540 {

    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf unwrap() {
        return buf;
    }

    public class_2540 writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public class_2540 method_10814(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int with no limit check, unlike Minecraft, which writes a
        // VarInt and caps the length.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10812(class_2960 id) {
        // The id is written as two strings, unlike Minecraft, which writes one "namespace:path"
        // string.
        method_10814(id.method_12836());
        return method_10814(id.method_12832());
    }

    public class_2960 method_10810() {
        return new class_2960(method_19772(), method_19772());
    }

    public <T> void method_37435(Optional<T> value, BiConsumer<class_2540, T> writer) {
        buf.writeBoolean(value.isPresent());
        value.ifPresent(v -> writer.accept(this, v));
    }

    public <T> Optional<T> method_37436(Function<class_2540, T> reader) {
        return buf.readBoolean() ? Optional.of(reader.apply(this)) : Optional.empty();
    }

    public <T> void method_34062(Collection<T> collection, BiConsumer<class_2540, T> writer) {
        // The size is an int, not Minecraft's VarInt.
        buf.writeInt(collection.size());
        collection.forEach(entry -> writer.accept(this, entry));
    }

    public <T> List<T> method_34066(Function<class_2540, T> reader) {
        int size = buf.readInt();
        List<T> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(reader.apply(this));
        return list;
    }

}
