/*
 * Sets up app-wide services when the process starts and seeds default shortcuts on first launch.
 * It stores itself in a static field, then initializes the LitePal database, the Fragmentation
 * fragment library and FileDownloader with 15-second connect and read timeouts. A boolean
 * preference records whether the four default sites have been added, so later launches skip that
 * step.
 */
package com.garralia.sequerweb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import com.garralia.sequerweb.controllers.ShortcutController;
import com.google.gms.ads.CustomApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.litepal.LitePal;

public class App extends CustomApplication {


    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static App instance;

    public static App getInstance(){
        return instance;
    }


    private SharedPreferences.Editor editor;

    ShortcutController shortcutController;




    @Override
    public void onCreate() {
        super.onCreate();
        instance  = this;


        LitePal.initialize(this);

        Fragmentation.builder()
                // 不显示栈视图
                .stackViewMode(Fragmentation.NONE)
                .debug(true)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                    }
                })
                .install();


        // Connections made through FileDownloader give up after 15,000 ms when connecting or
        // reading.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();


        getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);


        //如果不存在则添加
        shortcutController = new ShortcutController(this);

        // The flag defaults to false, so a fresh install with no stored value adds the four
        // shortcuts.
        if (!getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).getBoolean(getString(R.string.pref_key_add_recomm_site), false)) {

            shortcutController.add("Youtube","https://youtube.com", BitmapFactory.decodeResource(getResources(),R.drawable.youtube));
            shortcutController.add("Facebook","https://facebook.com", BitmapFactory.decodeResource(getResources(),R.drawable.fb));
            shortcutController.add("Twitter","https://twitter.com", BitmapFactory.decodeResource(getResources(),R.drawable.twitter));
            shortcutController.add("Instagram","https://instagram.com", BitmapFactory.decodeResource(getResources(),R.drawable.intagram));


            // The flag is written only after all four adds, and apply saves it to disk
            // asynchronously.
            editor = getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).edit();

            editor.putBoolean(getString(R.string.pref_key_add_recomm_site), true);
            editor.apply();

        }

    }
}
