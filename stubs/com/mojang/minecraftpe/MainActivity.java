// Stand-in for the game's MainActivity, which these machines lack: a plain Activity and nothing more.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
