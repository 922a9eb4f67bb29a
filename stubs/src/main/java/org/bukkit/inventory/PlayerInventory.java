// Stand-in for the Bukkit API of a Minecraft server (stubs/): only what FireFighter calls; not part of the plug-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;

/** 36 slots, the held one among the first 9, and the armour: boots, leggings, chestplate, helmet. */
public class PlayerInventory extends Inventory {
    private ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = Arrays.asList(getContents()).indexOf(null);
            if (slot < 0) {
                Bukkit.getServer().print("[item] no room for " + item);
            } else {
                setItem(slot, item);
                Bukkit.getServer().print("[item] received " + item + " in slot " + slot);
            }
        }
    }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        heldItemSlot = slot;
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] armor) {
        this.armor = armor.clone();
    }
}
