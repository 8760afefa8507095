// Stand-in host: loads the add-on as Forge would and plays Minecraft's and Iron's Spells' part.
package com.caldevik.addon.example;

import com.caldevik.addon.PossessionAddon;
import com.caldevik.addon.client.ClientPossessionHandler;
import com.caldevik.addon.possession.PossessionEvents;
import com.caldevik.addon.possession.PossessionManager;
import com.caldevik.addon.setup.ModSpells;
import com.mojang.blaze3d.systems.RenderSystem;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.player.ClientMagicData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Holds one server level with its server player and one client level with a local player that
 * shares the same UUID, plus the Minecraft client wired to both. tick() carries state between the
 * two sides, so the add-on's client and server handlers run against one world, and main turns text
 * commands into calls on these methods.
 */
public class PossessionExample {
    public static final ResourceLocation DEFAULT_SKIN = new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png");
    /**
     * A LinkedHashMap keeps insertion order, so the usage line in main lists the kinds in the
     * order put here. Each value builds a fresh mob of that kind in the level it is given. spawn
     * rejects any name not among these keys.
     */
    public static final Map<String, Function<Level, Mob>> KINDS = new LinkedHashMap<>();
    static {
        KINDS.put("Mob", Mob::new); KINDS.put("Bat", Bat::new); KINDS.put("Chicken", Chicken::new); KINDS.put("Parrot", Parrot::new);
        KINDS.put("SnowGolem", SnowGolem::new); KINDS.put("Allay", Allay::new); KINDS.put("EnderDragon", EnderDragon::new);
        KINDS.put("WitherBoss", WitherBoss::new); KINDS.put("Blaze", Blaze::new); KINDS.put("Creeper", Creeper::new);
        KINDS.put("EnderMan", EnderMan::new); KINDS.put("Ghast", Ghast::new); KINDS.put("Phantom", Phantom::new); KINDS.put("Vex", Vex::new);
        KINDS.put("Witch", Witch::new); KINDS.put("WitherSkeleton", WitherSkeleton::new); KINDS.put("Warden", Warden::new);
    }
    /**
     * Static, so one add-on registration is shared by every instance in the JVM; tests build a new
     * world per case without loading again.
     */
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ServerPlayer player;
    public final Minecraft mc = Minecraft.m_91087_();
    public final ClientLevel clientLevel = new ClientLevel();
    public final LocalPlayer localPlayer;
    /**
     * Ids of the living entities that frame() let through on the last frame. It is cleared at the
     * start of each frame and read by status() and the tests.
     */
    public final Set<Integer> drawn = new HashSet<>();
    /**
     * Shader texture slot 0 as read after the frame's render events. frame() resets the slot to
     * DEFAULT_SKIN before posting them, so any other value here was set by a handler during that
     * frame.
     */
    public ResourceLocation skin = DEFAULT_SKIN;
    /**
     * Movement input, set by the "move" command. tick() copies it into the local player's input,
     * and move() turns it into displacement.
     */
    public float forward, strafe;

    /** Forge's part, once per JVM: build the mod, fill registries, run setup, register subscribers. */
    public static synchronized void load() {
        // loaded is set before any work, so a nested call made while loading, on the same thread
        // through the reentrant lock, returns at once instead of registering twice.
        if (loaded) return;
        loaded = true;
        new PossessionAddon();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Registries are filled before common setup runs, in the same order Forge uses; the setup
        // handlers can then look up the registered spell and packets.
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.register(PossessionEvents.class);
        MinecraftForge.EVENT_BUS.register(ClientPossessionHandler.class);
    }

