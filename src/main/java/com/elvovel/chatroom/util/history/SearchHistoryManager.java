/*
 * Stores search words as one joined string in private shared preferences. Each change loads the
 * whole list, edits it and writes it back with apply. It then calls the single registered listener
 * on the calling thread.
 */
package com.elvovel.chatroom.util.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent search words, newest first, kept in shared preferences without duplicates.
 */
public class SearchHistoryManager {

    private static final String PREFS = "search_history";
    private static final String KEY = "history";
    /**
     * Words may contain spaces and commas, but a word containing this control character would be
     * split in two on load.
     */
    private static final String SEPARATOR = "\u001f";
    /**
     * On add, the oldest words beyond this count are dropped.
     */
    private static final int MAX_SIZE = 20;

    public interface OnHistoryChangedListener {
        void onHistoryChanged();
    }

    private final SharedPreferences prefs;
    private OnHistoryChangedListener listener;

    public SearchHistoryManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setOnHistoryChangedListener(OnHistoryChangedListener listener) {
        this.listener = listener;
    }

    private synchronized List<String> load() {
        List<String> list = new ArrayList<>();
        String saved = prefs.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            // split drops trailing empty pieces and the loop skips any others, so an empty stored
            // value gives an empty list.
            for (String word : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(word)) {
                    list.add(word);
                }
            }
        }
        return list;
    }

    private synchronized void save(List<String> list) {
        prefs.edit().putString(KEY, TextUtils.join(SEPARATOR, list)).apply();
    }

    /**
     * Moves the word to the front; blank words are ignored.
     */
    public void addHistory(String word) {
        if (word == null || word.trim().isEmpty()) {
            return;
        }
        word = word.trim();
        List<String> list = load();
        // Removes an exact, case-sensitive match so each word appears once; for example [a, b, c]
        // plus "b" becomes [b, a, c].
        list.remove(word);
        list.add(0, word);
        while (list.size() > MAX_SIZE) {
            list.remove(list.size() - 1);
        }
        save(list);
        notifyChanged();
    }

    /**
     * Up to limit words, newest first.
     */
    public List<String> getHistory(int limit) {
        List<String> list = load();
        // The sublist is copied so the result does not depend on the loaded list. limit must not
        // be negative, because subList(0, -1) throws.
        return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
    }

    public void clearHistory() {
        // With the key removed, load falls back to its empty default and returns an empty list.
        prefs.edit().remove(KEY).apply();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onHistoryChanged();
        }
    }
}
