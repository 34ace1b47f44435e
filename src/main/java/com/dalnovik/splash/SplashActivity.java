/*
 * A launcher step that sets no layout and hands straight over to the Unity player.
 */
package com.dalnovik.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's splash: it opens the game and leaves the back stack.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, UnityPlayerActivity.class));
        // Without finish, Back from the game would land on this empty screen.
        finish();
    }
}
