/*
 * Each nested class is a Robolectric shadow. Those with no @Implementation methods intercept
 * nothing, so calls reach the real framework code. Extending ShadowViewGroup or ShadowActivity
 * keeps the behaviour those base shadows give any view group or activity. The sandbox shadow
 * replaces one static method.
 */
package com.fx678.finance.oil;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The Android host's part under Robolectric: its own TabActivity and TabHost shadows are fakes
 * that start no tab, so these empty ones let the real framework code run; and sdk 35's sandbox
 * check of started activities is answered "not a sandbox activity".
 */
public class HostShadows {

    @Implements(TabHost.class)
    public static class TabHostShadow extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }

    @Implements(TabActivity.class)
    public static class TabActivityShadow extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class ActivityGroupShadow extends ShadowActivity {
    }

    /**
     * Named by string because the class isn't in the public SDK, and applied only from API 34 on.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
    public static class SandboxAuthorityShadow {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
