/*
 * Starts both push services as the manifest declares them, then hands one a message and the other
 * a token refresh; the tests pass as long as nothing throws. start first checks that the package
 * manager resolves the intent, which fails when the service is not declared. It then runs create
 * and a start command with start id 1.
 */
package com.weltavan.weltavan.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    @Test
    public void messageListenerReadsADeliveredMessage() {
        MyFcmListenerService service = start(MyFcmListenerService.class);
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("key", "value")));
    }

    @Test
    public void tokenRefreshAsksForTheToken() {
        start(MyInstanceIDListenerService.class).onTokenRefresh();
    }

    /** Starts the service as the manifest registers it. */
    private static <T extends Service> T start(Class<T> type) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, type);
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }
}
