/*
 * Reloads the configuration and the message texts, then confirms to whoever ran the command; no
 * permission check happens here.
 */
package nats.firefighter;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    private FireFighter fireFighterPlugin;

    public ReloadCommand(FireFighter fireFighterPlugin) {
        this.fireFighterPlugin = fireFighterPlugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        fireFighterPlugin.reloadConfig();
        fireFighterPlugin.reloadMessages();

        // This runs after reloadMessages, so the confirmation comes from the freshly loaded texts.
        String message = fireFighterPlugin.getMessage("config_reloaded");
        sender.sendMessage(message);
        return true;
    }
}
