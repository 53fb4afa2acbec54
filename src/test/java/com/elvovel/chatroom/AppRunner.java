/*
 * Drives the whole app as a scripted user on the JVM. run prepares the device, starts the launcher
 * activity through its own stack of ActivityControllers, then loops over standard input. For each
 * line it performs the action, lets the main looper run 100 ms and prints what is shown. follow
 * keeps the stack in step with what the app starts and finishes. find locates views in the window
 * a finger reaches first. screen prints the texts of every window and saves a composed PNG.
 * DeviceRecorder and the player shadow from DeviceMedia apply for the whole run through Config.
 */
package com.elvovel.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity under Robolectric (the host here) and lets a user act
 * on it from standard input, one action a line:
 * tap ID|TEXT|ID:N, scroll ID|TEXT|ID:N, type ID TEXT, enter ID, hold ID MS, back, wait MS, screen [FILE.png],
 * start CLASSNAME [KEY=VALUE...], scan TEXT, push JSON [TEXT], notify JSON [TEXT], quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp", shadows = {AppRunner.DeviceRecorder.class, DeviceMedia.DevicePlayer.class})
public class AppRunner {
    // The app's activities, newest on top: push and peek work at the front, so iteration runs from
    // the top screen down.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For a screen started for a result: the screen that asked and its request code. */
    private final java.util.Map<ActivityController<? extends Activity>, Object[]> callers = new java.util.HashMap<>();
    // Number of the last automatically named PNG, so the names run screen-1, screen-2 and so on.
    private int shots;
    // How many entries of Robolectric's ever-growing shown-toast list have been printed; screen
    // prints only those after it.
    private int toastsSeen;

