/*
 * Cancels fire damage to players wearing a red leather helmet: each damage event is checked for
 * the two fire causes, then the victim's armour slots are searched for that helmet.
 */
package nats.firefighter;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class FireDamageListener implements Listener {

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        EntityDamageEvent.DamageCause cause = event.getCause();
        // FIRE is damage from standing in flames and FIRE_TICK is damage from burning afterwards;
        // lava and every other cause return at once.
        if (cause != EntityDamageEvent.DamageCause.FIRE && cause != EntityDamageEvent.DamageCause.FIRE_TICK) {
            return;
        }

        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // The red leather helmet handed out with the extinguishers protects from fire
            for (ItemStack item : player.getInventory().getArmorContents()) {
                // Empty armour slots are null and are skipped before the cast, and the colour must
                // equal Color.RED exactly, so another shade of red gives no protection.
                if (item != null && item.getType() == Material.LEATHER_HELMET
                        && ((LeatherArmorMeta) item.getItemMeta()).getColor().equals(Color.RED)) {
                    event.setCancelled(true);
                }
            }
        }
    }
}
