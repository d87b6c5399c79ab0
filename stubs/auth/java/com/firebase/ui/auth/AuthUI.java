package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for FirebaseUI's AuthUI (firebase-ui-auth cannot be had here). The sign-in intent
 * opens the stand-in SignInActivity through the action SIGN_IN_ACTION (the manifest declares it on
 * that activity); whatever the providers, it asks for an e-mail and a name.
 */
public class AuthUI {

    static final String SIGN_IN_ACTION = "com.firebase.ui.auth.SIGN_IN";
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {

        private IdpConfig() {
        }

        public static final class EmailBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class FacebookBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public static final class SignInIntentBuilder {

        private int theme;

        private SignInIntentBuilder() {
        }

        /**
         * The theme SignInActivity takes.
         */
        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(SIGN_IN_ACTION).putExtra(EXTRA_THEME, theme);
        }
    }
}
