/*
 * Registers a static Forge handler for the bettertaskbar mod that passes each render tick's start
 * phase to ClientHandler.
 */
package net.ellanix.bettertaskbar.forge;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.ellanix.bettertaskbar.ClientHandler;

@Mod("bettertaskbar")
@Mod.EventBusSubscriber
public class RenderHandlerForge {
    @SubscribeEvent
    public static void onTick(TickEvent.RenderTickEvent event) {
        // Render ticks fire at both START and END, so this check calls ClientHandler once per
        // frame.
        if (event.phase == TickEvent.Phase.START) {
            ClientHandler.onTick(event);
        }
    }
}