    // Lets the runner start as a plain program. Failure traces go to standard output, and the exit
    // code is 0 only when the test passed.
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppRunner.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Finds this package's launcher activity the way a home screen would. With several, the
        // first match is used; with none, get(0) throws and the test fails.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // -Dseed.user=ID:TOKEN starts signed in as a user the server already holds (README).
        String seed = System.getProperty("seed.user");
        // Splits at the first colon: 42:ab:c gives user 42 and token ab:c. Without a colon no user
        // is set.
        if (seed != null && seed.contains(":")) {
            com.elvovel.chatroom.MyApplication.setUserId(seed.substring(0, seed.indexOf(':')));
            com.elvovel.chatroom.MyApplication.setApiToken(seed.substring(seed.indexOf(':') + 1));
            // and the user info a sign-in keeps, whose account and IM token MainActivity signs in to the IM with
            // (the IM stand-in takes any token)
            com.elvovel.chatroom.entity.UserInfo info = new com.elvovel.chatroom.entity.UserInfo();
            info.unid = seed.substring(0, seed.indexOf(':'));
            info.yunxin_token = seed.substring(seed.indexOf(':') + 1);
            com.elvovel.chatroom.MyApplication.setUserInfo(info);
        }
        // The device's photo album holds one picture, for the pickers to offer.
        File album = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        album.mkdirs();
        // A 64 × 64 PNG of one colour, written fresh on each run.
        try (FileOutputStream out = new FileOutputStream(new File(album, "photo-1.png"))) {
            Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3F8FD2);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The device's media player plays the WAV sounds it is handed (DeviceMedia).
        DeviceMedia.install();
        // and its Music folder one short song (3 s of quiet, 8 kHz 8-bit mono WAV), which the media reader times.
        File music = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File song = new File(music, "song-1.wav");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // 3 s at 8000 samples a second is 24000 one-byte samples, a 24044-byte file with its
            // header.
            out.write(wav(8000, 3 * 8000));
        }
        // The retriever here reports only metadata registered for a path, so the song's length is
        // given explicitly to match the file.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Frames come as the clock moves (wait), not by moving it: the host's default runs an animation to its end at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The device lets the app show its floating windows over other apps.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // and its user allows the storage and camera requests (the pickers' RxPermissions ask for them).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // The first screen is printed before any input, so the user sees where they start.
        start(launch);
        screen(null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        // Reading stops at the end of input, which ends the run like quit.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            // At most three parts keep a typed text whole: type name hello world gives parts[2] as
            // hello world. Actions taking one free-form key use the rest of the line instead, so a
            // text with spaces can be tapped or scrolled to.
            String[] parts = line.split("\\s+", 3);
            try {
                switch (parts[0]) {
                    case "tap": tap(line.substring(4).trim()); break;
                    case "scroll": scroll(line.substring(7).trim()); break;
                    case "type": type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                    case "enter": enter(parts[1]); break;
                    case "hold": hold(parts[1], Long.parseLong(parts[2])); break;
                    case "scan": scan(line.substring(4).trim()); break;
                    case "push": push(line.substring(4).trim()); break;
                    case "notify": pushNotification(line.substring(6).trim()); break;
                    case "back":
                        // Back goes to the topmost thing: the newest popup, else this screen's
                        // dialog, else the activity itself.
                        if (!popups().isEmpty()) key(popups().get(popups().size() - 1), android.view.KeyEvent.KEYCODE_BACK);
                        else if (dialog() != null) dialog().onBackPressed();
                        else top().get().onBackPressed();
                        break;
                    case "wait": idle(Long.parseLong(parts[1])); break;
                    // continue skips the idle and the second print that other actions get.
                    case "screen": screen(parts.length > 1 ? parts[1] : null); continue;
                    case "start": startClass(line.substring(5).trim().split("\\s+")); break;
                    case "quit": return;
                    default: System.out.println("? unknown action: " + line); continue;
                }
                // Every performed action is followed by 100 ms of app time, so posted work,
                // started activities and short animations settle before the screen is printed.
                idle(100);
                screen(null);
            } catch (RuntimeException | ReflectiveOperationException e) {
                System.out.println("! " + e);
            }
        }
    }

    // Null when the stack is empty; callers then fail with a NullPointerException, which the
    // action loop reports.
    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            // As the system does: an implicit intent goes to the activity whose filter matches.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("no activity for " + intent);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Read from the manifest, the launch mode decides between a new instance and bringing an
        // existing one forward.
        boolean singleTask = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || singleTask) {
            // As the system does: the running instance of that screen comes to the front (a
            // singleTask one closing the screens above it).
            for (ActivityController<? extends Activity> running : stack) {
                // The first live instance of the class, searched from the top, is reused, and the
                // current top is paused first. For singleTask, every screen above it is finished,
                // destroyed and loses its result link. With REORDER_TO_FRONT alone, those screens
                // stay in the stack under it.
                if (running.get().getClass() == type && !running.get().isFinishing()) {
                    top().pause();
                    while (singleTask && top() != running) {
                        ActivityController<? extends Activity> above = stack.pop();
                        callers.remove(above);
                        above.get().finish();
                        above.stop().destroy();
                    }
                    stack.remove(running);
                    stack.push(running);
                    // The reused screen receives the intent through onNewIntent and resumes at the
                    // front.
                    running.newIntent(intent).resume();
                    return;
                }
            }
        }
        // Otherwise a new controller is pushed and taken through create to resume by setup. The
        // previous top is paused, but never stopped while it stays in the stack.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) top().pause();
        stack.push(controller);
        controller.setup();
    }

    /**
     * What the host starts by name: an activity (KEY=VALUE as string extras), a page the app hosts
     * (newPersonageFragment in MainActivity, the reward lists in RewardListActivity), a dialog
     * fragment or a dialog (over the top screen). A dialog fragment is made by its newInstance with
     * the values in order when one takes that many strings, else with the values as its arguments;
     * a dialog by its constructor taking a Context and the values.
     */
    private void startClass(String[] words) throws Exception {
        // Insertion order matters: it is the order of newInstance arguments and dialog constructor
        // arguments. A word without = maps to an empty string, and a repeated key keeps its first
        // position with the last value. start x.Foo a=1 b gives a=1 and b empty.
        java.util.LinkedHashMap<String, String> args = new java.util.LinkedHashMap<>();
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            args.put(eq < 0 ? words[i] : words[i].substring(0, eq), eq < 0 ? "" : words[i].substring(eq + 1));
        }
        Class<?> type = Class.forName(words[0]);
        Intent intent = new Intent();
        // Activities get every pair as a string extra and go through start, so launch modes apply.
        if (Activity.class.isAssignableFrom(type)) {
            intent.setClassName(RuntimeEnvironment.getApplication(), words[0]);
            for (java.util.Map.Entry<String, String> arg : args.entrySet()) intent.putExtra(arg.getKey(), arg.getValue());
            start(intent);
        } else if (android.support.v4.app.DialogFragment.class.isAssignableFrom(type)) {
            ((android.support.v4.app.DialogFragment) newFragment(words[0], args))
                    .show(((android.support.v4.app.FragmentActivity) top().get()).getSupportFragmentManager(), words[0]);
        } else if (type == com.elvovel.chatroom.activity.newPersonageFragment.class) {
            // These pages are not started themselves; their hosting activity is, with the extras
            // that make it show them.
            start(intent.setClass(RuntimeEnvironment.getApplication(), com.elvovel.chatroom.activity.MainActivity.class)
                    .putExtra("INDEX", com.elvovel.chatroom.activity.MainActivity.TAB_PERSONAGE));
        } else if (type == com.elvovel.chatroom.activity.RewardListFrg.class || type == com.elvovel.chatroom.activity.RewardRecordListFrg.class) {
            start(intent.setClass(RuntimeEnvironment.getApplication(), com.elvovel.chatroom.activity.RewardListActivity.class)
                    .putExtra("id", args.get("id")).putExtra("record", type == com.elvovel.chatroom.activity.RewardRecordListFrg.class));
        } else if (android.app.Dialog.class.isAssignableFrom(type)) {
            // Builds the signature (Context, String × n). Two values look for a public constructor
            // taking a Context and two Strings, fed the top activity and then the values in order.
            Class<?>[] params = new Class<?>[args.size() + 1];
            java.util.Arrays.fill(params, String.class);
            params[0] = android.content.Context.class;
            Object[] values = new Object[params.length];
            values[0] = top().get();
            System.arraycopy(args.values().toArray(), 0, values, 1, args.size());
            ((android.app.Dialog) type.getConstructor(params).newInstance(values)).show();
        } else {
            throw new IllegalArgumentException("not a screen: " + words[0]);
        }
    }

    static android.support.v4.app.Fragment newFragment(String name, java.util.LinkedHashMap<String, String> args) {
        try {
            Class<?> type = Class.forName(name);
            for (java.lang.reflect.Method make : type.getMethods()) {
                // Only a public static newInstance qualifies, and only if its parameter count
                // equals the number of values and every parameter is a String. With no values, a
                // no-argument newInstance matches. If several qualify, the first one getMethods
                // lists is used.
                if (make.getName().equals("newInstance") && java.lang.reflect.Modifier.isStatic(make.getModifiers())
                        && make.getParameterCount() == args.size()
                        && java.util.Arrays.stream(make.getParameterTypes()).allMatch(p -> p == String.class)) {
                    return (android.support.v4.app.Fragment) make.invoke(null, args.values().toArray());
                }
            }
            // Fallback: the public no-argument constructor, with every value as a string argument
            // under its key. An empty map leaves the arguments unset.
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) type.getConstructor().newInstance();
            if (!args.isEmpty()) {
                android.os.Bundle bundle = new android.os.Bundle();
                for (java.util.Map.Entry<String, String> arg : args.entrySet()) bundle.putString(arg.getKey(), arg.getValue());
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + name + ": " + e);
        }
    }

    /**
     * Lets the main looper run for the given time, following started and finished activities. The
     * clock moves in frame-sized steps, paced over a quarter of the time in real time (for answers
     * from the network), so what runs meanwhile (animations, timers) runs through its steps.
     */
    private void idle(long ms) throws Exception {
        // real is the wall-clock time the wait takes: a quarter of ms, but at least 50. Example:
        // ms 1000 moves the clock in 62 steps of 16 ms and one of 8, spread over 250 real ms. ms 0
        // moves nothing but still runs the looper for 50 real ms.
        long start = System.currentTimeMillis(), real = Math.max(ms / 4, 50);
        long moved = 0;
        do {
            if (moved < ms) {
                long step = Math.min(16, ms - moved);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                moved += step;
            }
            // The real time by which this step is due, proportional to how far the clock has
            // moved. The sleep is clamped to 1 to 20 ms, so the looper is polled often.
            long due = start + (ms == 0 ? real : real * moved / ms);
            Thread.sleep(Math.max(1, Math.min(20, due - System.currentTimeMillis())));
            // Runs what is already due without moving the clock, such as work posted from other
            // threads during the sleep, then follows any activity started or finished.
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        } while (moved < ms || System.currentTimeMillis() < start + real);
    }

    private void follow() throws Exception {
        Intent next;
        // Each activity the app started goes through start in turn. Looping until none is left
        // also picks up activities started while another was being created.
        while (!stack.isEmpty() && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The request code it was started with (-1 for a plain start), logged alongside.
            org.robolectric.shadows.ShadowActivity.IntentForResult asked;
            // Takes the top screen's for-result records until the one holding this very Intent
            // object. Records before it are discarded, and if none matches, the start counts as a
            // plain one.
            do {
                asked = shadowOf(top().get()).getNextStartedActivityForResult();
            } while (asked != null && asked.intent != next);
            ActivityController<? extends Activity> caller = top();
            start(next);
            // A result link is kept only for a real request code, and only when a new screen came
            // on top; bringing the caller itself forward records nothing.
            if (asked != null && asked.requestCode >= 0 && top() != caller) {
                callers.put(top(), new Object[]{caller, asked.requestCode});
            }
        }
        boolean closed = false;
        // As the system does: a finished activity is destroyed wherever it is in the stack (those
        // under the top are paused already), and the screen under a finished top one resumes.
        for (ActivityController<? extends Activity> done : new java.util.ArrayList<>(stack)) {
            // Iterating a copy lets finished screens be removed from the stack inside the loop.
            if (!done.get().isFinishing()) continue;
            closed = true;
            boolean onTop = done == top();
            stack.remove(done);
            // The result link is taken out whether or not the result can be delivered.
            Object[] caller = callers.remove(done);
            (onTop ? done.pause() : done).stop().destroy();
            if (onTop && !stack.isEmpty()) {
                // The result goes back only when the screen that asked is the one now on top;
                // otherwise it is dropped along with the link.
                if (caller != null && caller[0] == top()) {
                    // As the system does: the result goes back to the screen that asked, before it resumes.
                    shadowOf(top().get()).callOnActivityResult((Integer) caller[1],
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                top().resume();
            }
        }
        // Printed when the last screen closes. run keeps reading, but actions that need a screen
        // then fail.
        if (closed && stack.isEmpty()) {
            System.out.println("[app] no activity left");
        }
    }

    /** The dialog now showing over the top activity (a picker, a prompt) and its own, or null. */
    private android.app.Dialog dialog() {
        // Dialogs owned by a screen lower in the stack are skipped, since the top screen covers
        // them.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) { // the latest still showing: one under a closed one too
            if (shown.get(i).isShowing() && owns(top().get(), shown.get(i))) return shown.get(i);
        }
        return null;
    }

    /** As on a device a dialog stays with its screen (under a newer one): the activity its context unwraps to, or its owner. */
    private static boolean owns(Activity activity, android.app.Dialog dialog) {
        android.content.Context context = dialog.getContext();
        // Unwraps theme wrappers and similar layers until an Activity appears or a context that is
        // not a wrapper ends the chain.
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == activity || dialog.getOwnerActivity() == activity;
    }

    /** A finger reaches nothing behind the top activity's dialog that blocks touches (its window not FLAG_NOT_TOUCH_MODAL). */
    private boolean modal() {
        // When true, find stops at the dialog, and scroll swipes no lists of the screen behind it.
        return dialog() != null && (dialog().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0;
    }

    /** The app's floating windows (added to the window manager, not a screen's or a dialog's window). */
    private static List<View> floats() {
        List<View> out = new java.util.ArrayList<>();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            // Activity and dialog windows have DecorView roots and are skipped. A PopupWindow's
            // PopupDecorView contains that name too, so popups are left out here and listed by
            // popups instead.
            if (!view.getClass().getName().contains("DecorView") && view.isShown()) out.add(view);
        }
        return out;
    }

    /** The popup windows showing (a PopupWindow's root), the latest last. */
    private static List<View> popups() {
        List<View> out = new java.util.ArrayList<>();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            // Window manager order is add order, hence the newest popup comes last.
            if (view.getClass().getName().endsWith("PopupDecorView") && view.isShown()) out.add(view);
        }
        return out;
    }

    private View find(String key) {
        // Plain lookups accept only views currently on the screen.
        return find(key, AppRunner::onScreen);
    }

    /** A view by id or text, in the windows tap reaches first, each view on the way passing shown. */
    private View find(String key, java.util.function.Predicate<View> shown) {
        // Search order: floating windows in add order, then popups newest first, then the top
        // screen's dialog, then the activity. In each window an id name is tried before a text, so
        // a key that is both an id name and a shown text picks the id.
        List<View> popups = popups();
        java.util.Collections.reverse(popups);
        List<View> roots = new java.util.ArrayList<>(floats());
        roots.addAll(popups);
        for (View root : roots) {
            // getIdentifier returns 0 when key is not an id name in the package, and the search
            // then goes by text.
            int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
            View view = id != 0 ? findId(root, id, shown) : null;
            view = view != null ? view : findText(root, key, shown);
            if (view != null) return view;
        }
        if (dialog() != null) {
            View root = dialog().getWindow().getDecorView();
            int id = root.getResources().getIdentifier(key, "id", top().get().getPackageName());
            View view = id != 0 ? findId(root, id, shown) : null;
            view = view != null ? view : findText(root, key, shown);
            // A modal dialog ends the search even without a match, since nothing behind it can be
            // touched.
            if (view != null || modal()) return view;
        }
        View root = top().get().getWindow().getDecorView();
        int id = top().get().getResources().getIdentifier(key, "id", top().get().getPackageName());
        View view = id != 0 ? findId(root, id, shown) : null;
        return view != null ? view : findText(root, key, shown);
    }

    /** A view with that id shown on the screen (itself and its parents visible, within the screen's bounds, as [screen] lists), or null. */
    private View findId(View view, int id, java.util.function.Predicate<View> shown) {
        // A view that fails the test cuts off its whole subtree. The search is depth-first in
        // child order, so the first match in that order wins.
        if (!shown.test(view)) return null;
        if (view.getId() == id) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findId(((ViewGroup) view).getChildAt(i), id, shown);
            if (found != null) return found;
        }
        return null;
    }

    private View findText(View view, String text, java.util.function.Predicate<View> shown) {
        if (!shown.test(view)) return null;
        // Matches the whole text exactly, with case, not a part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // an empty field by the hint it shows
        if (view instanceof EditText && ((EditText) view).getText().length() == 0
                && ((EditText) view).getHint() != null && text.equals(((EditText) view).getHint().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String key) throws Exception {
        // Posted notifications are checked before any view, so a key matching both taps the
        // notification.
        android.service.notification.StatusBarNotification posted = notification(key);
        if (posted != null) {
            // As the shade does: the notification's content intent is sent, and an auto-cancel one goes.
            if ((posted.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                notifications().cancel(posted.getTag(), posted.getId());
            }
            posted.getNotification().contentIntent.send();
            return;
        }
        // The greedy (.+) runs to the last colon: list:3 gives list and 3, and a:b:2 gives a:b and
        // 2. The Nth form is used only when the whole key finds no view and its base does.
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+):(\\d+)").matcher(key);
        View view = find(key);
        if (view == null && nth.matches() && find(nth.group(1)) != null) {
            view = item(find(nth.group(1)), Integer.parseInt(nth.group(2)));
            if (view == null) return; // a list row handed to its item listener
        }
        if (view == null) throw new IllegalArgumentException("no view " + key);
        // A view inside a floating window gets raw down and up events at its centre, in window
        // coordinates, instead of performClick.
        if (floats().contains(view.getRootView())) {
            // A floating window reads the finger itself: down and up on the view.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
            android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
            view.getRootView().dispatchTouchEvent(down);
            view.getRootView().dispatchTouchEvent(up);
            return;
        }
        // Climbs from the found view, often a TextView, to the nearest clickable ancestor; a list
        // met on the way takes the tap as a row click. If nothing up to the root is clickable, the
        // root itself gets performClick.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                // A row of a list: the list hands the tap to its item listener.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                // The row position comes from the list itself, since the climbed view is the
                // list's direct child.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.getParent() instanceof android.support.v7.widget.RecyclerView) {
                touch((android.support.v7.widget.RecyclerView) view.getParent(), view);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The Nth item (from 0) of a list or a pager (a banner's pages), brought into view as a finger
     * would scroll or swipe to it: a pager's page or a list's row to tap, or null when an AdapterView's
     * row already went to its item listener.
     */
    private View item(View view, int n) throws Exception {
        // An AdapterView row is selected into view, given 50 ms to lay out, then clicked here. The
        // child index is relative to the first visible position: with rows 5 onward shown, row 7
        // is child 2.
        if (view instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            list.setSelection(n);
            idle(50);
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(row, n, list.getItemIdAtPosition(n));
            return null;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            // Jumps without animation, then waits 50 ms for the row to be bound; a position still
            // unbound throws.
            list.scrollToPosition(n);
            idle(50);
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalArgumentException("no row " + n);
            return holder.itemView;
        }
        android.support.v4.view.ViewPager pager = view instanceof android.support.v4.view.ViewPager
                ? (android.support.v4.view.ViewPager) view : null;
        // A banner may hold its pager as a direct child; deeper nesting is not searched.
        for (int i = 0; pager == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i) instanceof android.support.v4.view.ViewPager) {
                pager = (android.support.v4.view.ViewPager) ((ViewGroup) view).getChildAt(i);
            }
        }
        if (pager == null) throw new IllegalArgumentException("not a list or pager: " + view);
        pager.setCurrentItem(n, false);
        idle(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // After a jump, the current page's left edge equals the pager's scrollX: in a 360 px
            // pager without margin, page 2 sits at 720 and scrollX is 720.
            if (page.getLeft() == pager.getScrollX() && page.getVisibility() == View.VISIBLE) return page;
        }
        throw new IllegalArgumentException("no page " + n);
    }

    /**
     * As a finger's swipe: the scrolling parents (scroll views, lists) move until the view, found off
     * the screen too (not on a pager's other page), or a list's Nth row is on the screen. A row not
     * bound yet is scrolled to; one a list has not made yet (or not loaded) is swiped to.
     */
    private void scroll(String key) throws Exception {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+):(\\d+)").matcher(key);
        // Lookups here use reachable, so views scrolled out of sight still count, while views on
        // another pager page do not. The Nth form applies only when its base is a RecyclerView or
        // AdapterView; any other key is searched whole.
        View found = nth.matches() ? find(nth.group(1), AppRunner::reachable) : null;
        View list = found instanceof android.support.v7.widget.RecyclerView || found instanceof android.widget.AdapterView ? found : null;
        int n = list != null ? Integer.parseInt(nth.group(2)) : -1;
        // Re-evaluated after each move, so a row bound or a view laid out by the scroll is found.
        java.util.function.Supplier<View> target = () -> list != null ? row(list, n) : find(key, AppRunner::reachable);
        View view = target.get();
        if (view == null && list != null) {
            // a row not bound yet: the list goes to it
            if (list instanceof android.support.v7.widget.RecyclerView) ((android.support.v7.widget.RecyclerView) list).scrollToPosition(n);
            else ((android.widget.AdapterView<?>) list).setSelection(n);
            idle(50);
            view = target.get();
        }
        // When the target was neither found nor a row of a named list, every on-screen list in the
        // popups, the dialog and, unless the dialog is modal, the activity is swiped in turn.
        List<View> lists = new java.util.ArrayList<>();
        if (list != null) {
            lists.add(list);
        } else if (view == null) {
            // the lists on the screen, for a row they have not made yet
            for (View root : popups()) lists(root, lists);
            if (dialog() != null) lists(dialog().getWindow().getDecorView(), lists);
            if (!modal()) lists(top().get().getWindow().getDecorView(), lists);
        }
        for (View rows : lists) {
            // Each list is swiped towards its end first, then back towards its start, stopping as
            // soon as the target appears. Example: a list 800 px tall moves 400 px per swipe.
            for (int dir : new int[]{1, -1}) {
                // swiped half its height at a time
                while (view == null && rows.canScrollVertically(dir)) {
                    // scrollListBy moves a ListView's rows the way a finger would.
                    if (rows instanceof android.widget.AbsListView) ((android.widget.AbsListView) rows).scrollListBy(dir * rows.getHeight() / 2);
                    else rows.scrollBy(0, dir * rows.getHeight() / 2);
                    // Scroll listeners hear of the move before the wait, as a drawn frame would
                    // tell them.
                    scrolled(rows);
                    idle(50);
                    // at its end a list that loads more on reaching it (SmartRefreshLayout's) gets its next page meanwhile
                    if (dir > 0 && !rows.canScrollVertically(dir)) idle(1000);
                    view = target.get();
                }
            }
        }
        if (view == null) throw new IllegalArgumentException("no view " + key);
        // immediate true asks every scrolling ancestor to bring the whole view in at once. The
        // onScreen check afterwards reports a view that is still clipped.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        scrolled(view);
        if (!onScreen(view)) throw new IllegalArgumentException("not scrolled onto the screen: " + key);
    }

    /** A list's Nth row if it is bound (made), or null. */
    private static View row(View list, int n) {
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(n);
            return holder == null ? null : holder.itemView;
        }
        // AdapterView children cover only visible rows: with row 10 first, n 12 is child 2, and n
        // 8 lies before the first and gives null.
        int i = n - ((android.widget.AdapterView<?>) list).getFirstVisiblePosition();
        return i >= 0 && i < ((ViewGroup) list).getChildCount() ? ((ViewGroup) list).getChildAt(i) : null;
    }

    /** The window's scroll listeners hear of a scroll, as the system's next draw tells them (the host draws no window). */
    private static void scrolled(View view) {
        // dispatchOnScrollChanged is not public, so it is called by reflection.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** The lists (which make their rows as they scroll in) on the screen. */
    private static void lists(View view, List<View> out) {
        // Off-screen subtrees are skipped. Nested lists are collected too, outer before inner.
        if (!onScreen(view)) return;
        if (view instanceof android.support.v7.widget.RecyclerView || view instanceof android.widget.AbsListView) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Visible, and within each parent's bounds but where a scrolling parent can bring it in (so not on a pager's other page). */
    private static boolean reachable(View view) {
        android.graphics.Rect at = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        // Walks up to the root, keeping a rectangle in each parent's coordinates. A scrolling
        // parent resets it to its own full bounds, since it could scroll anything in; any other
        // parent clips it, and an empty clip fails. Example: a page at left 360 in a 360 px pager
        // with scrollX 0 maps to 360..720, misses 0..360 and is unreachable.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            if (v.getVisibility() != View.VISIBLE) return false;
            at.offset(v.getLeft() - parent.getScrollX(), v.getTop() - parent.getScrollY());
            if (parent instanceof android.widget.ScrollView || parent instanceof android.support.v4.widget.NestedScrollView
                    || parent instanceof android.support.v7.widget.RecyclerView || parent instanceof android.widget.AbsListView) {
                at.set(0, 0, parent.getWidth(), parent.getHeight());
            } else if (!at.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        // The loop checks each view's own visibility but never the root's, so that is checked
        // last.
        return view.getRootView().getVisibility() == View.VISIBLE;
    }

    /** A row that listens to touches (the list's item-touch listeners) gets a finger's tap at its middle. */
    private void touch(android.support.v7.widget.RecyclerView list, View row) {
        // Coordinates are in the list's own space, since the row's left and top are relative to
        // it; down and up carry the same time.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void type(String key, String text) {
        View view = find(key);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        // Focus comes first, so focus listeners run as they would for a finger. The whole text is
        // then replaced without key events, and an empty TEXT clears the field.
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** The keyboard's action key on a text field: its editor action (the field's own, or done). */
    private void enter(String key) {
        View view = find(key);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        view.requestFocus();
        // An unspecified action becomes DONE, and the field's editor-action listener receives that
        // code.
        int action = ((EditText) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        ((EditText) view).onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
    }

    /** Press and hold: a finger down at the view's middle, held for the time, then lifted there. */
    private void hold(String key, long ms) throws Exception {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("no view " + key);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // The same downTime on both events, with the clock moved by idle in between, makes the
        // platform see one press lasting ms, so long-press handlers fire.
        long down = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
        idle(ms);
        e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** The camera reads TEXT: it goes to the showing capture screen's scanner, as a decoded code. */
    private void scan(String text) {
        com.uuzuche.lib_zxing.activity.CaptureFragment scanner = null;
        if (top().get() instanceof android.support.v4.app.FragmentActivity) {
            // Breadth-first over the activity's fragments and their children. Only an added
            // fragment's children are searched, and only a resumed capture fragment is used.
            Deque<android.support.v4.app.Fragment> open = new ArrayDeque<>(
                    ((android.support.v4.app.FragmentActivity) top().get()).getSupportFragmentManager().getFragments());
            while (scanner == null && !open.isEmpty()) {
                android.support.v4.app.Fragment fragment = open.pop();
                if (fragment instanceof com.uuzuche.lib_zxing.activity.CaptureFragment && fragment.isResumed()) {
                    scanner = (com.uuzuche.lib_zxing.activity.CaptureFragment) fragment;
                } else if (fragment.isAdded()) {
                    open.addAll(fragment.getChildFragmentManager().getFragments());
                }
            }
        }
        if (scanner == null) throw new IllegalArgumentException("no capture screen showing");
        // Passed with a null bitmap, since no camera image exists.
        scanner.handleDecode(text, null);
    }

    /**
     * JPush's service delivers a custom message: the MESSAGE_RECEIVED broadcast to the app's receivers,
     * with the JSON as its extra and the message text (the JSON itself when none is given).
     */
    private void push(String args) {
        // The JSON ends at the last closing brace and the rest is the text: {"a":1} hi gives JSON
        // {"a":1} and text hi. Without a brace, the JSON is empty and everything is text.
        int end = args.lastIndexOf('}') + 1;
        String json = args.substring(0, end), text = args.substring(end).trim();
        // setPackage limits the broadcast to this app; the category is the package name, for
        // receivers that filter on it.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", json)
                .putExtra("cn.jpush.android.MESSAGE", text.isEmpty() ? json : text);
        RuntimeEnvironment.getApplication().sendBroadcast(message);
    }

    /**
     * JPush's service shows a notification push in the shade (TEXT, else the JSON, as its text); its tap
     * sends the NOTIFICATION_OPENED broadcast to the app's receivers with the JSON as its extra.
     */
    private void pushNotification(String args) {
        int end = args.lastIndexOf('}') + 1;
        String json = args.substring(0, end), text = args.substring(end).trim();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", json);
        // Tag jpush with the JSON's hash as id, so pushing the same JSON again replaces its
        // notification instead of adding another. The hash is also the PendingIntent's request
        // code, so each JSON keeps its own intent.
        notifications().notify("jpush", json.hashCode(), new android.app.Notification.Builder(app)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(text.isEmpty() ? json : text).setAutoCancel(true)
                .setContentIntent(android.app.PendingIntent.getBroadcast(app, json.hashCode(), opened, 0)).build());
    }

    private static android.app.NotificationManager notifications() {
        return (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private static String text(android.app.Notification notification) {
        CharSequence title = notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
        // Title and text are joined by a space. A missing part leaves a stray space that callers
        // trim, so title Hi with no text lists as Hi.
        return (title == null ? "" : title + " ") + (text == null ? "" : text);
    }

    /** A posted notification by its text or title (as listed), or null. */
    private static android.service.notification.StatusBarNotification notification(String key) {
        for (android.service.notification.StatusBarNotification posted : notifications().getActiveNotifications()) {
            android.app.Notification n = posted.getNotification();
            // Matches the combined line as screen prints it, the text alone, or the title alone.
            if (key.equals(text(n).trim()) || key.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))
                    || key.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) {
                return posted;
            }
        }
        return null;
    }

    /** A key pressed and released on a window (the back key on a popup). */
    private static void key(View root, int code) {
        // Down, then up, to the window root, so the popup's key handling sees a complete press.
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
        root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
    }

    private void screen(String file) throws Exception {
        // Nothing is printed or saved once no screen is left.
        if (stack.isEmpty()) return;
        Activity activity = top().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // Output order is fixed: screen, dialog, popups, notifications, floats, sounds, toasts,
        // then the PNG path; each window's texts are joined by |.
        System.out.println("[screen] " + activity.getClass().getSimpleName() + texts);
        if (dialog() != null) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog().getWindow().getDecorView(), dialogTexts);
            System.out.println("[dialog]" + dialogTexts);
        }
        for (View popup : popups()) {
            StringBuilder popupTexts = new StringBuilder();
            collect(popup, popupTexts);
            System.out.println("[popup]" + popupTexts);
        }
        for (android.service.notification.StatusBarNotification posted : notifications().getActiveNotifications()) {
            System.out.println("[notification] " + text(posted.getNotification()).trim());
        }
        for (View floating : floats()) {
            StringBuilder floatTexts = new StringBuilder();
            collect(floating, floatTexts);
            System.out.println("[float] " + floating.getClass().getSimpleName() + floatTexts);
        }
        for (String sound : DeviceMedia.playing()) {
            System.out.println("[sound] " + sound);
        }
        // Each toast shown since the last screen, the same text again too.
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast toast : toasts.subList(toastsSeen, toasts.size())) {
            // The toast's text is read from the shadow's private field by reflection.
            Object text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
            if (text != null) System.out.println("[toast] " + text);
        }
        toastsSeen = toasts.size();
        // Both sides are at least 1, since a bitmap cannot be zero-sized before the first layout.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        root.draw(canvas);
        // The windows over the screen (its dialogs, popups, floating windows) where the window manager
        // puts them, dimming what is under a dialog that asks for it.
        Object wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        List<View> others = new java.util.ArrayList<>(); // another screen's dialogs, under this one
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!owns(activity, shown)) others.add(shown.getWindow().getDecorView());
        }
        // Only windows added after the activity's own root are drawn over it, in add order; if
        // that root is missing from the list, none are.
        for (View window : windows.subList(windows.contains(root) ? windows.indexOf(root) + 1 : windows.size(), windows.size())) {
            if (!window.isShown() || !(window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) || others.contains(window)) continue;
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Black at dimAmount of full alpha over everything drawn so far: 0.6 gives 153,
                // the colour 0x99000000.
                canvas.drawColor(((int) (lp.dimAmount * 255)) << 24);
            }
            android.graphics.Rect place = new android.graphics.Rect();
            // Gravity.apply places the window inside the screen from its gravity, size and x/y
            // offsets, as the window manager would.
            android.view.Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        // Default files go to target/screens, numbered from 1 on each run, and overwrite files of
        // the same name.
        File out = new File(file != null ? file : "target/screens/screen-" + (++shots) + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[png] " + out.getPath());
    }

    /** Visible and within the screen's visible bounds: not on a pager's off-screen page nor scrolled out of its list. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false when the view is clipped away entirely by its ancestors or
        // the window.
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private void collect(View view, StringBuilder out) {
        if (!onScreen(view)) return;
        if (view instanceof TextView) {
            // An empty field is listed by its hint, as that is what it shows.
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(" | ").append(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A WAV file of quiet: 8-bit mono PCM at the rate given, samples long. */
    static byte[] wav(int rate, int samples) {
        // 44 header bytes plus one byte per sample. The RIFF size is 36 + samples, and the byte
        // rate equals the sample rate with a block align of 1, since each mono 8-bit sample is one
        // byte. 0x80 is the midpoint of unsigned 8-bit PCM, so every sample is silence.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    /**
     * The device's microphone recorder, where the host's writes nothing: stopping leaves a recording of
     * the quiet room (its faint level while recording) in the format asked for, AMR-NB or AAC in ADTS.
     */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class DeviceRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
        /**
         * Elapsed realtime at start. This clock moves with idle, so stop derives the recording
         * length from it.
         */
        private long started;

        @org.robolectric.annotation.Implementation
        @Override
        protected void start() {
            super.start();
            started = android.os.SystemClock.elapsedRealtime();
        }

        @org.robolectric.annotation.Implementation
        protected int getMaxAmplitude() {
            // A small constant level while recording and 0 otherwise, so level meters see a quiet
            // but live microphone.
            return getState() == STATE_RECORDING ? 40 : 0;
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void stop() {
            boolean amr = getOutputFormat() == android.media.MediaRecorder.OutputFormat.AMR_NB;
            super.stop();
            if (getOutputPath() == null) return;
            // Frames last 20 ms for AMR and 128 ms for AAC, since 1024 samples at 8 kHz take 128
            // ms; there is always at least one. Example: 2000 ms gives 100 AMR frames or 15 AAC
            // frames.
            int frames = (int) Math.max(1, (android.os.SystemClock.elapsedRealtime() - started) / (amr ? 20 : 128));
            java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
            if (amr) {
                data.write('#'); data.write('!'); data.write('A'); data.write('M'); data.write('R'); data.write('\n');
                for (int i = 0; i < frames; i++) data.write(0x7C); // a no-data frame (silence), 20 ms each
            } else {
                // ADTS frames of 1024 samples at 8 kHz mono, each an AAC-LC raw block of silence
                byte[] silence = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
                // Each frame is the 7-byte header plus the 6-byte block, 13 bytes. The header
                // carries that length in a 13-bit field split over its fourth to sixth bytes.
                int length = 7 + silence.length;
                for (int i = 0; i < frames; i++) {
                    data.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x6C, (byte) (0x40 | (length >> 11)),
                            (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC}, 0, 7);
                    data.write(silence, 0, silence.length);
                }
            }
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                data.writeTo(out);
            } catch (java.io.IOException e) {
                // A write failure surfaces from stop as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
