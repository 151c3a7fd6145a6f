/*
 * Runs the launch screen: it lists and connects to Wi-Fi networks, lets the user pick flight or
 * master mode, runs a gyro calibration, and opens MainActivity or SettingActivity. Wi-Fi,
 * network-state, TCP and fly-controller callbacks arrive through the implemented listener
 * interfaces, and most become messages for the single Handler, which also owns the repeating scan
 * loop and the calibration timers. onCreate wires the helpers and starts TcpManager and
 * NetWorkService. onResume registers receivers and listeners and starts scanning, and onPause
 * unregisters them and drops every pending message. A background thread prepares model-file paths
 * for SDLActivity, and the most recent location is kept in lastLocation.
 */
package com.h8.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h8.HyApplication;
import com.h8.R;
import com.h8.ResourceHelper;
import com.h8.listener.AreaSelectListener;
import com.h8.adapter.WifiAdapter;
import com.h8.constant.CommandType;
import com.h8.fragment.ProgressDialogFragment;
import com.app.player.SettingsStore;
import com.app.player.TaskExecutor;
import com.app.player.WifiHelper;
import com.h8.fly.FlyController;
import com.h8.observer.DeviceListener;
import com.h8.model.CameraInfo;
import com.h8.model.DeviceEvent;
import com.h8.network.NetWorkService;
import com.h8.util.CommandFactory;
import com.h8.util.ViewHelper;
import com.h8.tcp.TcpClient;
import com.h8.tcp.TcpListener;
import com.h8.tcp.TcpManager;
import com.h8.view.ImageLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlySendInfo;
import org.libsdl.app.SDLActivity;

public class StartUpActivity extends BaseActivity implements AreaSelectListener, WifiHelper.WifiEventListener, DeviceListener, TcpListener {
    private static final String TAG = "StartUpActivity";

    /**
     * Static and set nowhere in this class, so it keeps Java's default of false, and every log
     * call guarded by it stays off.
     */
    private static boolean logEnabled;

    @BindView(R.id.start_tv)
    TextView startTv;
    @BindView(R.id.calibrate_tv)
    TextView calibrateTv;
    @BindView(R.id.setting_img)
    ImageView settingImg;
    @BindView(R.id.wifi_layout)
    LinearLayout wifiLayout;
    @BindView(R.id.wifi_recyclerView)
    RecyclerView wifiRecyclerView;
    @BindView(R.id.flight_mode_layout)
    ImageLinearLayout flightModeLayout;
    @BindView(R.id.master_mode_layout)
    ImageLinearLayout masterModeLayout;
    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;
    @BindView(R.id.wifi_tv)
    TextView wifiTv;
    @BindView(R.id.wifi_switch_img)
    ImageView wifiSwitchImg;
    @BindView(R.id.wifi_drop_layout)
    LinearLayout wifiDropLayout;
    @BindView(R.id.bottom_layout)
    ConstraintLayout bottomLayout;
    @BindView(R.id.drop_down_img)
    ImageView dropDownImg;
    @BindView(R.id.wifi_content_layout)
    LinearLayout wifiContentLayout;

    /**
     * Persistent settings. It is assigned in onCreate before initModelFiles starts its thread,
     * which reads it through isNetFirst and getNetType.
     */
    private SettingsStore settingsManager;
    private WifiHelper wifiHelper;
    private TcpClient tcpSender;
    private WifiAdapter wifiAdapter;
    private ProgressDialogFragment progressDialog;
    private FlyController flyController;
    private FlySendInfo sendInfo;
    private Context activityContext;

    /**
     * Asset file names. Of these, initModelFiles resolves only the pe, pa and pg entries and
     * passes them to SDLActivity.
     */
    protected String faceCascadeFile = "face2.xml";
    protected String svmHogFile = "SVM_HOG_6.txt";
    protected String svmHogPalmFile = "SVM_HOG_PALM_0308.txt";
    protected String addFaceFile = "addface.xml";
    protected String objsPrototxtFile = "5objs.prototxt";
    protected String gestureWeightsFile = "weights_gesture_300_0201.caffemodel";
    protected String objsCaffeModelFile = "5objs_img17621_iter70000_batchsize8_lr0.005.caffemodel";
    protected String peModelFile = "hy_pe_e.caffemodel";
    protected String paModelFile = "hy_pa_e.caffemodel";
    protected String pgModelFile = "hy_pg_e.caffemodel";

