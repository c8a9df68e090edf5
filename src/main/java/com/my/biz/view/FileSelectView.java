/*
 * Browses a directory tree one level at a time and shows it as a path label above a list. openDir
 * fills entries, sorted with directories first, and refreshes the adapter. The adapter puts an
 * extra ".." row in front whenever canGoUp allows, and entryAt maps a list position to a File so
 * that rows and clicks agree. onItemClick opens a clicked directory, or records the clicked file
 * in selectedFile, redraws to move the highlight, and notifies listener. Nothing is listed until
 * openDir or setRootDir is called.
 */
package com.my.biz.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.fileselect.FileSelectClickListener;

/**
 * 文件浏览：列出当前目录的子目录与（经 filter 过滤的）文件；点目录进入，点“..”返回上级，点文件交给 listener。
 */
public class FileSelectView extends LinearLayout {
    public File rootDir;
    public File currentDir;
    /**
     * Visible children of currentDir after sorting and filtering; the ".." row is not stored here,
     * so list positions are offset by one while canGoUp is true.
     */
    public final List<File> entries = new ArrayList<>();
    public TextView pathView;
    public ListView listView;
    public EntryAdapter adapter;
    public FileFilter filter;
    public OnFileSelectListener listener;
    public IconLoader iconLoader;
    public File selectedFile;

    public interface OnFileSelectListener {
        void onFileSelected(File file);
    }

    public interface FileFilter {
        boolean accept(File file);
    }

    // 行图标加载（可选）
    public interface IconLoader {
    }

    public FileSelectView(Context context) {
        super(context);
        init(context);
    }

    public FileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setOrientation(VERTICAL);
        pathView = new TextView(context);
        // 8dp converted to whole pixels, e.g. 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        pathView.setPadding(pad, pad, pad, pad);
        addView(pathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        adapter = new EntryAdapter();
        listView.setAdapter(adapter);
        // Zero height with weight 1 lets the list fill whatever height the path label leaves.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // This only sets the default top for canGoUp; openDir is not called here, so the list
        // stays empty.
        rootDir = Environment.getExternalStorageDirectory();
    }

    public void setRootDir(File root) {
        rootDir = root;
        // The root is set before opening, so canGoUp already treats this directory as the top and
        // shows no ".." row.
        openDir(root);
    }

    public void openDir(File dir) {
        if (dir == null) return;
        currentDir = dir;
        entries.clear();
        // listFiles returns null when dir is not a readable directory; the list is then left empty
        // but the path is still shown.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Directories sort before files, and names within each group compare
                    // case-insensitively, so directory "B", "a.mp3" and "C.mp3" come out as B,
                    // a.mp3, C.mp3.
                    if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                    return a.getName().toLowerCase(Locale.ROOT).compareTo(b.getName().toLowerCase(Locale.ROOT));
                }
            });
            for (File f : files) {
                // Names starting with a dot are hidden, directories included.
                if (f.getName().startsWith(".")) continue;
                // The filter is applied to files only, so every directory stays browsable.
                if (f.isDirectory() || filter == null || filter.accept(f)) entries.add(f);
            }
        }
        pathView.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    public boolean canGoUp() {
        // File.equals compares path names, so a root given as a different path to the same folder
        // does not match; there is also no ".." at a filesystem top that has no parent.
        return currentDir != null && rootDir != null && !currentDir.equals(rootDir) && currentDir.getParentFile() != null;
    }

    // 第 0 行在可返回时是“..”
    public File entryAt(int position) {
        if (canGoUp()) {
            // With canGoUp true and three entries, position 0 is the parent and position 2 is
            // entries.get(1).
            return position == 0 ? currentDir.getParentFile() : entries.get(position - 1);
        }
        return entries.get(position);
    }

    public static void onItemClick(FileSelectView view, int position) {
        File f = view.entryAt(position);
        // The ".." row yields the parent directory, so it takes this branch and navigates up.
        if (f.isDirectory()) {
            view.openDir(f);
        } else {
            view.selectedFile = f;
            // Rebinding the rows makes getView repaint the highlight on the newly selected file.
            view.adapter.notifyDataSetChanged();
            if (view.listener != null) view.listener.onFileSelected(f);
        }
    }

    public class EntryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // This must match entryAt's offset, or the last entry would be cut off or read past
            // the end.
            return entries.size() + (canGoUp() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return entryAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The recycled row is reused only if it is a TextView; every property is set below, so
            // no stale label or highlight remains.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            File f = entryAt(position);
            String label;
            // Checked before isDirectory because the parent row is also a directory but gets its
            // own label.
            if (canGoUp() && position == 0) {
                label = "..（上一级）";
            } else if (f.isDirectory()) {
                label = "[" + f.getName() + "]";
            } else {
                label = f.getName();
            }
            tv.setText(label);
            tv.setSelected(f.equals(selectedFile));
            // The selected file gets a tinted background and the others a fully transparent one.
            tv.setBackgroundColor(f.equals(selectedFile) ? 0x33FF6A3D : 0x00000000);
            // A new listener is set on each bind because a recycled row can stand for a different
            // position.
            tv.setOnClickListener(new FileSelectClickListener(FileSelectView.this, position));
            return tv;
        }
    }
}
