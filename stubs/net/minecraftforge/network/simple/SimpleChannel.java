// Stand-in for Forge's SimpleChannel: encodes each message, decodes it and hands the copy to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    public final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, id, direction); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        var local = Minecraft.m_91087_().f_91074_;
        // The one client here is the local player's: a packet for another player has nowhere to go.
        if (local != null && local.m_20148_().equals(target.player().m_20148_())) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        boolean connected = mc.integratedServer != null && mc.f_91074_ != null;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, connected ? mc.integratedServer.m_6846_().m_11259_(mc.f_91074_.m_20148_()) : null);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Integer id = ids.get(message.getClass());
        if (id == null || messages.get(id).direction != direction) throw new IllegalStateException("no " + direction + " message " + message.getClass().getSimpleName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(id);
        messages.get(id).encodeUnchecked(message, buf);
        // The message is encoded and decoded in one process through one buffer, and its handler is
        // called at once, with nothing sent over a network.
        messages.get((int) buf.readByte()).handle(buf, new NetworkEvent.Context(sender));
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(Class<M> type, int id, NetworkDirection direction) { this.type = type; this.id = id; this.direction = direction; }
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /**
         * The handler runs on the caller's thread and the packet is left unmarked, while Forge
         * queues it on the main thread and sets it handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }
        public void add() { ids.put(type, id); messages.put(id, this); }
        void encodeUnchecked(Object message, FriendlyByteBuf buf) { encoder.accept(type.cast(message), buf); }
        void handle(FriendlyByteBuf buf, NetworkEvent.Context context) { consumer.accept(decoder.apply(buf), () -> context); }
    }
}
