/*
 * Gives players a named ladder item by command and, when they right-click the top of a solid block
 * with it, builds a ladder column one block at a time with a stone slab on top. onCommand hands
 * out the item. onPlayerInteract checks the item, the cooldown and the target block, then starts
 * the timed build in generateStairLine and records the positions it fills so removeSpecialLadder
 * can clear them later. The block list, slab position and previousStairBlock are single fields
 * shared by every player, so a right-click by anyone not on cooldown clears the last column,
 * whoever built it.
 */
package nats.firefighter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Ladder;
import org.bukkit.block.data.type.Slab;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class StairPlacementListener implements CommandExecutor, Listener {

    private FireFighter fireFighterPlugin;
    /**
     * Block five above the start of the latest line. Each timer tick sets it to air, and a later
     * call replaces it for any timer still running.
     */
    private Block previousStairBlock;
    private boolean ladderGenerated;
    private Block specialLadderBlock;
    /**
     * Positions one to five blocks above the last clicked block. When it is non-empty, a column
     * exists to remove.
     */
    private List<Block> specialLadderBlocks;
    private Block specialSlabBlock;
    /**
     * Players who built a column within the last 60 ticks.
     */
    private Set<Player> cooldownPlayers;

    public StairPlacementListener(FireFighter plugin) {
        this.fireFighterPlugin = plugin;
        this.ladderGenerated = false;
        this.specialLadderBlock = null;
        this.specialLadderBlocks = new ArrayList<>();
        this.specialSlabBlock = null;
        this.cooldownPlayers = new HashSet<>();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be executed in-game.");
            return true;
        }

        Player player = (Player) sender;

        ItemStack ladder = new ItemStack(Material.LADDER);
        ItemMeta meta = ladder.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "Special Ladder");
        ladder.setItemMeta(meta);

        player.getInventory().addItem(ladder);
        String message = fireFighterPlugin.getMessage("receive_ladder");
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

        return true;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // The item is recognised only by its type plus the exact green display name set in
        // onCommand, so renaming it makes it an ordinary ladder.
        if (item != null && item.getType() == Material.LADDER && item.hasItemMeta() &&
                item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Special Ladder")) {

            // Matches both RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK. Cancelling stops the normal
            // ladder placement.
            if (event.getAction().name().contains("RIGHT_CLICK")) {
                event.setCancelled(true);
                if (cooldownPlayers.contains(player)) {
                    String message = fireFighterPlugin.getMessage("wait_cooldown");
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                    return;
                }

                // Clearing happens before the target is checked, so a right-click on air or on an
                // unsuitable block still removes the existing column.
                if (!specialLadderBlocks.isEmpty()) {
                    removeSpecialLadder();
                    String message = fireFighterPlugin.getMessage("remove_special_ladder");
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }

                Block clickedBlock = event.getClickedBlock();
                // Needs a solid block with air directly above it, the first ladder position.
                if (clickedBlock != null && clickedBlock.getType().isSolid() &&
                        clickedBlock.getRelative(0, 1, 0).getType().isAir()) {
                    generateStairLine(clickedBlock, player.getFacing().getOppositeFace());
                    ladderGenerated = true;
                    addSpecialLadderBlocks(clickedBlock);
                    addSpecialSlabBlock(clickedBlock, player.getFacing().getOppositeFace());
                    cooldownPlayers.add(player);

                    // 60 ticks outlasts the build: ladders go down at ticks 10, 20, 30 and 40 and
                    // the slab at 50.
                    Bukkit.getScheduler().runTaskLater(fireFighterPlugin, () -> {
                        cooldownPlayers.remove(player);
                    }, 3 * 20L); // 3 seconds in ticks (1 second = 20 ticks)
                }
            }
        }
    }

    private void generateStairLine(Block startBlock, BlockFace direction) {
        // Runs five times. With count 0 to 3 it places ladders at heights 1 to 4 facing direction.
        // At count 4 it puts a bottom stone slab at height 5, one block toward the opposite of
        // direction, then cancels.
        new BukkitRunnable() {
            private int count = 0;

            @Override
            public void run() {
                // Runs on every tick and clears the height-5 block of whichever line was generated
                // last.
                if (previousStairBlock != null) {
                    previousStairBlock.setType(Material.AIR);
                }

                Block blockAbove = startBlock.getRelative(0, count + 1, 0);
                if (count < 4) {
                    blockAbove.setType(Material.LADDER);
                    BlockData blockData = blockAbove.getBlockData();
                    if (blockData instanceof Ladder) {
                        Ladder ladder = (Ladder) blockData;
                        ladder.setFacing(direction);
                        blockAbove.setBlockData(ladder);
                    }
                } else if (count == 4) { // Special block at the end
                    Block blockAhead = blockAbove.getRelative(direction.getOppositeFace());
                    blockAhead.setType(Material.STONE_SLAB);
                    BlockData slabData = blockAhead.getBlockData();
                    if (slabData instanceof Slab) {
                        Slab slab = (Slab) slabData;
                        slab.setType(Slab.Type.BOTTOM);
                        blockAhead.setBlockData(slab);
                        specialSlabBlock = blockAhead;
                    }
                }
                count++;

                if (count >= 5) {
                    cancel();
                }
            }
        }.runTaskTimer(fireFighterPlugin, 10L, 10L); // 10 ticks (0.5 seconds) delay between each block placement
        // Assigned right after scheduling, so the field is already set when the first tick runs 10
        // ticks later.
        previousStairBlock = startBlock.getRelative(0, 5, 0);
    }

    private void addSpecialLadderBlocks(Block startBlock) {
        specialLadderBlocks.add(startBlock.getRelative(0, 1, 0));
        specialLadderBlocks.add(startBlock.getRelative(0, 2, 0));
        specialLadderBlocks.add(startBlock.getRelative(0, 3, 0));
        specialLadderBlocks.add(startBlock.getRelative(0, 4, 0));
        // Height 5 holds no ladder but is tracked so that removal clears that cell as well.
        specialLadderBlocks.add(startBlock.getRelative(0, 5, 0));
    }

    private void addSpecialSlabBlock(Block startBlock, BlockFace direction) {
        // Same position the timer uses for the slab. It is recorded at once, before the timer
        // reaches count 4.
        specialSlabBlock = startBlock.getRelative(0, 5, 0).getRelative(direction.getOppositeFace());
    }

    private void removeSpecialLadder() {
        // Sets every tracked position to air, whatever is there now.
        for (Block block : specialLadderBlocks) {
            block.setType(Material.AIR);
        }
        specialLadderBlocks.clear();
        if (specialSlabBlock != null) {
            specialSlabBlock.setType(Material.AIR);
            specialSlabBlock = null;
        }
    }
}
