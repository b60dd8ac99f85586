// Stand-in for the Facebook sign-in service: signs in one local account, id from System property "facebook.userId"
// (empty: the sign-in fails).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Calls back at once, ignoring activity and permissions; the Facebook SDK opens a sign-in
     * screen and answers through CallbackManager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String userId = System.getProperty("facebook.userId", "local-player");
        if (userId.isEmpty()) {
            callback.onError(new FacebookException("sign-in failed"));
            return;
        }
        AccessToken token = new AccessToken(userId);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
