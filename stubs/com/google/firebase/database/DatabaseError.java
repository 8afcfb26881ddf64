/*
 * Stand-in for Firebase's DatabaseError: the in-process database never fails a read.
 */
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}
