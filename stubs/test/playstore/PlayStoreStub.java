/*
 * Stand-in for the Play Store, for Robolectric runs: installs a Play Store package whose install
 * referrer service hands the referrer it is given to the real install-referrer client.
 */
package playstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.shadows.ShadowPackageManager;

public class PlayStoreStub {

    public static void serveReferrer(Application application, final String referrer) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.installPackage(playStore);
        ComponentName service = new ComponentName(playStore.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(application).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        // Only install_referrer is filled in; the Play Store's service also
                        // returns the click and install-begin timestamps, so here those read as 0
                        // through the client.
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }
}
