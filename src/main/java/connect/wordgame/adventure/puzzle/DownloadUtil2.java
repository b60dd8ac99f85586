/*
 * Downloads files with PRDownloader into libGDX local storage. It fetches Facebook profile
 * pictures keyed by user id, and game files from a base URL by relative file name. The constructor
 * must run first because it initializes PRDownloader with the activity. A Facebook picture goes to
 * a temporary file and is moved into place only after it decodes as an image; the level screen is
 * then refreshed if the picture belongs to the current user. Work that touches game state or a
 * caller's listener is handed to the game thread with Gdx.app.postRunnable.
 */
package connect.wordgame.adventure.puzzle;

import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

public class DownloadUtil2 {
    /**
     * PRDownloader needs this initialization before either static download method is used.
     */
    public DownloadUtil2(AndroidLauncher androidLauncher) {
        PRDownloader.initialize(androidLauncher);
    }
    /**
     * Final location of a validated picture, relative to local storage. FacebookUtil checks this
     * same path to decide whether to download.
     */
    private static String getFacebookPicPath(String userId) {
        return "facebook_pic/facebook_"+userId+".png";
    }
    /**
     * Download target; the .tmp suffix keeps a partial or invalid file from taking the .png's
     * place.
     */
    private static String getFacebookPicPathTemp(String userId){
        return "facebook_pic/facebook_"+userId+".tmp";
    }
    public static void downloadFacebookImg(String userID) {
        // The facebook.graphUrl system property overrides the base URL; otherwise the built-in
        // host is used. Example: user id 42 requests <base>/42/picture?type=large and saves to
        // facebook_pic/facebook_42.tmp.
        final String url = String.format("%s/%s/picture?type=large", System.getProperty("facebook.graphUrl", "https://graph.facebook.com"), userID);

        FileHandle tmp = Gdx.files.local(getFacebookPicPathTemp(userID));
        // A leftover temp file from an earlier attempt is removed, so the new download writes a
        // fresh file.
        if (tmp.exists()){
            tmp.delete();
        }
        try {
            PRDownloader.download(url, Gdx.files.getLocalStoragePath(), getFacebookPicPathTemp(userID))
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            PlatformManager.instance.showLog(url);
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                        }
                    }).start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            PlatformManager.instance.showLog("下载成功:" + url);
                            // Decoding and moving the file happen on the game thread, where Pixmap
                            // and stage access run.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    FileHandle filetmp = Gdx.files
                                            .local(getFacebookPicPathTemp(userID));
                                    try {
                                        // Decoding validates the downloaded image before it replaces the old one
                                        Pixmap pixmap = new Pixmap(filetmp);
                                        pixmap.dispose();

                                        FileHandle fileDest = Gdx.files
                                                .local(getFacebookPicPath(userID));
                                        // The old .png is removed before renaming. If the rename
                                        // then fails, the temp file is deleted as well, and the
                                        // next login check finds no .png and downloads again.
                                        if (fileDest.exists()) {
                                            fileDest.delete();
                                        }
                                        if (!filetmp.file().renameTo(fileDest.file())) {
                                            filetmp.delete();
                                        }

                                        // Only the current user's picture triggers a refresh, and
                                        // only while the active stage is a LevelStage.
                                        if (userID.equals(GameData.curId)){
                                            if (PlatformManager.instance.getBaseStage() instanceof LevelStage){
                                                ((LevelStage) PlatformManager.instance.getBaseStage()).updateImg();
                                            }
                                        }

                                    } catch (Exception e) {
                                        // A decode failure from corrupt or non-image data discards
                                        // the temp file and leaves any existing .png untouched.
                                        filetmp.delete();
                                    }
                                }
                            });
                        }
                        @Override
                        public void onError(com.downloader.Error error) {

                        }
                    });
        }catch (Exception e)
        {
        }
    }

    /**
     * Fetches a file by relative name and saves it at the same relative path in local storage; the
     * name is appended to the base URL unchanged. The listener may be null, and its calls are
     * posted to the game thread.
     */
    public static void download(String fileName,DownListener downListener){
        // API 20 and below use plain HTTP and newer versions HTTPS; both point to the same path.
        // System property "cdn.baseUrl" replaces both.
        String domain = System.getProperty("cdn.baseUrl", Build.VERSION.SDK_INT <= Constants.sslHttpsVersion ?
                "http://cdn.example/Zenword/" :
                "https://cdn.example/Zenword/");
        // Example: fileName "audio/a.mp3" gives the local file audio/a.mp3 and the URL base +
        // "audio/a.mp3".
        FileHandle directory = Gdx.files.local(fileName);

        String realURL = domain+fileName;
        // Creates the parent directories so the nested target path exists before the downloader
        // writes to it.
        if (!directory.parent().exists()) {
            directory.parent().mkdirs();
        }
        // An existing copy is deleted first, so the file on disk always comes from this download.
        if (directory.exists()){
            directory.delete();
        }
        try {
            PRDownloader.download(realURL, Gdx.files.getLocalStoragePath(), fileName)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
                            // Called on start and again on each resume, so started may fire more
                            // than once for one download.
                            PlatformManager.instance.showLog(realURL);
                            if (downListener != null){
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        downListener.started();
                                    }
                                });
                            }
                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                        }
                    }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {

                }
                @Override
                public void onError(com.downloader.Error error) {
                    // A partial file is removed so a failed download leaves nothing at the final
                    // path.
                    FileHandle filetmp = Gdx.files.local(fileName);
                    if (filetmp.exists()){
                        filetmp.delete();
                    }
                    if (downListener != null){
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                downListener.error();
                            }
                        });
                    }
                }
            });
        }catch (Exception e){
        }
    }

}
