// Stand-in for the game engine's activity (the engine is a host, not rebuilt here): a plain
// Activity that remembers the one created last.
package com.cocos.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class CocosActivity extends Activity {
    private static CocosActivity current;

    public static Context getContext() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }
}
