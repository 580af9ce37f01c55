// Stand-in for Forge's tick event.
package net.minecraftforge.event;

public class TickEvent {
    public enum Phase { START, END }

    public static class RenderTickEvent {
        public final Phase phase;

        /**
         * Takes only the phase, while Forge's constructor also takes the partial tick time.
         */
        public RenderTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
