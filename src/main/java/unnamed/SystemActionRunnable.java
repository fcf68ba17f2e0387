/*
 * Runnable that performs one system action chosen by an integer code. The actions are power off,
 * reboot, zygote restart, reboot to recovery or bootloader, and SystemUI restart through root
 * shell commands, plus EmojiCompat loading. Code 10 and unknown codes run a check that kills this
 * process when it is in the background. For codes 0 to 4, a failed root command falls back to the
 * accessibility service's power dialog global action if that service instance exists. Codes 6, 8
 * and 9 do nothing.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.os.Trace;
import android.util.Log;

import com.evrelix.miui.MyAccessibilityService;

import androidx.emoji2.text.EmojiCompat;

public final class SystemActionRunnable implements Runnable {

    /**
     * Shared instances for codes 8 and 9, which both run nothing.
     */
    public static final SystemActionRunnable NO_OP_FIRST = new SystemActionRunnable(8);
    public static final SystemActionRunnable NO_OP_SECOND = new SystemActionRunnable(9);
    public final int action; // 0 power off, 1 reboot, 2 restart zygote, 3 recovery, 4 bootloader, 5 emoji init, 7 restart SystemUI, 6/8/9 nothing, 10 process reaper

    /**
     * Any owner object selects code 10, the process-reaper branch; the argument itself is not
     * stored.
     */
    public SystemActionRunnable(Object owner) {
        this.action = 10;
    }

    public SystemActionRunnable(int action) {
        this.action = action;
    }
    
    private void cancelPending() {
    }

    private void unregisterHooks() {
    }

    private void releaseResources() {
    }

    @Override
    public final void run() {

        boolean flag;
        boolean runCommand;

        int action = this.action;

        switch (action) {

            case 5:
                try {
                    // The trace section brackets the load, and finally closes it even if load
                    // throws.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading is skipped while EmojiCompat is not configured.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                break;

            case 7:

                // Restarting SystemUI has no fallback, and the command's result is ignored.
                runCommand = RootShell.run("killall com.android.systemui\n ");
                break;

            case 6:
                break;

            case 0:

                runCommand = RootShell.run("reboot -p\n ");

                // Without root, global action 6 opens the system power dialog; if the
                // accessibility service instance is null, nothing happens.
                if (!runCommand) {
                    AccessibilityService instance;
                    instance = MyAccessibilityService.instance;
                    if (instance != null) {
                        instance.performGlobalAction(6);
                    }
                }
                break;
            case 1:

                runCommand = RootShell.run("reboot\n ");

                if (!runCommand) {
                    AccessibilityService instance;
                    instance = MyAccessibilityService.instance;
                    if (instance != null) {
                        instance.performGlobalAction(6);
                    }
                }
                break;
            case 2:

                runCommand = RootShell.run("killall zygote\n ");

                if (!runCommand) {
                    AccessibilityService instance;
                    instance = MyAccessibilityService.instance;
                    if (instance != null) {
                        instance.performGlobalAction(6);
                    }
                }
                break;
            case 3:

                runCommand = RootShell.run("reboot recovery\n ");

                if (!runCommand) {
                    AccessibilityService instance;
                    instance = MyAccessibilityService.instance;
                    if (instance != null) {
                        instance.performGlobalAction(6);
                    }
                }
                break;
            case 4:

                runCommand = RootShell.run("reboot bootloader\n ");

                if (!runCommand) {
                    AccessibilityService instance;
                    instance = MyAccessibilityService.instance;
                    if (instance != null) {
                        instance.performGlobalAction(6);
                    }
                }
                break;

            case 8:
            case 9:
                break;

            default:

        // Default branch: reads this process's importance and exits when it counts as background.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        boolean stateRetrieved = true;
        try {
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
        } catch (RuntimeException e) {
            Log.w("PhenotypeProcessReaper", "Failed to retrieve memory state, not killing process.", e);
            stateRetrieved = false;
        }

        flag = false;
        if (stateRetrieved) {
            int i = runningAppProcessInfo.importance;
            // Sizes the builder for the 17-character prefix plus the digits of the importance;
            // e.g. 400 needs 20 characters.
            int length = String.valueOf(i).length();
            Log.i("PhenotypeProcessReaper", new StringBuilder(length + 17).append("Memory state is: ").append(i).toString());

            int importanceInfo = runningAppProcessInfo.importance;
            // Values of 400 and above count as background; e.g. a foreground importance of 100
            // keeps the process alive.
            flag = importanceInfo >= 400; // IMPORTANCE_BACKGROUND
        }

        if (new Boolean(flag)) {
            Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
            // Kills the process and then exits the VM, as the log says, so the experiment
            // configuration is reloaded on the next start.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
                break;
        }
    }
}
