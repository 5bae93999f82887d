/*
 * Lets the signed-in user edit profile details, pick a new picture and change the password,
 * sending each change through the Retrofit API client. onCreate fills the form from the user
 * stored by SharedPrefManager, and the buttons route to updateProfile or ChangePassword, which
 * check the fields locally and stop at the first bad one. A picked image arrives in
 * onActivityResult as a bitmap, and the check flag makes updateProfile send it Base64-encoded in
 * place of the stored profile value. Accounts with id 69 get a different button set, and their
 * update goes through createUser with the password fields instead of updateUser.
 */
package com.zenmero.GenBus.LoginSignup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.zenmero.GenBus.LoginSignup.Responses.DefaultResponse;
import com.zenmero.GenBus.LoginSignup.Responses.LoginResponse;
import com.zenmero.GenBus.LoginSignup.Responses.User;
import com.zenmero.GenBus.MainActivity;
import com.zenmero.GenBus.R;
import com.zenmero.GenBus.storage.SharedPrefManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateSetting extends AppCompatActivity implements View.OnClickListener {
    private EditText edUser, edEmail, edPass, edNPass,edMobile,edEdu;
    private ProgressBar UpdateProgress;
    CircularProgressButton circularProgressButton, circularProgressfb,passUpdate;
    private TextView txtPro;
    private ImageView profile;
    private Bitmap bitmap;
    /**
     * Request code that onActivityResult matches to recognise the picker started by selectImage.
     */
    private static final int IMG_REQUEST = 777;
    /**
     * Set to 1 by selectImage; while it is 1, updateProfile and imageToString use the picked
     * bitmap instead of the stored profile value, and nothing in this class resets it.
     */
    public int check;
    /**
     * Read once when the activity object is created; onCreate and imageToString use this copy,
     * while updateProfile and ChangePassword read the stored user again.
     */
    User user = SharedPrefManager.getInstance(this).getsUser();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        changeStatusBarColor();
        profile=findViewById(R.id.profile_pic);
        edUser = findViewById(R.id.name);
        edEmail = findViewById(R.id.email);
        edEdu = findViewById(R.id.education);
        edPass = findViewById(R.id.newPass);
        edMobile = findViewById(R.id.mobile);
        edNPass = findViewById(R.id.confirmPass);
        txtPro = findViewById(R.id.proTxt);
        UpdateProgress = findViewById(R.id.updateProg);
        circularProgressButton=findViewById(R.id.buttonUpdate);
        passUpdate=findViewById(R.id.passUpdate);
        circularProgressfb=findViewById(R.id.buttonUpdate2);
        // For id 69 the profile and password buttons are hidden and only buttonUpdate2 shows,
        // which pairs with the createUser branch in updateProfile.
        if(user.getId()==69){
            circularProgressButton.setVisibility(View.GONE);
            passUpdate.setVisibility(View.GONE);
            circularProgressfb.setVisibility(View.VISIBLE);
        }
        edUser.setText(user.getName());
        edMobile.setText(user.getMobile());
        edEmail.setText(user.getEmail());
        edEdu.setText(user.getEdu());
        // A null profile shows the bundled raw image; any other value is handed to Glide as the
        // load source.
        if(user.getProfile()==null){
            profile.setImageResource(R.raw.ic);
        }else {
            Glide.with(this).
                    load(user.getProfile()).into(profile);
        }
        // The handle wraps the name as "@" + name + "_gb", so a name abc shows as @abc_gb.
        txtPro.setText("@"+user.getName()+"_gb");
        // Only these two buttons go through onClick; buttonUpdate2 is given no listener here.
        findViewById(R.id.buttonUpdate).setOnClickListener(this);
        findViewById(R.id.passUpdate).setOnClickListener(this);
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.buttonUpdate:
                updateProfile();
                break;
            case R.id.passUpdate:
                ChangePassword();
                break;
        }
    }

    /**
     * Back always starts MainActivity; super is not called, so the press does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent setting = new Intent(UpdateSetting.this, MainActivity.class);
        startActivity(setting);
    }

    private void updateProfile() {
        int id;
        // Starts as the stored profile value; only a picked image (check 1) whose encoding
        // succeeds replaces it, otherwise the stored value is kept.
        String profile = user.getProfile();
        if(check==1){
            if (imageToString() != null){
                profile = imageToString();
            }else
                profile = user.getProfile();
        }
        final String name = edUser.getText().toString().trim();
        final String email = edEmail.getText().toString().trim();
        final String mobile = edMobile.getText().toString().trim();
        String edu = edEdu.getText().toString().trim();

        // Checks run in the order email empty, email format, name, mobile; the first failure marks
        // that field and returns before any request, and education may be empty.
        if (email.isEmpty()) {
            edEmail.setError("Email is Required!");
            edEmail.requestFocus();
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edEmail.setError("Enter valid Email !");
            edEmail.requestFocus();
            return;
        }

        if (name.isEmpty()) {
            edUser.setError("Name is Required!");
            edUser.requestFocus();
            return;
        }
        if (mobile.isEmpty()) {
            edMobile.setError("Mobile no. is Required!");
            edMobile.requestFocus();
            return;
        }
        // Reads the stored user again into a local that shadows the field, so the id sent matches
        // what is saved now.
        User user = SharedPrefManager.getInstance(this).getsUser();
        id = user.getId();

        // This branch drops any picked image by resetting profile to the stored value, and it
        // needs both password fields filled and equal.
        if(id==69){
             profile=user.getProfile();
            final String pass = edPass.getText().toString().trim();
            final String newPass = edNPass.getText().toString().trim();
            if (pass.isEmpty()) {
                edPass.setError("New Password is Required!");
                edPass.requestFocus();
                return;
            }
            if (newPass.isEmpty()) {
                edNPass.setError("Confirm Password is Required!");
                edNPass.requestFocus();
                return;
            }

            if (!pass.equals(newPass)) {
                edNPass.setError("Password is not Matched !");
                edNPass.requestFocus();
                return;
            }
            UpdateProgress.setVisibility(View.VISIBLE);
            circularProgressButton.setText("Updating....");
            // newPass equals pass at this point; it is sent with the form fields in the API's
            // argument order.
            RetrofitClient.getInstance().getApi().createUser(mobile, newPass, email,edu,profile, name).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    UpdateProgress.setVisibility(View.GONE);
                    DefaultResponse dr = response.body();
                    // Only 201 shows the message, saves the returned user and opens
                    // ProfileActivity; 422 shows a duplicate-mobile message, and any other code
                    // only hides the progress bar.
                    if (response.code() == 201) {
                        Toast.makeText(UpdateSetting.this, dr.getMessage(), Toast.LENGTH_LONG).show();
                        SharedPrefManager.getInstance(UpdateSetting.this).saveUser(dr.getUser());
                        Intent loginAct = new Intent(UpdateSetting.this, ProfileActivity.class);
                        startActivity(loginAct);
                    } else if (response.code() == 422) {
                        Toast.makeText(UpdateSetting.this, "Mobile Already exist", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    UpdateProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
        else {
            UpdateProgress.setVisibility(View.VISIBLE);
            circularProgressButton.setText("Updating....");

            // Sends the stored id with the edited fields and the chosen profile value.
            RetrofitClient.getInstance()
                    .getApi().updateUser(id, email, name, mobile,edu, profile)
                    .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            UpdateProgress.setVisibility(View.GONE);
                            circularProgressButton.setText("Update Profile");
                            // A non-2xx reply is wrapped in an HttpException and passed to
                            // onFailure, so both cases share the same reset and toast.
                            if (!response.isSuccessful()) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            Toast.makeText(getApplicationContext(),
                                    response.body().getMessage(), Toast.LENGTH_LONG).show();
                            // The server message is shown either way; only a body without the
                            // error flag replaces the stored user and moves on to ProfileActivity.
                            if (!response.body().isError()) {
                                SharedPrefManager.getInstance(getApplicationContext())
                                        .saveUser(response.body().getUser());
                                    Intent lp = new Intent(UpdateSetting.this, ProfileActivity.class);
                                    startActivity(lp);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            UpdateProgress.setVisibility(View.GONE);
                            circularProgressButton.setText("Update Profile");
                            Toast.makeText(getApplicationContext(), t.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    public void selectImage(View view) {
        // Set before the picker opens, so it stays 1 even if the user cancels; if no image was
        // ever decoded, imageToString then returns null and the stored profile is kept.
        check=1;
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, IMG_REQUEST);
    }

    /**
     * When check is 1, encodes the current bitmap as a full-quality JPEG in Base64; otherwise it
     * returns the stored profile value.
     */
    private String imageToString(){
        String image;
        if(check==1){
            ByteArrayOutputStream imgbyte=new ByteArrayOutputStream();
            try{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imgbyte);
            }
            catch (NullPointerException ne){
                // no image picked: the caller keeps the current picture
                return null;
            }
            byte[] imgByte=imgbyte.toByteArray();
            // The DEFAULT flags wrap the Base64 text into lines, so the string sent contains line
            // breaks.
            image= Base64.encodeToString(imgByte,Base64.DEFAULT);
        }
        else{
            image=user.getProfile();
        }
        return image;
    }

    /**
     * Checks the two password fields as the id 69 branch of updateProfile does, then sends the
     * confirmed value with the stored user's id.
     */
    private void ChangePassword() {

        final String pass = edPass.getText().toString().trim();
        final String cpass = edNPass.getText().toString().trim();

        if (pass.isEmpty()) {
            edPass.setError("New Password is Required!");
            edPass.requestFocus();
            return;
        }
        if (cpass.isEmpty()) {
            edNPass.setError("Confirm Password is Required!");
            edNPass.requestFocus();
            return;
        }

        if (!pass.equals(cpass)) {
            edNPass.setError("Password is not Matched !");
            edNPass.requestFocus();
            return;
        }

        User user = SharedPrefManager.getInstance(this).getsUser();
        int id = user.getId();
        RetrofitClient
                .getInstance().getApi().ChangePassword(id, cpass)
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        // A non-2xx reply goes to onFailure as an HttpException, so the user sees
                        // a single error toast.
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Toast.makeText(getApplicationContext(),
                                response.body().getMessage(), Toast.LENGTH_LONG).show();
                        if (!response.body().isError()) {
                        Toast.makeText(getApplicationContext(),
                                response.body().getMessage(),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker started by selectImage, with an OK result and a returned intent;
        // anything else leaves bitmap unchanged.
        if (requestCode == IMG_REQUEST && resultCode == RESULT_OK && data != null) {
            Uri filepath = data.getData();
            try {
                // On IOException the previous bitmap and preview stay in place, and only a stack
                // trace is printed.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filepath);
                profile.setImageBitmap(bitmap);
                profile.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the same updateProfile path, including its id 69 branch.
     */
    public void updateFb(View view) {
        updateProfile();
    }
}
