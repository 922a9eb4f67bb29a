// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/** The one player; what the player sees is printed by the server. */
public class Player implements CommandSender {
    private static final double EYE_HEIGHT = 1.62;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean op;
    private double health = 20;
    private int fireTicks;
    private Block targetBlock;
    private InventoryView openInventory;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return true;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An operator has every permission, as undeclared permissions go on a real server. */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[chat] " + message);
    }

    public boolean performCommand(String commandLine) {
        return Bukkit.getServer().dispatchCommand(this, commandLine);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** The side the player looks to: yaw 0 is south, 90 west, 180 north, 270 east. */
    public BlockFace getFacing() {
        BlockFace[] byYaw = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
        return byYaw[Math.floorMod(Math.round(location.getYaw() / 90), 4)];
    }

    /** The block the player looks at: the last one clicked. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return targetBlock;
    }

    public void setTargetBlock(Block targetBlock) {
        this.targetBlock = targetBlock;
    }

    public void openInventory(Inventory inventory) {
        openInventory = new InventoryView(this, inventory);
        Bukkit.getServer().print("[window] " + openInventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                Bukkit.getServer().print("[window] slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
        Bukkit.getServer().print("[damage] " + amount + ", health " + health);
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    /** One tick of burning: each second on fire raises a FIRE_TICK damage event, applied unless cancelled. */
    public void tickFire() {
        if (fireTicks > 0 && --fireTicks % 20 == 0) {
            EntityDamageEvent event = new EntityDamageEvent(this, DamageCause.FIRE_TICK, 1.0);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                Bukkit.getServer().print("[damage] " + event.getCause() + " cancelled");
            } else {
                damage(event.getDamage());
            }
        }
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
