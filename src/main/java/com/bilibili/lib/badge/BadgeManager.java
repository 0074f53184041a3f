/*
 * Process-wide registry that maps badge ids to listener lists, one holder per id. register,
 * unregister and update normalize ids with UriUtils.trimSlash, so "a/b/?x=1" and "a/b" share the
 * same listeners. Every mutating method synchronizes on the single instance. update notifies the
 * listeners of a normalized id with the id exactly as the caller passed it.
 */
package com.bilibili.lib.badge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BadgeManager {
    public static final String TAG = "BadgeManager";

    @Nullable
    private static volatile BadgeManager defaultInstance = null;

    /**
     * Listener holders keyed by badge id.
     */
    private Map<String, Holder> listeners = new HashMap<>();

    public static BadgeManager getInstance() {
        // Double-checked locking; the field is volatile, so other threads see a fully built
        // instance.
        if (defaultInstance == null) {
            synchronized (BadgeManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new BadgeManager();
                }
            }
        }
        return defaultInstance;
    }

    @NonNull
    public synchronized String generateId(String scene) {
        String id = UUID.randomUUID().toString();
        Holder holder = listeners.get(id);
        if (holder == null) {
            holder = new Holder();
            listeners.put(id, holder);
        }
        holder.scene = scene;
        return id;
    }

    public synchronized void register(String id,
                                      OnChangedListener listener) {
        if (TextUtils.isEmpty(id) || listener == null) {
            return;
        }
        id = UriUtils.trimSlash(id);
        Holder holder = listeners.get(id);
        if (holder == null) {
            holder = new Holder();
            listeners.put(id, holder);
        }

        List<OnChangedListener> objects = holder.listeners;
        // The list is created lazily. The contains check skips a listener already present by
        // equals, so registering twice still gives one notification.
        if (objects == null) {
            holder.listeners = objects = new ArrayList<>();
            objects.add(listener);
        } else if (!objects.contains(listener)) {
            objects.add(listener);
        }
    }

    public synchronized void unregister(String id,
                                        @Nullable OnChangedListener listener) {
        if (TextUtils.isEmpty(id) || listener == null) return;

        id = UriUtils.trimSlash(id);
        Holder holder = listeners.get(id);
        if (holder == null) {
            return;
        }

        List<OnChangedListener> objects = holder.listeners;
        if (objects == null) {
            return;
        }

        // The holder and its list, even when empty, stay in the map.
        objects.remove(listener);
    }

    public synchronized void update(String id,
                                    @Nullable Badge badge) {
        if (TextUtils.isEmpty(id) || badge == null) return;

        // trim last `/`
        String trimmedId = UriUtils.trimSlash(id);
        Holder holder = listeners.get(trimmedId);
        if (holder == null) {
            return;
        }

        List<OnChangedListener> objects = holder.listeners;
        if (objects == null) {
            return;
        }

        // onChanged
        for (OnChangedListener listener : new ArrayList<>(objects)) {
            listener.onChanged(id, badge);
        }
    }

    public interface OnChangedListener {

        void onChanged(@NonNull String id, @Nullable Badge badge);
    }

    /**
     * scene is set only by generateId; holders created in register have a null scene.
     */
    static class Holder {
        @Nullable
        public String scene;
        @Nullable
        public List<OnChangedListener> listeners;
    }
}
