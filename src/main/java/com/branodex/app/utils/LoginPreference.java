/*
 * Keeps login details in the private "USER_LOGIN" SharedPreferences file: the account name, the
 * password, a logged-in flag and a first-start flag. getInstance(Context) must run before any
 * other method, because it assigns the static preferences and editor that every static setter and
 * getter uses. Each call to it reopens the file and creates a fresh editor.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branodex.app.service.entity.UserInfoEntity;

public class LoginPreference {

    private static LoginPreference loginPreference;

    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor editor;

    private static final String USER_LOGIN_STATE = "USER_LOGIN_STATE";

    private static final String IS_START_APP = "IS_START_APP";

    private static final String user_name = "user_name";
    private static final String user_password = "user_password";


    public static LoginPreference getInstance(Context context) {

        if (null == loginPreference) {
            loginPreference = new LoginPreference();
        }

        // Reassigned on every getInstance call, even when the instance already exists.
        sharedPreferences = context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        return loginPreference;
    }
    public static void setFirstStartApp(){
        editor.putBoolean(IS_START_APP,false);
        // commit() writes synchronously, and its boolean result is not checked.
        editor.commit();
    }
    /**
     * Saves the account and password and marks the user as logged in, all in one commit.
     */
    public static void setUserEntity(UserInfoEntity userEntity) {
        editor.putString(user_name, userEntity.getAccount());
        editor.putString(user_password, userEntity.getPassword());
        editor.putBoolean(USER_LOGIN_STATE, true);
        editor.commit();
    }

    public static void setUserPass(String pass) {
        editor.putString(user_password, pass);
        editor.commit();
    }

    public static String getUserName() {
        return sharedPreferences.getString(user_name, "");
    }

    public static String getUserPass() {
        return sharedPreferences.getString(user_password, "");
    }

    public static boolean getUserLoginState() {
        return sharedPreferences.getBoolean(USER_LOGIN_STATE, false);
    }
    public static boolean getIsStartApp() {
        // Defaults to true, so this reads true until setFirstStartApp() has run once.
        return sharedPreferences.getBoolean(IS_START_APP, true);
    }


    public static void clearUserLoginState() {
        // Overwrites the values with empty strings instead of removing the keys, so the getters
        // return the same values as before any login.
        editor.putString(user_name, "");
        editor.putString(user_password, "");
        editor.putBoolean(USER_LOGIN_STATE, false);
        editor.commit();
    }

}