    /**
     * What codes for the handler below; MSG_START_MAIN, with value 5, is declared further down and
     * shares the same switch.
     */
    private static final int MSG_WIFI_STATE_DISABLED = 1;
    private static final int MSG_WIFI_STATE_ENABLED = 2;
    private static final int MSG_WIFI_AUTO_SEARCH = 4;
    private static final int MSG_FLY_SEND_GYRO_ADJUST = 6;
    private static final int MSG_GYRO_ADJUST_END = 7;
    private static final int MSG_DISMISS_AND_START_MAIN = 8;
    private static final int MSG_HIDE_CAPTION = 9;

    /**
     * -1 means no row is selected; selectWifi sets it to the tapped row, and a Wi-Fi disable
     * resets it.
     */
    private int selectedWifiIndex = -1;
    /**
     * Tracks whether the Wi-Fi drop-down is open; it is toggled by wifi_layout and forced closed
     * by a tap on main_layout.
     */
    private boolean wifiListExpanded = false;

    /**
     * Set when the user taps a network, so that a CONNECTED event without a usable SSID during
     * that connect does not clear the connecting mark in the list.
     */
    private boolean itemClicked = false;

    private ResourceHelper resourceHelper;
    /**
     * Holds two temp files under the app files directory plus an empty third slot; it is filled in
     * initModelFiles and handed to SDLActivity with the resolved model paths.
     */
    private String[] modelPaths = new String[3];

    /**
     * Mirrors the resume state so handler cases can avoid touching the dialog while the activity
     * is paused.
     */
    private boolean resumed = false;

    /**
     * Created on the UI thread during construction, so it binds to the main looper and every case
     * below runs on the UI thread, even when the wifi or network callbacks that post to it do not.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (logEnabled) Log.i(TAG, "handler " + msg.what);

            switch (msg.what) {
                case MSG_HIDE_CAPTION:
                    // Dismissing a DialogFragment after the activity state is saved throws, so the
                    // dismiss happens only while resumed.
                    if (resumed && progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.dismiss();
                    }
                    break;
                case MSG_FLY_SEND_GYRO_ADJUST:
                    if (logEnabled) Log.i(TAG, "updateCalibrate:MSG_FLY_SEND_GYRO_ADJUST");
                    // Ends the one-second gyro pulse that sendCalibrateRequest started by setting
                    // the flag to 1.
                    sendInfo.setGyroAdjust(0);
                    syncFlyInfo();
                    break;
                case MSG_GYRO_ADJUST_END:
                    // Fires 2000 ms after the calibration dialog opens, or 1600 ms after a resume.
                    // It shows the finished text and then hides the dialog 800 ms later. Timeline:
                    // flag 1 at 0 ms, flag 0 at 1000 ms, message at 2000 ms, dismissal at 2800 ms.
                    if (resumed && progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.stopProgress();
                        progressDialog.setMessage(R.string.calibrate_finished);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CAPTION, 800);
                    }
                    break;
                case MSG_WIFI_AUTO_SEARCH:
                    // Self-reposting loop: each pass scans and re-queues itself 1500 ms later. It
                    // stops only when selectWifi removes it or onPause clears the handler.
                    wifiHelper.scan();
                    sendEmptyMessageDelayed(MSG_WIFI_AUTO_SEARCH, 1500);
                    break;
                case MSG_WIFI_STATE_DISABLED:
                    if (logEnabled) Log.v(TAG, "MSG_WIFI_STATE_DISABLED");
                    // Wi-Fi is off, so the list is emptied and both the selected and the
                    // connecting marks are reset to -1.
                    wifiAdapter.setScanResults(new ArrayList<>());
                    selectedWifiIndex = -1;
                    wifiAdapter.setConnectingPosition(-1);
                    wifiAdapter.setSelectedPosition(selectedWifiIndex);
                    wifiAdapter.notifyDataSetChanged();

                    break;
                case MSG_WIFI_STATE_ENABLED: {
                    // The connecting SSID is read before the scan results are replaced, so the
                    // connecting mark can be put back onto whatever row that SSID lands on in the
                    // new list.
                    String connectingSsid = wifiAdapter.getConnectingSsid();
                    if (logEnabled) Log.w(TAG, "MSG_WIFI_STATE_ENABLED " + connectingSsid);
                    wifiAdapter.setScanResults(wifiHelper.getFilteredScanResults());
                    wifiAdapter.markConnectingSsid(connectingSsid);
                    wifiAdapter.notifyDataSetChanged();
                    if (wifiAdapter.getItemCount() > 0) {
                        NetworkInfo info = wifiHelper.getActiveNetworkInfo();
                        // Highlights the current network only when a connection with an SSID extra
                        // is active and the list has rows for findPosition to match.
                        if (info != null && info.isConnected() && info.getExtraInfo() != null) {
                            if (logEnabled) Log.v(TAG, "MSG_WIFI_STATE_ENABLED:" + info.toString());
                            resumeWifiList();
                        }
                    }
                    break;
                }
                case MSG_START_MAIN: {
                    openMainActivity(SettingsStore.getInstance(getApplicationContext()).isMasterMode());
                    break;
                }
                case MSG_DISMISS_AND_START_MAIN:
                    // Unlike MSG_HIDE_CAPTION, this dismiss does not check resumed.
                    if (progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.dismiss();
                    }
                    openMainActivity(SettingsStore.getInstance(getApplicationContext()).isMasterMode());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a new thread so that ViewHelper setup and resource extraction stay off the UI
     * thread. It also writes modelPaths and resourceHelper from that thread.
     */
    private void initModelFiles() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ViewHelper.init(StartUpActivity.this);
                File parent = getApplication().getFilesDir();
                Log.i(TAG, "parent：" + parent);
                modelPaths[0] = parent + "/prototxt_tmp.bin";
                modelPaths[1] = parent + "/model_tmp.bin";
                modelPaths[2] = "";

