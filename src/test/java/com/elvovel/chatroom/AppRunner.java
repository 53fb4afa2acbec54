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
 * tap ID|TEXT, type ID TEXT, back, wait MS, screen [FILE.png], start CLASSNAME (an activity), quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
public class AppRunner {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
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
        }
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
                    case "back": top().get().onBackPressed(); break;
                    case "wait": idle(Long.parseLong(parts[1])); break;
                    case "screen": screen(parts.length > 1 ? parts[1] : null); continue;
                    case "start": start(new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[1])); break;
                    case "quit": return;
                    default: System.out.println("? unknown action: " + line); continue;
                }
                idle(100);
                screen(null);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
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
            start(next);
        }
        while (!stack.isEmpty() && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) top().resume();
        }
        if (stack.isEmpty()) {
            System.out.println("[app] no activity left");
        }
    }

    /** The dialog now showing over the activity (a picker, a prompt), or null. */
    private static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String key) {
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
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void type(String key, String text) {
        View view = find(key);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no text field " + key);
        view.requestFocus();
        ((EditText) view).setText(text);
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
