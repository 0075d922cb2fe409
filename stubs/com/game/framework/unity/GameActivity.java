package com.game.framework.unity;

/**
 * Stand-in for the plug-in framework's Unity activity (not served). Its plug-ins are native and
 * absent, so there is nothing to load.
 */
public class GameActivity {
    public static void nativeLoadPlugins() {}
}