                resourceHelper = new ResourceHelper(StartUpActivity.this);
                resourceHelper.setCallback(new ResourceHelper.ResourceCallback() {
                    @Override
                    public void onResult(int result) {
                        if (logEnabled) Log.e(TAG, "Helper ResourcesCallBack result:" + result);
                        // Result 0 is the only case that sets paths. The three resolved model
                        // paths go to SDLActivity only when none of them is null or empty;
                        // otherwise nothing is set.
                        if (result == ResourceHelper.RESULT_OK) {
                            String peModel = resourceHelper.resolvePath(StartUpActivity.this, peModelFile);
                            String paModel = resourceHelper.resolvePath(StartUpActivity.this, paModelFile);
                            String pgModel = resourceHelper.resolvePath(StartUpActivity.this, pgModelFile);
                            String paths[] = {peModel, paModel, pgModel};
                            if (logEnabled)
                                Log.e(TAG, "HelperMSG_CHECK_OK:" + paths[0] + ",  " + paths[1] + ",  " + paths[2]);
                            if (!(paths[0] == null || paths[0].isEmpty() || paths[1] == null || paths[1].isEmpty() || paths[2] == null || paths[2].isEmpty())) {
                                SDLActivity.setPersonDetectPath(modelPaths, paths);
                            }
                        }
                    }
                });
                resourceHelper.start();
                // Runs right after resourceHelper.start, without waiting for the callback, so the
                // net type is applied whatever the resource check returns.
                SDLActivity.setNetType(settingsManager.isNetFirst(), settingsManager.getNetType());
            }
        }).start();
    }

    /**
     * Only stores each new fix in lastLocation. It receives updates after requestLocation
     * registers it, until onDestroy removes it.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {//GPS定位信息发生改变
            if (logEnabled)
                Log.d(TAG, "onLocationChanged: " + location.getLatitude() + "," + location.getLongitude() + ", 精度：" + location.getAccuracy());
            lastLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {//GPS开启时触发
        }

        @Override
        public void onProviderDisabled(String provider) {//GPS禁用时触发
        }
    };
    /**
     * Public and possibly null. It is seeded from the last known fixes in requestLocation and
     * overwritten by locationListener.
     */
    public Location lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        // Binding must come before any field view is used: initWifiList and the listener callbacks
        // read these views.
        ButterKnife.bind(this);
        wifiHelper = WifiHelper.getInstance(getApplicationContext());
        // Both services started here are stopped again in onDestroy, so they live as long as this
        // activity.
        startService(new Intent(this, TcpManager.class));
        startService(new Intent(this, NetWorkService.class));

        tcpSender = TcpClient.getInstance(this);

        settingsManager = SettingsStore.getInstance(this);
        wifiHelper.scan();
        // The adapter has to exist before initWifiList attaches it and before any handler case
        // reads it.
        wifiAdapter = new WifiAdapter(this);
        initWifiList();

        flyController = FlyController.getInstance();
        sendInfo = new FlySendInfo();

        activityContext = this;

        initModelFiles();
        requestLocation();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (logEnabled) Log.v(TAG, "onResume");
        resumed = true;
        // The receiver and the TCP and wifi listeners registered here are removed again in
        // onPause, so they are active only while the screen is in the foreground.
        registerReceiver(wifiHelper.getReceiver(), wifiHelper.getIntentFilter());
        tcpSender.addListener(this);
        wifiHelper.addListener(this);
        flyController.setListener(this);
        updateWifiName(true);
        // 设置fly mode
        final boolean mode = SettingsStore.getInstance(getApplicationContext()).isMasterMode();
        // Restores the stored mode each time the screen returns, so the highlight matches what
        // openMainActivity will pass on.
        setFlyMode(mode);

        handler.sendEmptyMessageDelayed(MSG_WIFI_AUTO_SEARCH, 500);
        // onPause cleared the earlier end-of-calibration message and any pending gyro-flag reset,
        // so if the dialog survived the pause both are scheduled again here; otherwise it would
        // never close and the flag could stay at 1.
        if (progressDialog != null && progressDialog.isVisible()) {
            handler.sendEmptyMessage(MSG_FLY_SEND_GYRO_ADJUST);
            handler.sendEmptyMessageDelayed(MSG_GYRO_ADJUST_END, 1600);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (logEnabled) Log.v(TAG, "onPause");
        resumed = false;
        flyController.stop();
        unregisterReceiver(wifiHelper.getReceiver());
        tcpSender.removeListener(this);
        wifiHelper.removeListener(this);
        // Passing null removes every pending message, including the auto-scan loop and the
        // calibration timers. onResume restarts the scan loop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the command on a TaskExecutor worker, not the UI thread, and sends it through the
     * shared TcpClient.
     */
    private void sendCommand(final CommandType commandType, final int value) {
        Runnable runnable = new Runnable() {
            public void run() {
                tcpSender.send(CommandFactory.buildCommand(commandType, String.valueOf(value)));
            }
        };
        Thread thread = new Thread(runnable);
        TaskExecutor.getInstance().execute(thread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logEnabled) Log.v(TAG, "onDestroy");
        stopService(new Intent(this, TcpManager.class));
        stopService(new Intent(this, NetWorkService.class));
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // Releases the process-wide FlyController and application resources when this activity is
        // destroyed.
        FlyController.getInstance().release();
        HyApplication.getInstance().release();
    }

    private void initWifiList() {
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wifiRecyclerView.setHasFixedSize(true);
        // Turning nested scrolling off lets the list scroll smoothly inside its parent layout; row
        // taps are routed to onItemClick through the adapter listener.
        wifiRecyclerView.setNestedScrollingEnabled(false);
        wifiRecyclerView.setAdapter(wifiAdapter);
        wifiAdapter.setListener(this);
    }

    private static final int MSG_START_MAIN = 5;

    private void openMainActivity(boolean mode) {
        Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        // The flight mode goes with the "extra_mode" boolean extra: true is the master mode chosen
        // by setFlyMode.
        bundle.putBoolean("extra_mode", mode);
        intent.putExtras(bundle);
        StartUpActivity.this.startActivity(intent);
    }

    @Override
    public void onWifiScanResults() {
        if (logEnabled) Log.i(TAG, "onScanResultsAvailableAction");
        // Scan results are handled on the handler instead of inline, which keeps the adapter
        // updates on the UI thread.
        handler.sendEmptyMessage(MSG_WIFI_STATE_ENABLED);
    }

    @Override
    public void onWifiStateChanged(int wifiState) {
        if (logEnabled) Log.i(TAG, "onWifiStateChangeAction " + wifiState);
        // The switch is re-enabled on every state change, but it stays disabled while Wi-Fi is
        // ENABLING, which blocks repeat toggles until the state settles.
        wifiSwitchImg.setEnabled(true);
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                if (logEnabled)
                    Log.d(TAG, " WIFI_STATE_ENABLED getScanResults " + wifiHelper.getWifiManager().getScanResults().size());
                wifiSwitchImg.setImageResource(R.drawable.btn_switch);
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                wifiSwitchImg.setEnabled(false);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                wifiSwitchImg.setImageResource(R.drawable.btn_btn_switch_pre);
                handler.sendEmptyMessage(MSG_WIFI_STATE_DISABLED);
                break;
            default:
                break;
        }
        if (logEnabled) Log.i(TAG, "wifiState" + wifiState);
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo info) {
        if (logEnabled) Log.i(TAG, "networkInfo :" + info.getState() + "//" + info.toString());
        switch (info.getState()) {
            case CONNECTED:
                updateWifiName(true);
                // "<unknown ssid>" is the placeholder Android reports when the SSID is not
                // available, so only a real SSID counts as a usable connection.
                if (info.getExtraInfo() != null && !info.getExtraInfo().equals("<unknown ssid>")) {
                    if (itemClicked) {
                        itemClicked = false;
                    }
                    // Highlights the joined network and restarts the scan loop if selectWifi
                    // stopped it. The hasMessages check keeps two copies of the loop from running
                    // at once.
                    resumeWifiList();
                    if (!handler.hasMessages(MSG_WIFI_AUTO_SEARCH)) {
                        handler.sendEmptyMessage(MSG_WIFI_AUTO_SEARCH);
                    }
                } else {
                    if (logEnabled) Log.w(TAG, "networkInfo :isItemClick " + itemClicked);
                    // Without a usable SSID, the marks are cleared only when the user did not
                    // start this connect; otherwise the connecting row stays shown.
                    if (!itemClicked) {
                        wifiAdapter.setConnectingPosition(-1);
                        wifiAdapter.setSelectedPosition(-1);
                        wifiAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case CONNECTING:
                updateWifiName(false);
                break;
            case DISCONNECTED:
                // Clears the shown name and then falls through to break, like the other states.
                updateWifiName(false);
            case DISCONNECTING:
            case UNKNOWN:
            case SUSPENDED:
            default:
                break;
        }
    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    @Override
    public void onItemClick(View view, int position) {
        selectWifi(position);
    }

    private void selectWifi(int position) {
        // Stops auto-scan while connecting, so list refreshes do not move rows under the attempt;
        // onNetworkStateChanged restarts it on CONNECTED.
        itemClicked = true;
        if (handler.hasMessages(MSG_WIFI_AUTO_SEARCH)) {
            handler.removeMessages(MSG_WIFI_AUTO_SEARCH);
        }

        selectedWifiIndex = position;
        // The row is shown as connecting only when it is not already selected, a connection info
        // exists, and its quoted SSID differs from the connection SSID. For example, tapping row 2
        // while row 0 is selected sets selected to -1 and connecting to 2.
        if (wifiAdapter.getSelectedPosition() != position && wifiHelper.getConnectionInfo() != null && wifiAdapter.getScanResult(position) != null && !("\"" + wifiAdapter.getScanResult(position).SSID + "\"").equals(wifiHelper.getConnectionInfo().getSSID())) {
            wifiAdapter.setSelectedPosition(-1);
            wifiAdapter.setConnectingPosition(position);
            wifiAdapter.notifyDataSetChanged();
        }
        // The connect is attempted whenever the row exists, even when the mark above was not
        // changed.
        if (wifiAdapter.getScanResult(position) != null) {
            wifiHelper.connectNetwork(wifiAdapter.getScanResult(position));
        }
    }

    @OnClick({R.id.start_tv, R.id.calibrate_tv, R.id.setting_img, R.id.wifi_layout, R.id.wifi_switch_img, R.id.flight_mode_layout,
            R.id.master_mode_layout, R.id.main_layout, R.id.bottom_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_tv:
                //Skip to MainActivity
                openMainActivity(SettingsStore.getInstance(getApplicationContext()).isMasterMode());
                break;
            case R.id.calibrate_tv:
                //GyroAdjust
                showCalibrateDialog();
                break;
            case R.id.setting_img:
                //Skip to SettingActivity
                startActivity(new Intent(StartUpActivity.this, SettingActivity.class));
                break;
            case R.id.wifi_layout:
                wifiListExpanded = !wifiListExpanded;
                if (wifiListExpanded) {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Checked on every expand; on API 23 and above it prompts when the GPS
                    // provider is off.
                    checkGpsEnabled(locationManager);
                    dropDownImg.setImageResource(R.drawable.src_drop_up);
                    wifiDropLayout.setVisibility(View.VISIBLE);
                    // The switch image is refreshed from the real Wi-Fi state each time the list
                    // opens.
                    wifiSwitchImg.setImageResource(wifiHelper.isWifiEnabled() ? R.drawable.btn_switch : R.drawable.btn_btn_switch_pre);
                } else {
                    dropDownImg.setImageResource(R.drawable.src_drop_down);
                    wifiDropLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.wifi_switch_img:
                if (wifiHelper.isWifiEnabled()) {
                    wifiHelper.disableWifi();
                    wifiSwitchImg.setImageResource(R.drawable.btn_btn_switch_pre);
                } else {
                    // Disabled until onWifiStateChanged re-enables it. The "on" image is set
                    // before Wi-Fi actually turns on.
                    wifiSwitchImg.setEnabled(false);
                    wifiSwitchImg.setImageResource(R.drawable.btn_switch);
                    wifiHelper.enableWifi();
                }
                break;
            case R.id.flight_mode_layout:
                setFlyMode(false);
                break;
            case R.id.master_mode_layout:
                setFlyMode(true);
                break;
            // A tap on the background closes an open drop-down; bottom_layout is bound too but has
            // no case and falls to default.
            case R.id.main_layout:
                if (wifiListExpanded) {
                    wifiListExpanded = false;
                    dropDownImg.setImageResource(R.drawable.src_drop_down);
                    wifiDropLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void sendCalibrateRequest() {
        if (logEnabled) Log.i(TAG, "updateCalibrate:init ");
        // Pushes the current info first. The flag is raised and its reset scheduled only if no
        // reset is pending, so a repeat tap within the second does not lengthen the pulse.
        flyController.updateInfo(sendInfo);
        if (!handler.hasMessages(MSG_FLY_SEND_GYRO_ADJUST)) {
            sendInfo.setGyroAdjust(1);
            syncFlyInfo();
            handler.sendEmptyMessageDelayed(MSG_FLY_SEND_GYRO_ADJUST, 1000);
        }
        if (logEnabled) Log.i(TAG, "updateCalibrate:end");
    }

    private void showCalibrateDialog() {
        if (logEnabled) Log.i(TAG, "calibrate:");
        sendCalibrateRequest();

        // Each call creates a new non-cancelable dialog and replaces the progressDialog reference
        // that the handler cases check.
        progressDialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        String message = getResources().getString(R.string.calibrating);
        args.putString("extra_dialog_title_key", message);
        args.putBoolean("extra_dialog_cancelable", false);
        progressDialog.setArguments(args);
        progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());

        handler.sendEmptyMessageDelayed(MSG_GYRO_ADJUST_END, 2000);
    }

    public void syncFlyInfo() {
        flyController.updateInfo(sendInfo);
    }

    private void updateWifiName(boolean connected) {
        wifiSwitchImg.setEnabled(true);
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
        // The length guard means stripping the first and last characters leaves at least two. For
        // example, "\"Cam\"" has length 5 and substring(1, 4) gives Cam.
        if (connected && wifiInfo != null && wifiHelper.getConnectionInfo().getSSID().length() > 3) {
            if (logEnabled) Log.v(TAG, "setWifiSSidView:" + wifiInfo.toString());
            int length = wifiHelper.getConnectionInfo().getSSID().length();
            String wifiStr = wifiHelper.getConnectionInfo().getSSID().substring(1, length - 1);
            wifiTv.setText(wifiStr);
        } else {
            wifiTv.setText("");
        }
    }

    private void resumeWifiList() {
        WifiInfo wifiInfo = wifiHelper.getConnectionInfo();
        if (wifiInfo != null) {
            // Clears any connecting mark and looks up the row of the current connection. It
            // returns early if that row is already selected; otherwise it selects the row, or -1
            // when it is not found, which removes the highlight.
            wifiAdapter.setConnectingPosition(-1);
            wifiAdapter.notifyDataSetChanged();
            int index = wifiAdapter.findPosition(wifiInfo);
            if (logEnabled)
                Log.w(TAG, "resumeWifiList:" + index + " " + wifiAdapter.getSelectedPosition());
            if (index != -1 && index == wifiAdapter.getSelectedPosition()) {
                return;
            }
            wifiAdapter.setSelectedPosition(index);
            wifiAdapter.notifyDataSetChanged();
        } else {
            if (logEnabled) Log.w(TAG, "resumeWifiList:xxx");
        }
    }

    /**
     * true highlights master mode and false highlights flight mode; the choice is saved so that
     * onResume and openMainActivity read the same value.
     */
    private void setFlyMode(boolean mode) {
        if (mode) {
            flightModeLayout.setYellowImgVisible(View.INVISIBLE);
            masterModeLayout.setYellowImgVisible(View.VISIBLE);
        } else {
            flightModeLayout.setYellowImgVisible(View.VISIBLE);
            masterModeLayout.setYellowImgVisible(View.INVISIBLE);
        }
        SettingsStore.getInstance(getApplicationContext()).setMasterMode(mode);
    }

    private static final int ALL_SIZE_MIN_VERSION = 10007;

    @Override
    public void onDeviceEvent(DeviceEvent event) {
        // The event's command index is used as a CommandType ordinal, so it must fall within
        // values(); an out-of-range index throws.
        CommandType commandType = CommandType.values()[event.getCommandIndex()];
        switch (commandType) {
            case SYS_PARAM_GET:
                try {
                    JSONObject jsonObject = new JSONObject(event.getData());
                    // getString throws when "platform" is missing; that JSONException is only
                    // printed, and the camera-size step below still runs.
                    String type = jsonObject.getString("platform");
                    if (type.equals("")) {
                        sendCommand(CommandType.SYS_PARAM_GET, 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CameraInfo cameraInfo = settingsManager.getCameraInfo();
                // The camera version is compared with ALL_SIZE_MIN_VERSION. FOLLOW_MODEL 16 is sent
                // with 1408x800 when stabilization is supported and enabled, otherwise 1280x720.
                // FOLLOW_MODEL 18 is sent with 4096x3072, and video type 0 and pic mode 3 are
                // saved.
                if (cameraInfo != null && cameraInfo.getVersion() >= ALL_SIZE_MIN_VERSION) {
                    if (cameraInfo.supportsStabilization() && settingsManager.getStabilitation() != 0) {
                        sendCommandWithSize(CommandType.FOLLOW_MODEL, 16, 1408, 800);
                    } else {
                        sendCommandWithSize(CommandType.FOLLOW_MODEL, 16, 1280, 720);
                    }
                    sendCommandWithSize(CommandType.FOLLOW_MODEL, 18, 4096, 3072);
                    settingsManager.setVideoType(0);
                    settingsManager.setPicMode(3);
                }

                // A stored stabilization setting is forced to 0 when the camera reports no support
                // for it.
                if (cameraInfo != null && !cameraInfo.supportsStabilization()) {
                    settingsManager.setStabilitation(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same off-UI-thread send as sendCommand, but with x and y sizes added to the command.
     */
    private void sendCommandWithSize(final CommandType commandType, final int value, int x, int y) {
        Runnable runnable = new Runnable() {
            public void run() {
                tcpSender.send(CommandFactory.buildCommandWithParams(commandType, value, x, y));
            }
        };
        Thread thread = new Thread(runnable);
        TaskExecutor.getInstance().execute(thread);
    }

    //GPS操作
    private void checkGpsEnabled(LocationManager locationManager) {
        // 判断GPS模块是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 and above. The dialog offers to open the system location
            // settings or to dismiss.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.open_gps);
                builder.setMessage(R.string.open_gps_tips);
                builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到手机原生设置页面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    private void requestLocation() {
        // Returns silently when neither location permission is granted; nothing here asks for the
        // permission.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // lastLocation is seeded from the last known fix, trying GPS first, then network, then
        // passive. It may still be null.
        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation == null) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        List<String> providers = locationManager.getProviders(true);
        String provider;
        // Live updates use GPS when it is enabled, otherwise network; with neither, no listener is
        // registered.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        // Updates are delivered at most once every 60000 ms and only after a move of 10 metres.
        locationManager.requestLocationUpdates(provider, 60000, 10, locationListener);
    }

    @Override
    public void onFlyReceiveInfo(FlyReceiveInfo receivePacket) {

    }
}
