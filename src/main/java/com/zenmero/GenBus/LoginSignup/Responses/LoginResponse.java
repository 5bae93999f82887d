package com.zenmero.GenBus.LoginSignup.Responses;

/**
 * The answer to a log-in or a profile update; it has the same keys as DefaultResponse.
 */
public class LoginResponse extends DefaultResponse {
}