    /** A flat world with its ground at y = 0, one player on the server and the integrated client. */
    public PossessionExample() {
        // Lets each world be built without a prior load(); later calls return at once.
        load();
        // One UUID for both sides marks the server player and the local player as the same player.
        UUID uuid = UUID.randomUUID();
        player = new ServerPlayer(server, level, uuid);
        player.onGround = true;
        level.m_7967_(player);
        server.m_6846_().add(player);
        localPlayer = new LocalPlayer(clientLevel, uuid);
        localPlayer.onGround = true;
        clientLevel.m_7967_(localPlayer);
        mc.integratedServer = server;
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = localPlayer;
        mc.f_91066_ = new Options();
        // No screen is open at the start; inputWithAScreenOpenIsLeftAlone sets a Screen here to
        // check that input is ignored.
        mc.f_91080_ = null;
        // The camera starts on the local player; status() reports it through m_91288_, and
        // ClientTest checks that it returns there after being pointed at a mob.
        mc.m_91118_(localPlayer);
        // The hit result is filled at reach 5 before the first frame, so a click on the first tick
        // sees the current aim. frame() refreshes it after every tick.
        mc.f_91077_ = localPlayer.m_19907_(5, 1, false);
        // ClientMagicData is used through static calls, so a cast left running by an earlier world
        // in the same JVM would carry over without this reset.
        ClientMagicData.setCasting(null);
        // A new client starts out of possession, whatever an earlier world left behind.
        ClientPossessionHandler.handlePossessionStateSync(0, false);
    }

    public Mob spawn(String kind, double x, double y, double z, boolean bow) {
        // An unknown kind throws IllegalArgumentException, which main turns into the usage text.
        if (!KINDS.containsKey(kind)) throw new IllegalArgumentException(kind);
        Mob mob = KINDS.get(kind).apply(level);
        mob.m_6034_(x, y, z);
        // The ground is at y = 0, so a mob placed at or below it starts on the ground.
        mob.onGround = y <= 0;
        if (bow) mob.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        level.m_7967_(mob);
        // The same mob object goes into both levels, so client and server read one shared state
        // for it.
        clientLevel.m_7967_(mob);
        return mob;
    }

    public void block(BlockPos pos) {
        // Both levels get the block so that server and client ray traces agree.
        level.solidBlocks.add(pos);
        clientLevel.solidBlocks.add(pos);
    }

    /**
     * Sets the angles on both players. tick() copies the client angles onto the server player, so
     * the local player's values are the ones that last.
     */
    public void look(float yaw, float pitch) {
        localPlayer.m_146922_(yaw);
        localPlayer.m_146926_(pitch);
        player.m_146922_(yaw);
        player.m_146926_(pitch);
    }

    public KeyMapping key(String name) {
        Options o = mc.f_91066_;
        // Any name other than jump, sneak or attack returns f_92095_, which handleKeys treats as
        // the use key; click(1) reaches it through the "use" name.
        return switch (name) { case "jump" -> o.f_92089_; case "sneak" -> o.f_92090_; case "attack" -> o.f_92096_; default -> o.f_92095_; };
    }

