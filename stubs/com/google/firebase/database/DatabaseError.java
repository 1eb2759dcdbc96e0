// Stands in for the Firebase Realtime Database error; the in-memory tree cancels no listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;

    DatabaseError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
