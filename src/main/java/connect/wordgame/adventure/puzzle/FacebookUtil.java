/*
 * Wraps Facebook login for the launcher activity and turns the SDK's login result into game-thread
 * calls on the current LevelStage. A successful login stores the user id in GameData and UserData
 * and starts a profile-picture download if none is stored. It then notifies the stage and requests
 * server data. The activity must forward onActivityResult here, or the SDK never delivers the
 * login result.
 */
package connect.wordgame.adventure.puzzle;

import android.content.Intent;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import connect.wordgame.adventure.puzzle.aws.ServerUtils;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.util.Arrays;

public class FacebookUtil {
    public FacebookUtil(AndroidLauncher activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        // Cancel is handled the same as an error. Both outcomes cast the base stage to LevelStage,
        // so login must run while a LevelStage is shown, or the cast throws.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Called for its side effects: it stores the user id and checks the picture before
                // the stage is told.
                isLoggedIn();
                poseRunnable(() -> {
                    ((LevelStage) PlatformManager.instance.getBaseStage()).fbLoginSuccess();
                    ServerUtils.DBGet3(false);
                });
            }

            @Override
            public void onCancel() {
                onError(null);
            }

            @Override
            public void onError(FacebookException error) {
                poseRunnable(() -> ((LevelStage) PlatformManager.instance.getBaseStage()).fbLoginError());
            }
        });
    }
    private AndroidLauncher activity;
    private CallbackManager callbackManager;
    /**
     * Switches to the UI thread, then posts to the game thread. The callback is dropped if the
     * libGDX app does not exist.
     */
    private void poseRunnable(Runnable runnable) {
        activity.runOnUiThread(()->{
            if (Gdx.app != null) {
                Gdx.app.postRunnable(runnable);
            }
        });
    }
    String permissions [] = {"public_profile"};
    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the path that DownloadUtil2 writes, so a picture already on disk is not fetched again;
     * errors are ignored.
     */
    private void checkProfilePic(String userId) {
        try {
            FileHandle fileHandle = Gdx.files.local("facebook_pic/facebook_" + userId + ".png");
            if (!fileHandle.exists()){
                DownloadUtil2.downloadFacebookImg(userId);
            }
        }catch (Exception e){

        }
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A null or expired token counts as logged out, and the stored id is then left unchanged.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired() ;
        if (isLoggedIn) {
            GameData.curId = accessToken.getUserId();
            UserData.putString("curId",GameData.curId);
            checkProfilePic(accessToken.getUserId());
        }
        Log.e("FacebookUtil", "isLoggedIn: " + isLoggedIn + " accessToken: " + accessToken + "  isExpried: " + (accessToken==null || accessToken.isExpired()));
        return isLoggedIn;
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
