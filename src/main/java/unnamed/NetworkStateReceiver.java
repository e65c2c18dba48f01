/*
 * Handles broadcasts in one of three roles chosen by kind, casting owner to the matching type.
 * Kind 0 forwards resolved audio capabilities; kind 1 works out a network type code from
 * ConnectivityManager and reports it; any other kind queues a connectivity check on a shared
 * executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import androidx.media3.common.util.Util;

public final class NetworkStateReceiver extends BroadcastReceiver{
    public final int kind;
    public final Object owner;

    public NetworkStateReceiver(Object owner, int kind) {
    	super();
		this.kind = kind;
		this.owner = owner;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (kind) {
			case 0:
				// The replayed sticky broadcast delivered on registration is skipped, so only
				// later changes reach the watcher.
				if (!isInitialStickyBroadcast()) {
					AudioCapabilitiesWatcher x = (AudioCapabilitiesWatcher) owner;
					x.update(IntentResolver.resolve(context, intent, x.valueKey, x.policy));
				}
				break;
			case 1: {
				NetworkTypeReporter reporter = (NetworkTypeReporter) owner;
				ConnectivityManager connectivityManager =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				int networkType;
				// No connectivity service gives code 0, the same as a SecurityException below.
				if (connectivityManager == null) {
					networkType = 0;
				} else {
					NetworkInfo networkInfo = null;
					boolean permitted = true;
					try {
						networkInfo = connectivityManager.getActiveNetworkInfo();
					} catch (SecurityException e) {
						permitted = false;
					}
					if (!permitted) {
						networkType = 0;
					} else if (networkInfo == null || !networkInfo.isConnected()) {
						networkType = 1;
					} else {
						// Wi-Fi gives 2 and WiMAX 5; mobile connections are split by subtype
						// below; Ethernet gives 7; Bluetooth and any unlisted type give 8.
						switch (networkInfo.getType()) {
							case ConnectivityManager.TYPE_WIFI:
								networkType = 2;
								break;
							case ConnectivityManager.TYPE_WIMAX:
								networkType = 5;
								break;
							case ConnectivityManager.TYPE_MOBILE:
							case ConnectivityManager.TYPE_MOBILE_DUN:
							case ConnectivityManager.TYPE_MOBILE_HIPRI:
								// GPRS and EDGE give 3, the 3G and CDMA family gives 4, LTE 5,
								// IWLAN 2, unknown subtypes 6.
								switch (networkInfo.getSubtype()) {
									case TelephonyManager.NETWORK_TYPE_GPRS:
									case TelephonyManager.NETWORK_TYPE_EDGE:
										networkType = 3;
										break;
									case TelephonyManager.NETWORK_TYPE_UMTS:
									case TelephonyManager.NETWORK_TYPE_HSDPA:
									case TelephonyManager.NETWORK_TYPE_HSPA:
									case TelephonyManager.NETWORK_TYPE_HSUPA:
									case TelephonyManager.NETWORK_TYPE_CDMA:
									case TelephonyManager.NETWORK_TYPE_EVDO_0:
									case TelephonyManager.NETWORK_TYPE_EVDO_A:
									case TelephonyManager.NETWORK_TYPE_EVDO_B:
									case TelephonyManager.NETWORK_TYPE_1xRTT:
									case TelephonyManager.NETWORK_TYPE_EHRPD:
									case TelephonyManager.NETWORK_TYPE_HSPAP:
									case TelephonyManager.NETWORK_TYPE_IDEN:
									case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
										networkType = 4;
										break;
									case TelephonyManager.NETWORK_TYPE_LTE:
										networkType = 5;
										break;
									case TelephonyManager.NETWORK_TYPE_IWLAN:
										networkType = 2;
										break;
									case TelephonyManager.NETWORK_TYPE_NR:
										// NR gives 9 only on API 29 and later; earlier it falls
										// back to code 0.
										if (Util.SDK_INT >= 29) {
											networkType = 9;
										} else {
											networkType = 0;
										}
										break;
									default:
										networkType = 6;
										break;
								}
								break;
							case ConnectivityManager.TYPE_ETHERNET:
								networkType = 7;
								break;
							case ConnectivityManager.TYPE_BLUETOOTH:
							default:
								networkType = 8;
								break;
						}
					}
				}
				// On API 31 and later a code of 5 goes to NetworkStatusHelper.report instead of
				// being passed straight to update.
				if (Util.SDK_INT >= 31 && networkType == 5) {
					NetworkStatusHelper.report(context, reporter);
				} else {
					NetworkTypeReporter.update(networkType, reporter);
				}
				break;
			}
			default:
				ConnectivityMonitorPreApi24 scheduler = (ConnectivityMonitorPreApi24) owner;
				// A new ConnectivityCheckTask is built for each broadcast, and it runs on the
				// static executor, not in onReceive.
				ConnectivityMonitorPreApi24.executor.execute(new ConnectivityCheckTask(scheduler));
				break;
		}
	}
}
