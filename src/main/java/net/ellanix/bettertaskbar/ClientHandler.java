/*
 * Keeps the taskbar progress in step with the Screen in mc.f_91080_ at the start of each render
 * tick. onTick first asks the registered progressScreens functions for progress on that screen. It
 * then compares the screen with lastScreen to spot a change, and clears the taskbar state when no
 * function reports progress for the new screen.
 */
package net.ellanix.bettertaskbar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handler for the client.
 */
public class ClientHandler {
    private static final Minecraft mc = Minecraft.m_91087_();

    /**
     * Screen seen at the previous tick start; it starts null, so the first change passes null to
     * onScreenChange, which then does nothing.
     */
    private static Screen lastScreen;

    @SubscribeEvent
    public static void onTick(TickEvent.RenderTickEvent e) {
        // RenderTickEvent fires both START and END phases, so filtering on START handles each
        // frame once.
        if (e.phase == TickEvent.Phase.START) {
            onScreenTick();
            // Reference comparison, so any different Screen object counts as a change.
            if (lastScreen != mc.f_91080_) {
                onScreenChange(lastScreen);
                lastScreen = mc.f_91080_;
            }
        }
    }

    private static void onScreenTick() {
        if (mc.f_91080_ != null) {
            BetterTaskbarAPI btm = BetterTaskbarAPI.getInstance();

            if (!btm.isSupport()) {
                return;
            }

            // Functions are tried in list order; the break means the first non-null result wins.
            for (var progressScreen : BetterTaskbarAPI.getInstance().progressScreens) {
                var progress = progressScreen.apply(mc.f_91080_);

                if (progress == null) {
                    continue;
                }

                // Counts are applied only for a null or NOMAL state; other states change only the
                // state and keep the earlier counts.
                if (progress.state() == null || progress.state() == BetterTaskbarAPI.State.NOMAL) {
                    btm.setProgress(progress.complete(), progress.total());
                }

                btm.setState(progress.state());
                break;
            }
        }
    }

    private static void onScreenChange(Screen last) {
        if (last != null) {
            BetterTaskbarAPI btm = BetterTaskbarAPI.getInstance();

            if (!btm.isSupport()) {
                return;
            }

            // Keep the taskbar state when the new screen reports progress itself
            for (var progressScreen : BetterTaskbarAPI.getInstance().progressScreens) {
                var progress = progressScreen.apply(mc.f_91080_);

                if (progress != null) {
                    return;
                }
            }

            // Reached only when the previous screen was non-null and every function returned null
            // for the new screen.
            btm.setState(BetterTaskbarAPI.State.NO_PROGRESS);
        }
    }
}
