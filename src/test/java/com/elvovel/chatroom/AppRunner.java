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
 * tap ID|TEXT, type ID TEXT, back, wait MS, screen [FILE.png], start CLASSNAME [KEY=VALUE...], quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class AppRunner {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For a screen started for a result: the screen that asked and its request code. */
    private final java.util.Map<ActivityController<? extends Activity>, Object[]> callers = new java.util.HashMap<>();
    private int shots;
    private String lastToast;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppRunner.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // -Dseed.user=ID:TOKEN starts signed in as a user the server already holds (README).
        String seed = System.getProperty("seed.user");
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
        try (FileOutputStream out = new FileOutputStream(new File(album, "photo-1.png"))) {
            Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xFF3F8FD2);
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The device's media player plays the WAV sounds it is handed (DeviceMedia).
        DeviceMedia.install();
        // The device lets the app show its floating windows over other apps.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // and its user allows the storage and camera requests (the pickers' RxPermissions ask for them).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        start(launch);
        screen(null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] parts = line.split("\\s+", 3);
            try {
                switch (parts[0]) {
                    case "tap": tap(line.substring(4).trim()); break;
                    case "type": type(parts[1], parts.length > 2 ? parts[2] : ""); break;
                    case "search": search(parts[1]); break;
                    case "back": if (dialog() != null) dialog().onBackPressed(); else top().get().onBackPressed(); break;
                    case "wait": idle(Long.parseLong(parts[1])); break;
                    case "screen": screen(parts.length > 1 ? parts[1] : null); continue;
                    case "start": startClass(line.substring(5).trim().split("\\s+")); break;
                    case "quit": return;
                    default: System.out.println("? unknown action: " + line); continue;
                }
                idle(100);
                screen(null);
            } catch (RuntimeException | ReflectiveOperationException e) {
                System.out.println("! " + e);
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // As the system does: an implicit intent goes to the activity whose filter matches.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("no activity for " + intent);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            // As the system does: the running instance of that screen comes to the front.
            for (ActivityController<? extends Activity> running : stack) {
                if (running.get().getClass() == type && !running.get().isFinishing()) {
                    top().pause();
                    stack.remove(running);
                    stack.push(running);
                    running.newIntent(intent).resume();
                    return;
                }
            }
        }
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
        java.util.LinkedHashMap<String, String> args = new java.util.LinkedHashMap<>();
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            args.put(eq < 0 ? words[i] : words[i].substring(0, eq), eq < 0 ? "" : words[i].substring(eq + 1));
        }
        Class<?> type = Class.forName(words[0]);
        Intent intent = new Intent();
        if (Activity.class.isAssignableFrom(type)) {
            intent.setClassName(RuntimeEnvironment.getApplication(), words[0]);
            for (java.util.Map.Entry<String, String> arg : args.entrySet()) intent.putExtra(arg.getKey(), arg.getValue());
            start(intent);
        } else if (android.support.v4.app.DialogFragment.class.isAssignableFrom(type)) {
            ((android.support.v4.app.DialogFragment) newFragment(words[0], args))
                    .show(((android.support.v4.app.FragmentActivity) top().get()).getSupportFragmentManager(), words[0]);
        } else if (type == com.elvovel.chatroom.activity.newPersonageFragment.class) {
            start(intent.setClass(RuntimeEnvironment.getApplication(), com.elvovel.chatroom.activity.MainActivity.class)
                    .putExtra("INDEX", com.elvovel.chatroom.activity.MainActivity.TAB_PERSONAGE));
        } else if (type == com.elvovel.chatroom.activity.RewardListFrg.class || type == com.elvovel.chatroom.activity.RewardRecordListFrg.class) {
            start(intent.setClass(RuntimeEnvironment.getApplication(), com.elvovel.chatroom.activity.RewardListActivity.class)
                    .putExtra("id", args.get("id")).putExtra("record", type == com.elvovel.chatroom.activity.RewardRecordListFrg.class));
        } else if (android.app.Dialog.class.isAssignableFrom(type)) {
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
                if (make.getName().equals("newInstance") && java.lang.reflect.Modifier.isStatic(make.getModifiers())
                        && make.getParameterCount() == args.size()
                        && java.util.Arrays.stream(make.getParameterTypes()).allMatch(p -> p == String.class)) {
                    return (android.support.v4.app.Fragment) make.invoke(null, args.values().toArray());
                }
            }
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

    /** Lets the main looper run for the given time, following started and finished activities. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + Math.max(ms / 4, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        } while (System.currentTimeMillis() < end);
    }

    private void follow() throws Exception {
        Intent next;
        while (!stack.isEmpty() && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The request code it was started with (-1 for a plain start), logged alongside.
            org.robolectric.shadows.ShadowActivity.IntentForResult asked;
            do {
                asked = shadowOf(top().get()).getNextStartedActivityForResult();
            } while (asked != null && asked.intent != next);
            ActivityController<? extends Activity> caller = top();
            start(next);
            if (asked != null && asked.requestCode >= 0 && top() != caller) {
                callers.put(top(), new Object[]{caller, asked.requestCode});
            }
        }
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Object[] caller = callers.remove(done);
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (caller != null && caller[0] == top()) {
                    // As the system does: the result goes back to the screen that asked, before it resumes.
                    shadowOf(top().get()).callOnActivityResult((Integer) caller[1],
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                top().resume();
            }
        }
        if (stack.isEmpty()) {
            System.out.println("[app] no activity left");
        }
    }

    /** The dialog now showing over the activity (a picker, a prompt), or null. */
    private static android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) { // the latest still showing: one under a closed one too
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The app's floating windows (added to the window manager, not a screen's or a dialog's window). */
    private static List<View> floats() {
        List<View> out = new java.util.ArrayList<>();
        Object wm = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (!view.getClass().getName().contains("DecorView") && view.isShown()) out.add(view);
        }
        return out;
    }

    private View find(String key) {
        for (View root : floats()) {
            int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            view = view != null ? view : findText(root, key);
            if (view != null) return view;
        }
        if (dialog() != null) {
            View root = dialog().getWindow().getDecorView();
            int id = root.getResources().getIdentifier(key, "id", top().get().getPackageName());
            View view = id != 0 ? root.findViewById(id) : null;
            view = view != null ? view : findText(root, key);
            if (view != null) return view;
        }
        View root = top().get().getWindow().getDecorView();
        int id = top().get().getResources().getIdentifier(key, "id", top().get().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        return view != null ? view : findText(root, key);
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // an empty field by the hint it shows
        if (view instanceof EditText && ((EditText) view).getText().length() == 0
                && ((EditText) view).getHint() != null && text.equals(((EditText) view).getHint().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String key) {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("no view " + key);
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
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                // A row of a list: the list hands the tap to its item listener.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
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

    /** A row that listens to touches (the list's item-touch listeners) gets a finger's tap at its middle. */
    private void touch(android.support.v7.widget.RecyclerView list, View row) {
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
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** The keyboard's search key, pressed in that text field. */
    private void search(String key) {
        View view = find(key);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        ((EditText) view).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    private void screen(String file) throws Exception {
        if (stack.isEmpty()) return;
        Activity activity = top().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[screen] " + activity.getClass().getSimpleName() + texts);
        if (dialog() != null) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog().getWindow().getDecorView(), dialogTexts);
            System.out.println("[dialog]" + dialogTexts);
        }
        for (View floating : floats()) {
            StringBuilder floatTexts = new StringBuilder();
            collect(floating, floatTexts);
            System.out.println("[float] " + floating.getClass().getSimpleName() + floatTexts);
        }
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("[toast] " + toast);
        }
        lastToast = toast;
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File(file != null ? file : "target/screens/screen-" + (++shots) + ".png");
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[png] " + out.getPath());
    }

    private void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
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
}
