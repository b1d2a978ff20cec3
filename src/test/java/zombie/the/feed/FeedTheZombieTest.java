/*
 * Drives the plug-in through a Server and checks what it leaves behind: the saved config text, the
 * zombies in the world, explosions, Steve's hand and Steve's messages. Each test starts with no
 * config file and a freshly loaded plug-in. Feeding is done by firing a damage event from Steve
 * while he holds two of a food. Distraction is probed by firing target events and reading whether
 * they come back cancelled. Time passes only when a test ticks the scheduler.
 */
package zombie.the.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

public class FeedTheZombieTest {
    /**
     * This matches where Server.load puts the plug-in's data folder when plugin.yml names it
     * FeedTheZombie.
     */
    private static final Path CONFIG = Path.of("plugins/FeedTheZombie/config.yml");
    private Server server;
    private Player steve;

    @Before
    public void start() throws Exception {
	// The file is deleted first so each load writes the default config instead of reading one left
	// by an earlier test.
	Files.deleteIfExists(CONFIG);
	server = new Server();
	server.load();
	steve = server.player;
    }

    private String saved() throws Exception {
	return Files.readString(CONFIG);
    }

    private Zombie spawn() {
	return server.world.spawn(new Location(3, 64, -7), Zombie.class);
    }

    private Zombie hit(Zombie zombie, Material food) {
	// Two items are held so that a successful feed leaves one, which shows exactly one was used.
	steve.setItemInHand(new ItemStack(food, 2));
	server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, zombie));
	// Takes the last value of the insertion-ordered zombie map. After a successful feed that is
	// the replacement zombie. Otherwise it is the newest zombie, which is the one hit only while
	// nothing was spawned after it.
	return server.world.zombies.values().stream().reduce((older, newer) -> newer).get();
    }

    private boolean cancelled(Zombie zombie, TargetReason reason) {
	EntityTargetEvent event = new EntityTargetEvent(zombie, steve, reason);
	server.getPluginManager().callEvent(event);
	return event.isCancelled();
    }

    @Test
    public void enableKeepsOrWritesConfig() throws Exception {
	// This is the default file text exactly as the first enable saves it, with key order and
	// spellings as they stand.
	String defaults = "zombie:\n  FeedsToExplode: 10\n  DistractTime: 10\nfood:\n  EffectLevel: 0\n  EffectDutarion: 30\n";
	assertEquals(defaults, saved());
	// Only the FeedsToExplode value matches "10\n  D", because DistractTime's 10 is followed by
	// "\nf". The second load must read 4 rather than rewrite the defaults.
	Files.writeString(CONFIG, defaults.replace("10\n  D", "4\n  D"));
	assertEquals(4, ((FeedTheZombie) new Server().load()).getExplode());
    }

    @Test
    public void feedSwapsZombieAndUsesItem() {
	steve.permissions.add("ftz.use");
	Zombie zombie = spawn();
	// Health and fire ticks are set to non-default values so the test can show they carry over to
	// the replacement.
	zombie.setHealth(13);
	zombie.setFireTicks(40);
	Zombie fed = hit(zombie, Material.BREAD);
	assertFalse(server.world.zombies.containsValue(zombie));
	assertEquals(zombie.getLocation(), fed.getLocation());
	assertEquals(13, fed.getHealth());
	assertEquals(40, fed.getFireTicks());
	// Bread gives no potion effect.
	assertTrue(fed.getActivePotionEffects().isEmpty());
	assertEquals(1, steve.getItemInHand().getAmount());
    }

    @Test
    public void targetsCancelledWhileDistractedOrAttacked() {
	steve.setOp(true);
	Zombie fed = hit(spawn(), Material.BREAD);
	// At 199 ticks the distraction still cancels. One more tick, 200 in all, ends it.
	server.getScheduler().tick(199);
	assertTrue(cancelled(fed, TargetReason.CLOSEST_PLAYER));
	server.getScheduler().tick(1);
	assertFalse(cancelled(fed, TargetReason.CLOSEST_PLAYER));
	// A fed zombie keeps refusing TARGET_ATTACKED_ENTITY after the distraction ends, while a
	// fresh, unfed one does not.
	assertTrue(cancelled(fed, TargetReason.TARGET_ATTACKED_ENTITY));
	assertFalse(cancelled(spawn(), TargetReason.TARGET_ATTACKED_ENTITY));
    }

    @Test
    public void explodesAfterFeedsToExplodeUnlessZero() {
	steve.setOp(true);
	Zombie zombie = spawn();
	// Ten is the default FeedsToExplode. The variable follows each replacement, so the count
	// carries across swaps.
	for (int feeds = 1; feeds <= 10; feeds++) {
	    zombie = hit(zombie, Material.BREAD);
	    // The target event is fired after every feed, so an explosion raised by either the feed or
	    // the targeting is present before the check.
	    cancelled(zombie, TargetReason.CLOSEST_PLAYER);
	    // Every zombie here sits at (3, 64, -7), and Location is a record, so the key finds the
	    // explosion whichever zombie caused it.
	    assertEquals(feeds == 10, server.world.explosions.containsKey(zombie.getLocation()));
	}
	assertEquals(1, zombie.getHealth());
	// Removing the entry empties the map, so the later isEmpty check sees only new explosions.
	assertEquals(1.0F, server.world.explosions.remove(zombie.getLocation()), 0);
	// With FeedsToExplode at 0, a further feed followed by targeting must cause no explosion.
	server.dispatchCommand(steve, "ftz feedstoexplode 0");
	cancelled(hit(zombie, Material.BREAD), TargetReason.CLOSEST_PLAYER);
	assertTrue(server.world.explosions.isEmpty());
    }

    @Test
    public void ftzSavesAndAppliesOption() throws Exception {
	steve.setOp(true);
	server.dispatchCommand(steve, "ftz foodlevel 2");
	// Here and in ftzRefusesOthersOrGivesUsage, the "l" line matches the argument count: l 2 for
	// two arguments, l 1 for one.
	assertEquals(List.of("l 2", ChatColor.GRAY + "Done!"), steve.messages);
	assertTrue(saved().contains("EffectLevel: 2"));
	Zombie fed = hit(spawn(), Material.APPLE);
	// Amplifier 2 comes from the new EffectLevel. The duration 600 is the same one
	// foodsGiveTheirEffects expects with EffectDutarion at its default of 30.
	assertEquals(List.of(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 600, 2)), fed.getActivePotionEffects());
    }

    @Test
    public void foodsGiveTheirEffects() {
	steve.setOp(true);
	// Each row is an effect type followed by the foods that give it, at level 0 and duration 600
	// under the default config.
	for (String row : new String[] {"FIRE_RESISTANCE APPLE MELON", "SPEED CAKE COOKIE", "WEAKNESS GOLDEN_APPLE",
		"SLOW COOKED_BEEF COOKED_CHICKEN COOKED_FISH GRILLED_PORK", "HARM MUSHROOM_SOUP SPIDER_EYE",
		"DAMAGE_RESISTANCE PORK RAW_BEEF RAW_CHICKEN RAW_FISH", "INCREASE_DAMAGE ROTTEN_FLESH"}) {
	    String[] words = row.split(" ");
	    PotionEffect effect = new PotionEffect(PotionEffectType.valueOf(words[0]), 600, 0);
	    for (int i = 1; i < words.length; i++) {
		// A fresh zombie per food means each one ends with a single effect, and the food name
		// becomes the failure message.
		assertEquals(words[i], List.of(effect), hit(spawn(), Material.valueOf(words[i])).getActivePotionEffects());
	    }
	}
    }

    @Test
    public void noPermissionOrNoFoodChangesNothing() {
	Zombie zombie = spawn();
	// With neither ftz.use nor op, the zombie stays and both items remain in hand.
	assertEquals(zombie, hit(zombie, Material.BREAD));
	assertEquals(2, steve.getItemInHand().getAmount());
	steve.permissions.add("ftz.use");
	// AIR in hand counts as no food, so even with permission nothing is swapped.
	assertEquals(zombie, hit(zombie, Material.AIR));
    }

    @Test
    public void ftzRefusesOthersOrGivesUsage() {
	String usage = ChatColor.GRAY + "/ftz <feedstoexplode, eatingtime, foodlevel, effectduration> <Integer>";
	server.dispatchCommand(steve, "ftz feedstoexplode 3");
	List<String> console = new ArrayList<>();
	// The method reference is a sender that is not a Player, and it gets the refusal.
	server.dispatchCommand(console::add, "ftz feedstoexplode 3");
	assertEquals(List.of("Send it as a player!"), console);
	steve.setOp(true);
	server.dispatchCommand(steve, "ftz feedstoexplode");
	server.dispatchCommand(steve, "ftz speed 3");
	// The first command came before op and got the red refusal. After that, a missing value and an
	// unknown option each give the count line and then the usage.
	assertEquals(List.of(ChatColor.RED + "You don't have permission to do that!", "l 1", usage, "l 2", usage), steve.messages);
    }
}
