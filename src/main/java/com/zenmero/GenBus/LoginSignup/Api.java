/*
 * Declares four account requests that Retrofit turns into form-encoded POSTs. Each parameter is
 * sent under the key in its @Field annotation. Log-in and profile update are answered with
 * LoginResponse, which carries the user; account creation and password change are answered with
 * DefaultResponse. Both update calls name the account by its numeric id.
 */
package com.zenmero.GenBus.LoginSignup;

import com.zenmero.GenBus.LoginSignup.Responses.DefaultResponse;
import com.zenmero.GenBus.LoginSignup.Responses.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The account endpoints of the backend; each is a form POST, relative to the same base URL as
 * Main_Interface.
 */
public interface Api {

    @FormUrlEncoded
    @POST("Account/UserLogin.php")
    Call<LoginResponse> userLogin(
            @Field("mobile") String mobile,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("Account/CreateUser.php")
    Call<DefaultResponse> createUser(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("email") String email,
            @Field("edu") String edu,
            @Field("profile") String profile,
            @Field("name") String name
    );

    @FormUrlEncoded
    @POST("Account/UpdateUser.php")
    Call<LoginResponse> updateUser(
            @Field("id") int id,
            @Field("email") String email,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("edu") String edu,
            @Field("profile") String profile
    );

    @FormUrlEncoded
    @POST("Account/UpdatePassword.php")
    Call<DefaultResponse> ChangePassword(
            @Field("id") int id,
            @Field("password") String password
    );
}
