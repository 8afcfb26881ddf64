/*
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: one in-process
 * database holding a JSON tree, addressed by slash-separated paths.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = root;
        for (String name : names(path)) {
            if (!node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(name);
            if (node == null) return null;
        }
        return node;
    }

    /** Stores value at path, creating the parents. */
    synchronized void write(String path, JsonElement value) {
        String[] names = names(path);
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement child = parent.get(names[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(names[i], child);
            }
            parent = child.getAsJsonObject();
        }
        parent.add(names[names.length - 1], value);
    }

    private static String[] names(String path) {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
