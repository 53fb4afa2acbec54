// Stand-in for the custom NIM UIKit's picture picker (its source is not part of the given code).
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the pictures on the device (the shared Pictures folder and the app's own) by name; tapping
 * one copies it to the requested output path (no cropping) and answers it, as the UIKit's picker
 * does, in the "file_path" extra.
 */
public class PickImageActivity extends Activity {
    public static final String EXTRA_FILE_PATH = "file_path";

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText(files.isEmpty() ? "没有图片" : "选择图片");
        title.setTextColor(0xFF333333);
        title.setPadding(32, 32, 32, 32);
        root.addView(title);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> pick(files.get(position)));
        root.addView(list);
        setContentView(root);
    }

    private void collect(File dir) {
        File[] found = dir == null ? null : dir.listFiles();
        if (found == null) {
            return;
        }
        Arrays.sort(found);
        for (File file : found) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                files.add(file);
            }
        }
    }

    private void pick(File file) {
        String out = getIntent().getStringExtra(EXTRA_FILE_PATH);
        String path = file.getAbsolutePath();
        if (out != null) {
            File target = new File(out);
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(file); OutputStream o = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    o.write(buffer, 0, n);
                }
                path = out;
            } catch (Exception e) {
                path = file.getAbsolutePath();
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, path));
        finish();
    }
}