    /** A mouse press as the game delivers it: the event first, then, unless cancelled, a queued click. */
    public void click(int button) {
        // post returns true when a handler cancels the event. Only an uncancelled press queues a
        // click, and the click is drained by handleKeys on the next tick. Button 0 maps to attack
        // and any other button to use.
        if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, 1))) key(button == 0 ? "attack" : "use").click();
    }

    /** A hotbar key: the client selects the slot and tells the server. */
    public void slot(int slot) {
        localPlayer.m_150109_().f_35977_ = slot;
        player.m_150109_().f_35977_ = slot;
    }

    public void release() {
        // Ends on the server player what handleKeys started with m_6672_;
        // aHeldBowIsDrawnAndTheMobDrawsIt checks that the possessed mob stops drawing too.
        player.m_5810_();
    }

    /** Iron's Spells' part: a long cast ticks for the cast time, then the spell is cast. */
    public boolean cast() {
        // The loop runs getCastTime(1) full game ticks, 40 for this spell, with a server cast tick
        // before each one. The client casting state is set while charging and cleared before
        // onCast, the same shape as a long cast. Returns false and does nothing while the cooldown
        // has ticks left. The level is fixed at 1.
        AbstractSpell spell = ModSpells.POSSESSION_SPELL.get();
        MagicData data = MagicData.getPlayerMagicData(player);
        if (data.getPlayerCooldowns().getTicksLeft(spell) > 0) return false;
        ClientMagicData.setCasting(spell.getSpellResource().toString());
        for (int i = 0; i < spell.getCastTime(1); i++) {
            spell.onServerCastTick(level, 1, player, data);
            tick();
        }
        ClientMagicData.setCasting(null);
        spell.onCast(level, 1, player, CastSource.SPELLBOOK, data);
        return true;
    }

    public void logout() {
        // The logout event is posted before the player is removed, so handlers still find it in
        // the player list and in the level.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.m_6846_().remove(player);
        level.entities.remove(player.m_19879_());
    }

    private Entity entity(String id) {
        // A non-numeric id throws NumberFormatException, which is an IllegalArgumentException, and
        // an unknown id throws one explicitly; main prints the usage text for both.
        Entity e = level.m_6815_(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    public void kill(int id) {
        // Damage of health + 1 is more than the entity's current health. A missing id or a
        // non-living entity is skipped without error.
        if (level.m_6815_(id) instanceof LivingEntity living) living.m_6469_(living.m_269291_().genericKill(), living.health + 1);
    }

    /** One game tick, in the game's order. */
    public void tick() {
        // The client takes the server position only after a server-side teleport. On every other
        // tick the copy at the end of tick() runs the other way, from client to server.
        if (player.teleported) {
            localPlayer.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            player.teleported = false;
        }
        localPlayer.m_21008_(InteractionHand.MAIN_HAND, player.m_21205_());
        localPlayer.m_21008_(InteractionHand.OFF_HAND, player.m_21206_());
        // f_35936_ and f_35935_ are the flags status() prints as mayfly and flying; the server's
        // values win here each tick.
        localPlayer.m_150110_().f_35936_ = player.m_150110_().f_35936_;
        localPlayer.m_150110_().f_35935_ = player.m_150110_().f_35935_;

        // The input is written before the START event, so client tick handlers read this tick's
        // movement.
        localPlayer.f_108618_.f_108567_ = forward;
        localPlayer.f_108618_.f_108566_ = strafe;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        handleKeys();
        move();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();

        // The client is authoritative for movement: the server player takes the local player's
        // position, angles, motion and ground flag after the client has moved.
        player.m_6034_(localPlayer.m_20185_(), localPlayer.m_20186_(), localPlayer.m_20189_());
        player.m_146922_(localPlayer.m_146908_());
        player.m_146926_(localPlayer.m_146909_());
        player.m_20256_(localPlayer.m_20184_());
        player.onGround = localPlayer.onGround;

        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // Both levels share one game time, which advances by one per tick.
        clientLevel.gameTime = ++level.gameTime;
        // Cooldowns count down once per game tick, including the ticks that cast() runs while
        // charging.
        MagicData.getPlayerMagicData(player).getPlayerCooldowns().tick();
    }

    private void handleKeys() {
        Options o = mc.f_91066_;
        // Each queued click is consumed separately. A cancelled InteractionKeyMappingTriggered
        // (index 0) skips the attack for that click only.
        while (o.f_92096_.m_90859_()) {
            if (!MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, o.f_92096_))) attack();
        }
        while (o.f_92095_.m_90859_()) {
            // The use key (index 1) starts using the main hand only when the event is not
            // cancelled and the main-hand stack is not empty.
            if (!MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, o.f_92095_))
                    && !player.m_21205_().m_41619_()) {
                player.m_6672_(InteractionHand.MAIN_HAND);
            }
        }
    }

    /** The vanilla attack: the living entity looked at within 3 blocks, hurt by 1 unless the server's event is cancelled. */
    private void attack() {
        // The reach vector is 3 blocks along the look direction. The search box is the player's
        // box stretched by that vector and grown by 1, and only living, alive entities inside it
        // are hit candidates.
        Vec3 eye = player.m_20299_(1), reach = player.m_20252_(1).m_82490_(3);
        EntityHitResult hit = ProjectileUtil.m_37304_(level, player, eye, eye.m_82549_(reach), player.m_20191_().m_82369_(reach).m_82400_(1),
                e -> e instanceof LivingEntity && e.m_6084_());
        // A cancelled AttackEntityEvent leaves the target untouched;
        // guardsOfThePossessingPlayerAndTheMob relies on this to keep the victim at 20.
        if (hit != null && !MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, hit.m_82443_()))) {
            ((LivingEntity) hit.m_82443_()).m_6469_(player.m_269291_().playerAttack(player), 1);
        }
    }

    private void move() {
        LocalPlayer p = localPlayer;
        double w = Math.toRadians(p.m_146908_());
        // The input is rotated by yaw and scaled by 0.1. For example, yaw 0 with forward 1 gives
        // dx 0 and dz 0.1, while yaw 90 with forward 1 gives dx -0.1 and dz about 0.
        double dx = (-Math.sin(w) * forward + Math.cos(w) * strafe) * 0.1, dz = (Math.cos(w) * forward + Math.sin(w) * strafe) * 0.1;
        Vec3 m = p.m_20184_();
        double vy = m.f_82480_;
        // A jump from the ground sets 0.42 and takes precedence over flight. While flying,
        // vertical speed decays by 0.6 each tick. Otherwise, in the air, gravity subtracts 0.08,
        // so a jump climbs 0.42, then 0.34, then 0.26.
        if (key("jump").m_90857_() && p.m_20096_()) vy = 0.42;
        else if (p.m_150110_().f_35935_) vy *= 0.6;
        else if (!p.m_20096_()) vy -= 0.08;
        double y = p.m_20186_() + vy;
        p.onGround = y <= 0;
        // The ground is the plane y = 0. Falling through it clamps y to 0 and cancels downward
        // speed.
        if (p.onGround) {
            y = 0;
            vy = Math.max(vy, 0);
        }
        // Horizontal motion is added on top of the input step and kept unchanged; only the
        // vertical speed is rewritten.
        p.m_6034_(p.m_20185_() + m.f_82479_ + dx, y, p.m_20189_() + m.f_82481_ + dz);
        p.m_20334_(m.f_82479_, vy, m.f_82481_);
    }

    /** A frame: camera, then each living entity of the client level unless its render event is cancelled. */
    private void frame() {
        // The camera event comes before any render event, and the slot 0 texture starts each frame
        // at the default skin.
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles());
        RenderSystem.setShaderTexture(0, DEFAULT_SKIN);
        drawn.clear();
        // When the player render event is cancelled, the local player is skipped without a
        // RenderLivingEvent being posted for it. Every other alive living entity in the client
        // level gets one event, and only an uncancelled event puts it in drawn.
        boolean playerHidden = MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(localPlayer));
        for (Entity e : clientLevel.entities.values()) {
            if (e instanceof LivingEntity living && living.m_6084_() && !(living == localPlayer && playerHidden)
                    && !MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, 1.0f))) {
                drawn.add(living.m_19879_());
            }
        }
        // Read after the render events, so this captures any texture a handler set during them.
        skin = RenderSystem.getShaderTexture(0);
        mc.f_91077_ = localPlayer.m_19907_(5, 1, false);
    }

    private static String f(double d) {
        // Locale.ROOT keeps the decimal point as '.' whatever the default locale is.
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /**
     * Builds one line for the player, one for the possession state on each side with the spell
     * cooldown, and one for each Mob in the server level. Creepers add their ignited flag.
     */
    public String status() {
        StringBuilder s = new StringBuilder();
        ServerPlayer p = player;
        var data = PossessionManager.getPossessionData(p);
        s.append("player ").append(p.m_19879_()).append(": pos ").append(p.m_20182_()).append(" eye ").append(f(localPlayer.m_20192_()))
                .append(" main ").append(p.m_21205_()).append(" off ").append(p.m_21206_())
                .append(" invisible ").append(p.invisible).append(" invulnerable ").append(p.invulnerable)
                .append(" mayfly ").append(p.m_150110_().f_35936_).append(" flying ").append(p.m_150110_().f_35935_)
                .append(" camera ").append(mc.m_91288_() == localPlayer ? "player" : mc.m_91288_().m_19879_())
                .append(" skin ").append(skin).append(drawn.contains(localPlayer.m_19879_()) ? " drawn" : " not drawn").append('\n');
        s.append("possession: client ").append(ClientPossessionHandler.isPossessing() ? ClientPossessionHandler.getPossessedEntityId() : "none")
                .append(", server ").append(data == null ? "none" : data.getPossessedEntityId())
                .append("; cooldown ").append(MagicData.getPlayerMagicData(p).getPlayerCooldowns().getTicksLeft(ModSpells.POSSESSION_SPELL.get())).append(" ticks\n");
        for (Entity e : level.entities.values()) {
            if (e instanceof Mob mob) {
                s.append("mob ").append(mob.m_19879_()).append(' ').append(mob.m_5446_().getString()).append(": pos ").append(mob.m_20182_())
                        .append(" health ").append(f(mob.health)).append(" target ").append(mob.getTarget() == null ? "none" : mob.getTarget().m_19879_())
                        .append(" noGravity ").append(mob.m_20068_()).append(" effects ").append(mob.effects)
                        .append(mob instanceof Creeper c ? " ignited " + c.ignited : "").append(drawn.contains(mob.m_19879_()) ? " drawn" : " not drawn").append('\n');
            }
        }
        return s.toString();
    }

    public static void main(String[] args) throws Exception {
        load();
        AbstractSpell spell = ModSpells.POSSESSION_SPELL.get();
        var config = spell.getDefaultConfig();
        System.out.println("spell " + spell.getSpellResource() + ": school " + config.schoolResource + ", " + config.minRarity
                + ", max level " + config.maxLevel + ", cooldown " + config.cooldownInSeconds + " s, mana " + spell.getManaCost(1)
                + ", " + spell.getCastType() + " cast of " + spell.getCastTime(1) + " ticks, name " + spell.getDisplayName(null).getString());
        PossessionExample game = new PossessionExample();
        // Seeded with the ids that exist before any command, so only entities created later are
        // reported.
        Set<Integer> seen = new HashSet<>(game.level.entities.keySet());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits to a single empty token, which falls to the default case and
            // prints the usage text.
            String[] a = line.trim().split("\\s+");
            // Counts are taken before each command, so only the messages, sounds and particles
            // that command produced are printed after it.
            int sounds = game.level.sounds.size(), messages = game.player.messages.size(), sent = game.level.particlesSent, added = game.clientLevel.particlesAdded;
            try {
                switch (a[0]) {
                    // The bow is given only when a sixth token is exactly "bow".
                    case "spawn" -> System.out.println("spawned " + a[1] + " " + game.spawn(a[1], d(a[2]), d(a[3]), d(a[4]), a.length > 5 && a[5].equals("bow")).m_19879_());
                    case "block" -> game.block(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                    case "look" -> game.look((float) d(a[1]), (float) d(a[2]));
                    case "move" -> { game.forward = (float) d(a[1]); game.strafe = (float) d(a[2]); }
                    // Any word other than "on" releases the key.
                    case "jump", "sneak" -> game.key(a[0]).down = a[1].equals("on");
                    case "cast" -> System.out.println(game.cast() ? "cast" : "the spell is on cooldown");
                    case "click" -> game.click(a[1].equals("left") ? 0 : 1);
                    case "release" -> game.release();
                    case "slot" -> game.slot(Integer.parseInt(a[1]));
                    // Any word other than "first" selects the third-person back view.
                    case "camera" -> game.mc.f_91066_.cameraType = a[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK;
                    case "tp" -> game.player.m_6021_(d(a[1]), d(a[2]), d(a[3]));
                    case "target" -> ((Mob) game.entity(a[1])).m_6710_((LivingEntity) game.entity(a[2]));
                    case "kill" -> game.kill(Integer.parseInt(a[1]));
                    case "logout" -> game.logout();
                    // Runs one tick by default; a count of zero or less runs none.
                    case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) game.tick(); }
                    case "status" -> System.out.print(game.status());
                    default -> throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
                System.out.println("usage: spawn <" + String.join("|", KINDS.keySet()) + "> <x> <y> <z> [bow] | block <x> <y> <z> | look <yaw> <pitch>"
                        + " | move <forward> <strafe> | jump on|off | sneak on|off | cast | click left|right | release | slot <0-8> | camera first|third"
                        + " | tp <x> <y> <z> | target <mob id> <mob id> | kill <id> | logout | tick [n] | status");
            }
            // Output is printed after every command, including one that failed.
            game.player.messages.subList(messages, game.player.messages.size()).forEach(m -> System.out.println("message: " + m));
            game.level.sounds.subList(sounds, game.level.sounds.size()).forEach(m -> System.out.println("sound: " + m));
            if (game.level.particlesSent > sent || game.clientLevel.particlesAdded > added) {
                System.out.println("particles: " + (game.level.particlesSent - sent) + " sent, " + (game.clientLevel.particlesAdded - added) + " added");
            }
            for (Entity e : game.level.entities.values()) {
                // seen.add is true only for a new id. Mobs are left out because the spawn command
                // prints its own line, so this reports things such as projectiles created by
                // abilities.
                if (seen.add(e.m_19879_()) && !(e instanceof Mob)) System.out.println("entity spawned: " + e.m_5446_().getString() + " " + e.m_19879_() + " at " + e.m_20182_());
            }
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
