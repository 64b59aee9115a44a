/*
 * Stand-in for the ShareSDK framework class, which is not served by any registry.
 * Only the member the app calls. Sharing goes through Android's own share chooser (see OnekeyShare),
 * which needs no set-up, so initialising does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * Here initSDK does nothing at all.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
