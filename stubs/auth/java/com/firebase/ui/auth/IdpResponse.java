package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for FirebaseUI's IdpResponse: the answer of a sign-in. The caller reads nothing from
 * it; the signed-in user is FirebaseAuth's current user.
 */
public class IdpResponse {

    private IdpResponse() {
    }

    /**
     * Null when the sign-in screen returned no data (backed out).
     */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse();
    }
}
