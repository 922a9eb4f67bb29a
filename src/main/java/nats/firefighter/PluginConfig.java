/*
 * Reads three settings from the plug-in's configuration on every call instead of keeping them, so
 * new values apply as soon as the configuration is reloaded.
 */
package nats.firefighter;

public class PluginConfig {
    private FireFighter fireFighterPlugin;

    public PluginConfig(FireFighter fireFighterPlugin) {
        this.fireFighterPlugin = fireFighterPlugin;
    }

    public boolean isAutoGenerateFiresEnabled() {
        return fireFighterPlugin.getConfig().getBoolean("auto-generate-fires");
    }

    public int getFrequency() {
        return fireFighterPlugin.getConfig().getInt("frequency");
    }

    public int getFlameCount() {
        return fireFighterPlugin.getConfig().getInt("flame-count");
    }
}
