// Stand-in for the custom NIM UIKit's picture picker (its source is not part of the given code).
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.winfo.photoselector.PhotoSelectActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures on the device (the shared Pictures folder and the app's own) by name; tapping
 * one copies it to the requested output path (no cropping) and answers it, as the UIKit's picker
 * does, in the "file_path" extra.
 */
public class PickImageActivity extends Activity {
    public static final String EXTRA_FILE_PATH = "file_path";

    private List<File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = PhotoSelectActivity.pictures(this);
        LinearLayout root = PhotoSelectActivity.column(this, files.isEmpty());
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
