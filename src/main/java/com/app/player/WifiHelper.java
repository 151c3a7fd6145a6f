/*
 * Wraps WifiManager and ConnectivityManager to switch Wi-Fi on or off, scan, list open networks
 * and join a network by SSID. Scan and configured-network results are cached in fields.
 * WifiScanReceiver refreshes the scan cache on new results and passes scan, Wi-Fi state and
 * network state events to the registered WifiEventListeners. The receiver is not registered here:
 * callers must register getReceiver with getIntentFilter on a Context, or no listener hears
 * anything.
 */
package com.app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {

    private static final String TAG_CONNECT_NET_WORK = "connectNetWork";
    private static final String TAG_GET_FILTER_SCAN_RESULT = "getFilterScanResult";

    // Security types returned by getSecurityType
    private static final int TYPE_UNKNOWN = -1;
    /**
     * Only TYPE_OPEN is compared against, so WEP and WPA results are dropped by
     * getFilteredScanResults.
     */
    private static final int TYPE_OPEN = 1;
    private static final int TYPE_WEP = 2;
    private static final int TYPE_WPA = 3;

    private static WifiHelper instance;

    private WifiManager wifiManager;
    private List<ScanResult> scanResults;
    private List<WifiConfiguration> configuredNetworks;
    private ConnectivityManager connectivityManager;
    private WifiInfo connectionInfo;
    private IntentFilter intentFilter;
    private WifiScanReceiver receiver;

    /**
     * Called by index in registration order; adding a listener twice makes it receive each event
     * twice.
     */
    private List<WifiEventListener> listeners;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A snapshot taken at construction that is never refreshed; getConnectionInfo queries the
        // manager again instead.
        connectionInfo = wifiManager.getConnectionInfo();
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        receiver = new WifiScanReceiver();
        listeners = new ArrayList<>();
    }

    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    public void enableWifi() {
        // setWifiEnabled only starts the switch, so fresher results arrive later through
        // SCAN_RESULTS_AVAILABLE_ACTION.
        wifiManager.setWifiEnabled(true);
        scan();
    }

    public void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void scan() {
        // startScan returns before scanning ends, so the lists read next are those the system
        // already holds, not this scan's.
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    /**
     * Connect to the SSID
     * 连接网络
     */
    @SuppressWarnings("deprecation")
    public boolean connectNetwork(ScanResult scanResult) {

        // A saved configuration for the SSID is reused by its network id instead of adding a
        // second entry.
        WifiConfiguration wifiConfig = findConfiguration(scanResult.SSID);

        Log.d(TAG_CONNECT_NET_WORK, " connectNetWork " + scanResult.SSID + " " + scanResult.BSSID);

        if (wifiConfig != null) {
            String currentSSID = wifiManager.getConnectionInfo().getSSID();

            // WifiInfo.getSSID reports the name in double quotes, the same form findConfiguration
            // matches, so an already connected network returns true without reconnecting.
            if (currentSSID.equals(wifiConfig.SSID)) {
                return true;
            }

            Log.d(TAG_CONNECT_NET_WORK, " connectNetWork enableNetwork " + wifiConfig.SSID);
            // Passing true disables the other configured networks, so the system attempts this
            // one.
            return wifiManager.enableNetwork(wifiConfig.networkId, true);
        }


        // For an unsaved network a new open configuration is built: every allowed set is cleared
        // and only key management NONE is set, so no password is supplied.
        WifiConfiguration newConfig = new WifiConfiguration();
        newConfig.allowedAuthAlgorithms.clear();
        newConfig.allowedGroupCiphers.clear();
        newConfig.allowedKeyManagement.clear();
        newConfig.allowedPairwiseCiphers.clear();
        newConfig.allowedProtocols.clear();


        newConfig.SSID = "\"" + scanResult.SSID + "\"";

        newConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // addNetwork returns the new id, or -1 when the platform rejects the configuration, and
        // that id goes straight to enableNetwork.
        int networkId = wifiManager.addNetwork(newConfig);

        Log.d(TAG_CONNECT_NET_WORK, " connectNetWork wcgID:" + networkId);

        return wifiManager.enableNetwork(networkId, true);
    }

    /***
     * get the ssid wifiConfiguration
     * 在已存储过的wifi里面找到目标wifi配置
     */
    private WifiConfiguration findConfiguration(String SSID) {

        // Reads the saved list fresh from the manager rather than from the cached
        // configuredNetworks; a null list yields null.
        List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
        if (wifiConfigList != null) {
            for (WifiConfiguration conf : wifiConfigList) {
                Log.i(TAG_CONNECT_NET_WORK, " connectNetWork wcgID:" + (conf == null));
                Log.w(TAG_CONNECT_NET_WORK, " connectNetWork wcgID:" + (conf.SSID == null));
                // Saved configurations keep the SSID wrapped in double quotes, so the plain name
                // is quoted before comparing; for example, the name Cam matches a stored "Cam"
                // including its quotes.
                if (conf.SSID != null && conf.SSID.equals("\"" + SSID + "\"")) {
                    Log.d(TAG_CONNECT_NET_WORK, " connectNetWork wcgID:" + conf.SSID);
                    return conf;
                }
            }
        }

        return null;
    }

    public List<ScanResult> getFilteredScanResults() {
        // When the list is null or Wi-Fi is off, an empty list is used, so the result is never
        // null.
        scanResults = wifiManager.getScanResults();
        if (scanResults == null || (!isWifiEnabled())) {
            scanResults = new ArrayList<>();
        }
        Log.v(TAG_GET_FILTER_SCAN_RESULT, " " + scanResults.size() + " isWifiEnabled:" + isWifiEnabled());
        List<ScanResult> result = new ArrayList<>();

        // Results with an empty SSID are classed unknown and so are dropped here.
        for (int i = 0; i < scanResults.size(); i++) {
            if (getSecurityType(scanResults.get(i)) == TYPE_OPEN) {
                result.add(scanResults.get(i));
            }
        }
        return result;
    }

    /**
     * Classifies by substrings of the capabilities text, checking WPA before WEP. For example,
     * "[WPA2-PSK-CCMP][ESS]" gives TYPE_WPA, while "[ESS]" alone gives TYPE_OPEN; an empty SSID or
     * empty capabilities gives TYPE_UNKNOWN.
     */
    private int getSecurityType(ScanResult result) {
        if (!TextUtils.isEmpty(result.SSID)) {
            String capabilities = result.capabilities;
            if (!TextUtils.isEmpty(capabilities)) {
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    return TYPE_WPA;
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    return TYPE_WEP;
                } else {
                    return TYPE_OPEN;
                }
            }
        }
        return TYPE_UNKNOWN;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    public NetworkInfo getActiveNetworkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }

    public WifiScanReceiver getReceiver() {
        return receiver;
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    /**
     * An inner class, so it reads and writes the helper's scanResults and listeners directly.
     */
    class WifiScanReceiver extends BroadcastReceiver {
        @Override
        //wifi状态变化的广播接收器
        public void onReceive(Context context, Intent intent) {
            // The three actions are tested separately, but each intent carries one action, so at
            // most one branch runs.
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                scanResults = wifiManager.getScanResults();
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onWifiScanResults();
                }
            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The state is passed on unchanged, and 0 is used when the extra is absent.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onWifiStateChanged(state);
                }
            }

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {

                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Listeners are not called when the intent carries no NetworkInfo.
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onNetworkStateChanged(networkInfo);
                    }
                }
            }
        }
    }

    public void addListener(WifiEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WifiEventListener listener) {
        listeners.remove(listener);
    }

    public interface WifiEventListener {

        public void onWifiScanResults();

        public void onWifiStateChanged(int state);

        public void onNetworkStateChanged(NetworkInfo info);
    }

}
