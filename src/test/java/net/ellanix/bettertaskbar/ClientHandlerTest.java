/*
 * Drives the Forge render-tick handler against a fake API that records each vtable index and its
 * arguments instead of calling native code.
 */
package net.ellanix.bettertaskbar;

import static org.junit.Assert.assertEquals;

import com.sun.jna.Pointer;
import net.ellanix.bettertaskbar.forge.RenderHandlerForge;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.event.TickEvent;
import org.junit.Test;

public class ClientHandlerTest {
    @Test
    public void showsProgressPerScreenAndResetsOnLeaving() {
        var calls = new StringBuilder();
        BetterTaskbarAPI.instance = new BetterTaskbarAPI() {
            public boolean isSupport() {
                return true;
            }

            Pointer window() {
                return new Pointer(1);
            }

            void call(int index, Object... args) {
                calls.append(index + java.util.Arrays.toString(args));
            }
        };
        Screen normal = new Screen();
        // Gives NOMAL progress of 3 of 10 for the first screen, PAUSED for any other screen, and
        // null when no screen is open.
        BetterTaskbarAPI.instance.progressScreens.add(s -> s == null ? null
                : new BetterTaskbarAPI.Progress(3, 10, s == normal ? BetterTaskbarAPI.State.NOMAL : BetterTaskbarAPI.State.PAUSED));
        for (Screen screen : new Screen[] {normal, new Screen(), null}) {
            Minecraft.m_91087_().f_91080_ = screen;
            RenderHandlerForge.onTick(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        }
        // The first screen yields SetProgressValue (9) with 3 and 10, then state 2. The second
        // screen yields only state 8, and leaving to no screen resets the state to 0.
        assertEquals("9[null, native@0x1, 3, 10]10[null, native@0x1, 2]10[null, native@0x1, 8]10[null, native@0x1, 0]",
                calls.toString());
    }
}
