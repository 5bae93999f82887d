/*
 * Immutable record of one account's id, name, email, mobile, education and profile values, set
 * once by the constructor and read through getters.
 */
package com.zenmero.GenBus.LoginSignup.Responses;

public class User {
    private int id;
    private String email, name, mobile,edu,profile;

    /**
     * Arguments put name before email, unlike the field declaration, so callers must pass name
     * second.
     */
    public User(int id, String name, String email, String mobile, String edu,String profile) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.edu = edu;
        this.profile=profile;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getEdu() {
        return edu;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfile() {
        return profile;
    }
}
