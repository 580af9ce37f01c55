/*
 * Shows progress on the Windows taskbar button through a COM object that JNA calls by vtable slot.
 * The constructor creates and initialises that object. isSupport reports whether this worked, and
 * setProgress and setState depend on it because call dereferences the object. Each update finds
 * its window from the current OpenGL device context.
 */
package net.ellanix.bettertaskbar;

import com.sun.jna.Function;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.Ole32;
import com.sun.jna.platform.win32.WTypes;
import com.sun.jna.ptr.PointerByReference;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;

public class BetterTaskbarAPI {
    /**
     * Not final, so code in the same package can swap in another instance, as the test does.
     */
    static BetterTaskbarAPI instance = new BetterTaskbarAPI();

    public final List<java.util.function.Function<Screen, Progress>> progressScreens = new ArrayList<>();

    private Pointer taskbar;

    BetterTaskbarAPI() {
        try {
            Ole32.INSTANCE.CoInitializeEx(null, Ole32.COINIT_APARTMENTTHREADED);
            var ref = new PointerByReference();
            if (Ole32.INSTANCE.CoCreateInstance(new Guid.CLSID("56FDF344-FD6D-11d0-958A-006097C9A090"), null,
                    WTypes.CLSCTX_INPROC_SERVER, new Guid.IID("EA1AFB91-9E28-4B86-90E9-9E9F8A5EEFAF"), ref).intValue() == 0) {
                // Stays null if creation fails or the native libraries are missing.
                taskbar = ref.getValue();
                call(3, taskbar); // HrInit
            }
        } catch (LinkageError e) {
            // No Windows shell
        }
    }

    public static BetterTaskbarAPI getInstance() {
        return instance;
    }

    public boolean isSupport() {
        return taskbar != null;
    }

    public void setProgress(long complete, long total) {
        call(9, taskbar, window(), complete, total); // SetProgressValue
    }

    public void setState(State state) {
        if (state != null) {
            // Maps ordinal n to (1<<n)>>1, so NO_PROGRESS gives 0, INDETERMINATE 1, NOMAL 2, ERROR
            // 4 and PAUSED 8.
            call(10, taskbar, window(), 1 << state.ordinal() >> 1); // SetProgressState
        }
    }

    Pointer window() {
        return Function.getFunction("user32", "WindowFromDC", Function.ALT_CONVENTION).invokePointer(new Object[] {
                Function.getFunction("opengl32", "wglGetCurrentDC", Function.ALT_CONVENTION).invokePointer(new Object[0])});
    }

    void call(int index, Object... args) {
        // Reads the vtable pointer at the object's start, then the function in slot index; with
        // 8-byte pointers, index 9 is at byte 72. Callers pass the object itself as the first
        // argument.
        Function.getFunction(taskbar.getPointer(0).getPointer(index * Native.POINTER_SIZE),
                Function.ALT_CONVENTION).invokeInt(args);
    }

    public record Progress(long complete, long total, State state) {}

    public enum State { NO_PROGRESS, INDETERMINATE, NOMAL, ERROR, PAUSED }
}
