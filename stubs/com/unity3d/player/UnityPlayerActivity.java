// Stand-in for the Unity player: a plain Activity where the engine would run the game.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
