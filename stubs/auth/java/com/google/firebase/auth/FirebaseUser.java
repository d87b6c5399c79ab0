package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): the signed-in user as
 * the sign-in stand-in (com.firebase.ui.auth.SignInActivity) made it.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null: the sign-in stand-in asks for no photo.
     */
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
