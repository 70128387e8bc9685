/*
 * Covers calls made on a user's behalf: the analyst-type lookup that LogoA sends to the authority
 * endpoint with the stored token, the multipart avatar upload through ApiClient's AvatarService,
 * and settings stored per app version. Requests go to the WithServer test server, which records
 * them as strings for the checks.
 */
package com.fx678.finance.oil;

import com.fx678.finance.oil.avatar.data.AvatarResponse;
import com.fx678.finance.oil.avatar.data.AvatarService;
import com.fx678.finance.oil.m000.network.ApiClient;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.m100.ui.LogoA;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;
import com.fx678.finance.oil.rating.AppRatingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserCallsTest extends WithServer {

    /**
     * Removes any old anal_type and resets toasts first, so the wait can tell which outcome
     * arrived: a stored type or a toast.
     */
    private String analystTypeFor(String token) throws Exception {
        app.getSharedPreferences("user_auth", 0).edit().putString("token", token).remove("anal_type").commit();
        ShadowToast.reset();
        // Only created, not resumed; calling getAnalystType directly is what sends the request.
        Robolectric.buildActivity(LogoA.class).create().get().getAnalystType();
        Host.waitFor(() -> app.getSharedPreferences("user_auth", 0).contains("anal_type") || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/authority.php?") && r.contains("token=" + token)));
        return app.getSharedPreferences("user_auth", 0).getString("anal_type", null);
    }

    @Test
    public void analystTypeIsStoredFromTheAuthorityAnswer() throws Exception {
        assertEquals("2", analystTypeFor("analyst-token"));
        assertEquals("0", analystTypeFor("reader-token"));
        // An expired token stores no type and shows a toast saying the login has expired.
        assertEquals(null, analystTypeFor("expired"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarUploadSendsItsPartsAndReadsTheAnswer() {
        MediaType text = MediaType.parse("text/plain");
        // toBlocking().single() waits for the one response, so the assertions run after the upload
        // has completed.
        AvatarResponse answer = ApiClient.getInstance().create(server.url(), AvatarService.class).uploadAvatar(
                RequestBody.create(text, "YOUR_APP_KEY"), RequestBody.create(text, "analyst-token"),
                RequestBody.create(text, "1797400000"), RequestBody.create(text, "k"),
                MultipartBody.Part.createFormData("file", "avatar.png", RequestBody.create(MediaType.parse("image/png"), new byte[64])))
                .toBlocking().single();
        assertEquals("1", answer.status);
        assertEquals(server.url() + "/avatar/analyst-token.png", answer.avatar);
        // The server records the names of the multipart parts it received; all five, including the
        // file, must be present.
        assertTrue(server.requests.contains("PARTS [file, key, s, time, token]"));
    }

    @Test
    public void settingsAreKeptPerVersion() {
        // An unmarked version reads false. Marking 3.0.4 sets only that version's flag, so 3.0.5
        // still reads false.
        assertFalse(HtSettingsPrefs.isFirstOpen(app, "3.0.4"));
        HtSettingsPrefs.markFirstOpen(app, "3.0.4");
        assertTrue(HtSettingsPrefs.isFirstOpen(app, "3.0.4"));
        assertFalse(HtSettingsPrefs.isFirstOpen(app, "3.0.5"));
        AppRatingPrefs.setGiveStarFlag(app, true);
        // The give-star flag is kept in tlogin_config under the version key followed by
        // "app_give_star".
        assertTrue(app.getSharedPreferences("tlogin_config", 0).getBoolean(VersionInfo.getVersionKey(app) + "app_give_star", false));
    }
}
