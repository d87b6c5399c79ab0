package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for FirebaseUI's sign-in screens (firebase-ui-auth cannot be had here), opened by
 * AuthUI's sign-in intent. The user types an e-mail (view tagged "email") and a name (tagged
 * "name"); OK (tagged "ok") signs that user in with a uid made from the e-mail and returns
 * RESULT_OK; with no e-mail it stays. Back returns RESULT_CANCELED and signs nobody in.
 */
public class SignInActivity extends Activity {

    private EditText emailText;
    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        emailText = new EditText(this);
        emailText.setTag("email");
        emailText.setHint("Correo electrónico");
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailText);

        nameText = new EditText(this);
        nameText.setTag("name");
        nameText.setHint("Nombre");
        nameText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        layout.addView(nameText);

        Button okButton = new Button(this);
        okButton.setTag("ok");
        okButton.setText("Aceptar");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(okButton);

        setContentView(layout);
    }

    private void signIn() {
        String email = emailText.getText().toString().trim();
        if (email.isEmpty()) {
            emailText.setError("Escribe tu correo electrónico");
            return;
        }
        String uid = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseAuth.getInstance().setCurrentUser(new FirebaseUser(uid, email, nameText.getText().toString().trim(), null));
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
