/** Stand-in for media3's NetworkTypeObserver.Api31: tells 5G NSA from 4G by the telephony display info. */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

public final class NetworkStatusHelper {

    public static void report(final Context context, final NetworkTypeReporter reporter) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DisplayInfoCallback callback = new DisplayInfoCallback(reporter);
            // Registering delivers the current display info once; nothing later is needed.
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            // Without the telephony service or its permission the type stays 4G (5).
            NetworkTypeReporter.update(5, reporter);
        }
    }

    static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
        final NetworkTypeReporter reporter;

        DisplayInfoCallback(final NetworkTypeReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
            int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
            boolean is5gNsa = overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                    || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                    || overrideNetworkType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
            // 10 is media3's C.NETWORK_TYPE_5G_NSA, 5 its C.NETWORK_TYPE_4G.
            NetworkTypeReporter.update(is5gNsa ? 10 : 5, reporter);
        }
    }
}
