package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served): holds, in memory, the
 * user that the sign-in stand-in (com.firebase.ui.auth.SignInActivity) signed in.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Null until someone signs in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Not in the real library: the sign-in stand-in signs a user in with it (null signs out).
     */
    public void setCurrentUser(FirebaseUser user) {
        this.currentUser = user;
    }
}
