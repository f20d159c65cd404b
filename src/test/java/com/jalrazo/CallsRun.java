/*
 * Plays a script session from a text file, one line at a time. Blank and # lines are skipped, yes
 * or no presses a button on the showing dialog, and "wait N" advances the main looper clock by N
 * milliseconds. Any other line is a bridge call. After startup and after each line, report prints
 * what has become new since the last report.
 */
package com.jalrazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The run (README): starts the app from the manifest and plays the script side from the calls
 * file given with -Dcalls (default example/calls.txt). The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsRun {
    /**
     * The counters and the seen set mark what report has already printed, since the shadow lists
     * keep every toast, dialog and log line.
     */
    private final Set<Dialog> seen = new HashSet<>();
    private int toasts;
    private int logs;

    @Test
    public void play() throws Exception {
        ScriptSide script = new ScriptSide();
        report(script);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("yes") || line.equals("no")) {
                if (ScriptSide.showingDialog() == null) {
                    System.out.println("no dialog is showing");
                } else {
                    ScriptSide.press(line.equals("yes"));
                }
            } else if (line.startsWith("wait ")) {
                // substring(5) drops "wait "; "wait 3000" runs everything due within the next 3 s,
                // such as timed init retries and memory checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(line.substring(5).trim())));
            } else {
                // Splits on the first tab only, so a tab inside the JSON stays; a line with no tab
                // sends "[]" as its arguments.
                String[] args = line.split("\t", 2);
                script.send(args[0], args.length > 1 ? args[1] : "[]");
            }
            report(script);
        }
    }

    /** Prints what the script was sent, and the toasts, dialogs and channel SDK log lines that are new. */
    private void report(ScriptSide script) {
        for (String message : script.received) {
            System.out.println("script <- " + message);
        }
        // Cleared so that the next report prints only messages that are new.
        script.received.clear();
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && seen.add(dialog)) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
                System.out.println("dialog: " + shown.getTitle() + ": " + shown.getMessage());
            }
        }
        List<ShadowLog.LogItem> channelLog = ShadowLog.getLogsForTag("QuickSDK");
        for (; logs < channelLog.size(); logs++) {
            System.out.println("channel SDK: " + channelLog.get(logs).msg);
        }
    }
}
