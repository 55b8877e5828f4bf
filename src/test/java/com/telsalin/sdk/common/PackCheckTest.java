/*
 * Checks the two package handshake helpers using broadcasts inside the host. PackCheck sends an
 * action built from the checked package, then reports the isInstall extra of the answer, or false
 * if no answer comes within five seconds. PackCheckUtil is checked only for passing on an answer's
 * flag. Time moves only when the main looper is idled, so the waits are exact.
 */
package com.telsalin.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telsalin.sdk.app.SPApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPApp.class)
public class PackCheckTest {
    private final StringBuilder heard = new StringBuilder();

    @Test
    public void withoutTheWalletAppTheHandshakeTimesOutAfterFiveSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        PackCheck.getInstance().register(context, "com.wallet").check(isInstall -> heard.append(isInstall));
        // The first recorded broadcast is the handshake: the checked package name with a fixed
        // suffix.
        Intent handshake = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.wallet.bation", handshake.getAction());
        // Four and then two seconds fall either side of the five-second limit: nothing is reported
        // before it, false after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", heard.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("false", heard.toString());
    }

    @Test
    public void theWalletsAnswerReachesTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        PackCheck.getInstance().register(context, "com.wallet").check(isInstall -> heard.append(isInstall));
        context.sendBroadcast(new Intent("com.wallet.action2").putExtra("isInstall", true));
        // Idling past the limit after an answer shows that the timeout adds no second report: the
        // result stays "true", not "truefalse".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("true", heard.toString());

        heard.setLength(0);
        PackCheckUtil.getInstance().register(context).check("com.wallet", isInstall -> heard.append(isInstall));
        // PackCheckUtil answers come on an action built from the app's own package, not from the
        // checked one.
        context.sendBroadcast(new Intent("com.obravex.drongo.android").putExtra("isInstall", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", heard.toString());
    }
}
