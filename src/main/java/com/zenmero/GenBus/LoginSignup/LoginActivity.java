/*
 * Checks the two fields, posts them to the login endpoint, and on success stores the returned user
 * through SharedPrefManager, then opens ProfileActivity and closes itself. Every tap of the login
 * button starts a new request. An answer falls into one of three cases: a non-2xx status, which
 * becomes an HttpException and is reported like a network failure; a body flagged as an error,
 * whose message is shown; or a success.
 */
package com.zenmero.GenBus.LoginSignup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmero.GenBus.LoginSignup.Responses.LoginResponse;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Logs in by mobile and password. The "msg" extra says why the user was sent here.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editTextMobile, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        TextView msg = findViewById(R.id.loginMsg);
        // With no "msg" extra the value is null, and setText(null) leaves the view empty.
        msg.setText(getIntent().getStringExtra("msg"));
        editTextMobile = findViewById(R.id.editTextMobile);
        editTextPassword = findViewById(R.id.editTextPassword);
        findViewById(R.id.buttonLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        userLogin();
    }

    private void userLogin() {
        String mobile = editTextMobile.getText().toString().trim();
        // The password is trimmed too, so leading or trailing spaces are never sent.
        String password = editTextPassword.getText().toString().trim();

        // Each check returns at once, so only the first empty field, the mobile number before the
        // password, gets an error and focus.
        if (mobile.isEmpty()) {
            editTextMobile.setError("Mobile no. is Required!");
            editTextMobile.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            editTextPassword.setError("Password is Required!");
            editTextPassword.requestFocus();
            return;
        }

        RetrofitClient.getInstance().getApi().userLogin(mobile, password)
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        LoginResponse loginResponse = response.body();
                        if (!loginResponse.isError()) {
                            // The user must be saved before ProfileActivity starts, because that
                            // screen reads it from SharedPrefManager in onCreate.
                            SharedPrefManager.getInstance(LoginActivity.this).saveUser(loginResponse.getUser());
                            startActivity(new Intent(LoginActivity.this, ProfileActivity.class));
                            // finish takes the login screen off the back stack, so Back from the
                            // profile does not return here.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, loginResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
