/*
 * Settings screen for a connected device: it shows and saves language, control mode, left or right
 * layout, stabilization, photo and video size, undistortion and the 5G area, and runs firmware
 * upgrades. Clicks go through onViewClicked, which updates selection states, writes to
 * SettingsStore and sends TCP commands on TaskExecutor workers. Device replies arrive in
 * onDeviceEvent and upload progress arrives in an FtpUploader callback. Both are turned into
 * uiHandler messages, so all dialog and view changes happen in handleMessage. Listeners are added
 * in onResume and removed in onPause, which also drops pending messages; on every resume the views
 * are rebuilt from the stored CameraInfo.
 */
package com.h8.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.constraint.ConstraintLayout;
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

import com.h8.R;
import com.h8.adapter.AreaAdapter;
import com.h8.listener.AreaSelectListener;
import com.h8.constant.AreaTable;
import com.h8.constant.CommandType;
import com.h8.constant.FtpPaths;
import com.h8.fly.FlyController;
import com.h8.fragment.UpdateDialogFragment;
import com.h8.ftp.FtpUploader;
import com.h8.ftp.UploadCallback;
import com.h8.language.LocaleUtil;
import com.app.player.SettingsStore;
import com.app.player.TaskExecutor;
import com.h8.model.CameraInfo;
import com.h8.model.DeviceEvent;
import com.h8.model.UploadProgress;
import com.h8.observer.DeviceListener;
import com.h8.tcp.TcpClient;
import com.h8.tcp.TcpListener;
import com.h8.util.CommandFactory;
import com.h8.util.ToastUtil;
import com.h8.util.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlySendInfo;

public class SettingActivity extends BaseActivity implements AreaSelectListener, DeviceListener, TcpListener {
    /**
     * Static and not final, so it is shared by every instance; it only gates the Log calls in this
     * class and never changes behaviour.
     */
    private static boolean debugLog = true;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.english_tv)
    TextView englishTv;
    @BindView(R.id.chinese_tv)
    TextView chineseTv;
    @BindView(R.id.de_tv)
    TextView deTv;
    @BindView(R.id.fa_tv)
    TextView faTv;
    @BindView(R.id.ri_tv)
    TextView riTv;
    @BindView(R.id.update_layout)
    ImageView updateLayout;
    @BindView(R.id.update_tv)
    TextView updateTv;
    @BindView(R.id.classic_layout)
    ImageView classicLayout;
    @BindView(R.id.somatosensory_layout)
    ImageView somatosensoryLayout;
    @BindView(R.id.rocker_layout)
    ImageView rockerLayout;
    @BindView(R.id.hide_rocker_layout)
    ImageView hideRockerLayout;
    @BindView(R.id.tv_classic_layout_btn)
    TextView tvClassicTitle;
    @BindView(R.id.tv_somatosensory_layout_btn)
    TextView tvSomatosensoryTitle;
    @BindView(R.id.tv_rocker_layout_btn)
    TextView tvRockerTitle;
    @BindView(R.id.tv_hide_rocker_layout_btn)
    TextView tvHideRockerTitle;
    @BindView(R.id.test_tv)
    TextView test_tv;
    @BindView(R.id.tv_left_model)
    TextView tvLeftModel;
    @BindView(R.id.tv_right_model)
    TextView tvRightModel;
    @BindView(R.id.stabilitation_on_tv)
    TextView stabilitationOnTv;
    @BindView(R.id.stabilitation_off_tv)
    TextView stabilitationOffTv;
    @BindView(R.id.stabilitation_test_tv)
    TextView stabilitationTestTv;
    @BindView(R.id.tv_update_title)
    TextView tv_update_title;
    @BindView(R.id.test_text)
    TextView testText;
    @BindView(R.id.area_layout)
    LinearLayout areaLayout;
    @BindView(R.id.area_name)
    TextView areaName;
    @BindView(R.id.area_drop_layout)
    ConstraintLayout areaDropLayout;
    @BindView(R.id.area_recyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.pic_setting_layout)
    ConstraintLayout picSettingLayout;
    @BindView(R.id.pic_1m_tv)
    TextView pic1MTv;
    @BindView(R.id.pic_2m_tv)
    TextView pic2MTv;
    @BindView(R.id.pic_8m_tv)
    TextView pic8MTv;
    @BindView(R.id.pic_4k_tv)
    TextView pic4KTv;
    @BindView(R.id.video_setting_layout)
    ConstraintLayout videoSettingLayout;
    @BindView(R.id.video_720_tv)
    TextView video720Tv;
    @BindView(R.id.video_1080_tv)
    TextView video1080Tv;
    @BindView(R.id.video_2k_tv)
    TextView video2kTv;
    @BindView(R.id.stabilitation_layout)
    ConstraintLayout stabilitationLayout;
    /**
     * Counts taps on the title; it is never reset, so every tap after the fifth repeats the test
     * action in onViewClicked.
     */
    private int titleClickCount = 0;
    @BindView(R.id.undistort_layout)
    ConstraintLayout undistortLayout;
    @BindView(R.id.undistort_on)
    TextView undistortOn;
    @BindView(R.id.undistort_off)
    TextView undistortOff;
    private FtpUploader ftpUploader;
    private TcpClient tcpClient;
    private final int stateIdle = 0;
    private final int stateConnecting = 1;
    private final int stateReady = 2;
    private final int stateError = 3;
    private final int stateDone = 4;

    /**
     * Row index into areaTable, not an area id; 0 is the fallback row and the only row shown
     * without the "(5G)" suffix.
     */
    private int selectedArea = 0;
    /**
     * Set only in onCreate while the stored language is read, and used there to pick the area
     * table, so it must be set before areaTable is assigned.
     */
    private boolean isChinese = false;
    private AreaAdapter areaAdapter;

    /**
     * Rows are read by column: column 0 is a hex area id, column 1 the display name and column 2 a
     * decimal channel.
     */
    private String[][] areaTable;
    /**
     * Created fresh by each startOtaUpdate call; every handler case checks null and isVisible
     * before touching it, so messages that arrive before the first upgrade or after it closes are
     * ignored.
     */
    private UpdateDialogFragment updateDialog;
    /**
     * 0 means the device is not ready, 1 means a newer firmware is available, 2 means it is up to
     * date; checkOtaUpdate and the success message write it, and the update click branches on it.
     */
    private int updateStatus = stateIdle;
    /**
     * Cached copy of the stored CameraInfo, reloaded in onResume; it is null until the device has
     * reported its info, and many views stay hidden or unchanged while it is null.
     */
    private CameraInfo deviceInfo;
    private SettingsStore appSettings;
    /**
     * Last firmware result reported by the device, or -1 when none is waiting; checkUpdateResult
     * consumes it once and resets it to -1 so the same result is not shown twice.
     */
    private int firmwareResult = -1;
    /**
     * True from the end of the upload until a success, a failure or the two minute timeout; the
     * timeout case only reports a failure while this is still true.
     */
    private boolean upgrading = false;
    private FlyController flyController;
    /**
     * Reused outgoing packet for FlyController; the gimbal reset message changes its gyro
     * adjustment and sends it.
     */
    private FlySendInfo flySendInfo;
    private ViewHelper viewHelper;
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // arg1 carries the uploader stage and arg2 the step number chosen by uploadFile's
                // caller; obj is the UploadProgress of that callback.
                case MessageType.MSG_FTP_UPLOAD_PROGRESS:
                    Log.i("SettingActivity", "MSG_FTP_UPLOAD_PROGRESS msg.arg2:" + msg.arg2);
                    if (updateDialog != null && updateDialog.isVisible()) {
                        showUploadProgress(msg.arg1, msg.arg2, (UploadProgress) msg.obj);
                    }
                    break;
                case MessageType.MSG_FTP_UPLOAD_FINISHED:
                    Log.i("SettingActivity", "MSG_FTP_UPLOAD_PROGRESS");
                    // The file is on the device, so the flash command is sent next and a timeout
                    // of 2 * 60 * 1000 = 120000 ms is started; a reply or failure before then
                    // clears upgrading so the timeout does nothing.
                    upgrading = true;
                    sendCommand(CommandType.FIRMWARE_UPDATE, 0);
                    sendEmptyMessageDelayed(MessageType.MSG_UPDATE_TIME_OUT, 2 * 60 * 1000);
                    break;
                case MessageType.MSG_FTP_UPLOAD_ERROR:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.software_update_failed);
                    }
                    break;
                case MessageType.MSG_UPDATE_SUCESS:
                    upgrading = false;
                    // Marking the state as up to date means a later tap on the update button shows
                    // the latest-version toast instead of starting another upgrade.
                    updateStatus = 2;
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.software_update_successfully);
                    }
                    break;
                case MessageType.MSG_UPDATE_FAILED:
                    upgrading = false;
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.software_update_failed);
                    }
                    break;
                case MessageType.MSG_UPDATE_TIME_OUT:
                    if (upgrading) {
                        upgrading = false;
                        if (updateDialog != null && updateDialog.isVisible()) {
                            updateDialog.showCloseButton();
                            updateDialog.setMessage(R.string.software_update_failed_update_again);
                        }
                    }
                    break;
                case MessageType.MSG_CHECK_OTA_UPDATE:
                    checkOtaUpdate();
                    break;
                case MessageType.MSG_SFTP_IS_MAINTAIN:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.sftp_is_maintaining);
                    }
                    break;
                case MessageType.MSG_SFTP_NET_WRONG:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.sftp_net_wrong);
                    }
                    break;
                case MessageType.MSG_SFTP_DOWNLOAD_SUCCESS:
                    if (debugLog)
                        Log.i("SettingActivity", "MSG_SFTP_DOWNLOAD_SUCCESS");
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.sftp_download_successfully);
                    }
                    break;
                case MessageType.MSG_SFTP_DOWNLOAD_PROGRESS:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        // The step shown is one higher than arg2, so an arg2 of 0 is shown as step
                        // 1.
                        showDownloadProgress(msg.arg1, msg.arg2 + 1, (UploadProgress) msg.obj);
                    }
                    break;
                case MessageType.MSG_SFTP_FOUND_A_VERSION:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showUpdateButton();
                        updateDialog.setMessage(R.string.sftp_avail_version);
                    }
                    break;
                case MessageType.MSG_IS_THE_LATEST_VERSION:
                    if (updateDialog != null && updateDialog.isVisible()) {
                        updateDialog.showCloseButton();
                        updateDialog.setMessage(R.string.it_is_the_latest_version);
                    }
                    break;
                // These messages are posted by other code paths only as acknowledgements and need
                // no view change.
                case MessageType.MSG_UPDATE_COMMAND_SENT:
                case MessageType.MSG_PRESS_REFRASH:
                case MessageType.MSG_NONE:
                    break;
                case MessageType.MSG_COMMAND_TESTING:
                    // commandResult is written by onDeviceEvent before this message is posted, so
                    // the text shown is the reply to the latest CMD_COMMIT.
                    testText.setText(commandResult);
                    break;
                case MessageType.MSG_SELECT_AREA_SUCCESS:
                    ToastUtil.show(SettingActivity.this, R.string.select_success);
                    break;
                case MessageType.MSG_SWITCH_TO_60FPS:
                    ToastUtil.show(SettingActivity.this, R.string.setting_success);
                    // The device answered a FOLLOW_MODEL command, so the photo and video
                    // selections are redrawn from the values saved when the button was tapped.
                    refreshVideoSettings();
                    break;
                case MessageType.MSG_RESET_GIMBAL:
                    // A gyro adjustment of 0 is written into the shared packet before sending, so
                    // the next packet FlyController sends carries the reset.
                    flySendInfo.setGyroAdjust(0);
                    sendFlyInfo();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before anything below calls setSelected or setText on them.
        ButterKnife.bind(this);
        appSettings = SettingsStore.getInstance(getApplicationContext());

        titleTv.setText(R.string.setting);
        tcpClient = TcpClient.getInstance(this);
        ftpUploader = FtpUploader.getInstance(this);
        flyController = FlyController.getInstance();
        flySendInfo = new FlySendInfo();
        viewHelper = ViewHelper.getInstance(this);
        // Both calls pass save=false so the stored values are only shown, not written back.
        setModelSide(appSettings.isAccMode());
        setControlMode(appSettings.getControlMode(), false);
        // English (1) is the default when the stored language code matches none of the four below.
        int lan = 1;

        String lanString = appSettings.getLanguageSetting();
        if (lanString.equals(Locale.CHINESE.getLanguage())) {
            lan = 0;
            isChinese = true;
        } else if (lanString.equals(Locale.GERMAN.getLanguage())) {
            lan = 2;
        } else if (lanString.equals(Locale.FRENCH.getLanguage())) {
            lan = 3;
        } else if (lanString.equals(Locale.JAPANESE.getLanguage())) {
            lan = 4;
        }
        selectLanguage(lan, false);

        // isChinese was set by the language check above, which is why this choice must follow it.
        areaTable = isChinese ?
                AreaTable.AREAS_CHINESE : AreaTable.AREAS_DEFAULT;
        areaAdapter = new AreaAdapter(areaTable);
        areaAdapter.setAreaSelectListener(this);
        // The adapter has to exist before it is attached here; its selected row is set later in
        // onResume, once deviceInfo is known.
        setupAreaList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With save=false the stored mode is only shown, but a non-zero mode with video size 0
        // still sends the FOLLOW_MODEL command, so it is sent again on every resume.
        setStabilitationMode(appSettings.getStabilitation(), false);
        flyController.setListener(this);
        tcpClient.addListener(this);
        // Reloaded before checkOtaUpdate and the area lookup below, which both read deviceInfo.
        deviceInfo = appSettings.getCameraInfo();
        checkOtaUpdate();
        if (deviceInfo != null) {
            // When no device info is stored, selectedArea keeps its last value, which is 0 on
            // first start.
            selectedArea = findAreaIndex(deviceInfo.getAreaId());
        }
        showAreaName(selectedArea);
        areaAdapter.setSelectedPosition(selectedArea);
        areaAdapter.notifyDataSetChanged();
        // Replays a firmware result that came in while this screen was not showing, but only if
        // the update dialog is visible.
        checkUpdateResult();
        // Stabilization buttons are only usable while the stored video size is 0.
        setStabilitationEnabled(appSettings.getVideoType() == 0);
        // The reply is handled in onDeviceEvent: data containing "updating" is taken as a firmware
        // result, anything else starts a new update check.
        sendCommand(CommandType.SYS_PARAM_GET, -1);
        refreshVideoSettings();
        refreshUpdateView();
    }

    /**
     * Linear search that compares each row's column 0, parsed as hex, with the device area id; for
     * example, a row id of "1A" matches area id 26. With no match it returns row 0 rather than
     * failing.
     */
    private int findAreaIndex(int areaID) {
        int index = 0;
        for (int i = 0; i < areaTable.length; i++) {
            if (areaID == Integer.parseInt(areaTable[i][0], 16)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * A device type of 5 shows the area (frequency) selector in place of the firmware upgrade
     * controls; when deviceInfo is null the current visibility is left as it is.
     */
    private void refreshUpdateView() {
        if (deviceInfo != null) {
            if (deviceInfo.getDeviceType() == 5) {
                tv_update_title.setText(R.string.frequency_select);
                updateTv.setVisibility(View.GONE);
                updateLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.VISIBLE);
            } else {
                tv_update_title.setText(R.string.firmware_upgrade);
                updateTv.setVisibility(View.VISIBLE);
                updateLayout.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing both listeners together means no device events arrive while paused; events that
        // do arrive earlier are kept in firmwareResult.
        tcpClient.removeListener(this);
        flyController.removeListener();
        // Drops every pending message, including a pending upgrade timeout and the delayed area
        // toast, so none of them runs against a paused screen.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //显示之前收到的固件升级结果。
    private void checkUpdateResult() {
        // Both conditions are required: with no dialog on screen the result stays stored for a
        // later call.
        if (firmwareResult >= 0 && (updateDialog != null && updateDialog.isVisible())) {
            int result = firmwareResult;
            firmwareResult = -1;
            uiHandler.sendEmptyMessage(result == 0 ? MessageType.MSG_UPDATE_SUCESS : MessageType.MSG_UPDATE_FAILED);
        }
    }

    private void refreshVideoSettings() {
        // Photo and video options are shown only when the hardware version is 2000 or higher; the
        // stabilization row below depends only on supportsStabilization.
        if (deviceInfo != null && deviceInfo.getHardwareVersion() >= 2000) {
            picSettingLayout.setVisibility(View.VISIBLE);
            videoSettingLayout.setVisibility(View.VISIBLE);
            undistortLayout.setVisibility(View.VISIBLE);

            if (appSettings.getVideoType() == 0) {
                video720Tv.setSelected(true);
                video1080Tv.setSelected(false);
                video2kTv.setSelected(false);
            } else if (appSettings.getVideoType() == 1) {
                video720Tv.setSelected(false);
                video1080Tv.setSelected(true);
                video2kTv.setSelected(false);
            } else {
                video720Tv.setSelected(false);
                video1080Tv.setSelected(false);
                video2kTv.setSelected(true);
            }

            if (appSettings.isUndistort4k()) {
                undistortOn.setSelected(true);
                undistortOff.setSelected(false);
            } else {
                undistortOn.setSelected(false);
                undistortOff.setSelected(true);
            }

            // Photo sizes 0 to 3 are the same indexes that the picture buttons save in
            // onViewClicked (1m, 2m, 8m, 4k); any other value leaves all four as they were.
            switch (appSettings.getPicMode()) {
                case 0:
                    pic1MTv.setSelected(true);
                    pic2MTv.setSelected(false);
                    pic8MTv.setSelected(false);
                    pic4KTv.setSelected(false);
                    break;
                case 1:
                    pic1MTv.setSelected(false);
                    pic2MTv.setSelected(true);
                    pic8MTv.setSelected(false);
                    pic4KTv.setSelected(false);
                    break;
                case 2:
                    pic1MTv.setSelected(false);
                    pic2MTv.setSelected(false);
                    pic8MTv.setSelected(true);
                    pic4KTv.setSelected(false);
                    break;
                case 3:
                    pic1MTv.setSelected(false);
                    pic2MTv.setSelected(false);
                    pic8MTv.setSelected(false);
                    pic4KTv.setSelected(true);
                    break;
            }
        } else {
            picSettingLayout.setVisibility(View.GONE);
            videoSettingLayout.setVisibility(View.GONE);
        }
        stabilitationLayout.setVisibility(deviceInfo != null && deviceInfo.supportsStabilization() ? View.VISIBLE : View.GONE);
    }

    //检查固件版本，从而判断是否需要升级。
    private void checkOtaUpdate() {
        // The first check is whether the device is ready, then whether info is known, then whether
        // the stored root update version is newer and the device allows updates. For example, a
        // stored 12 against a device root version of 10 with isUpdatable true gives status 1; an
        // equal or lower stored value gives status 2.
        if (tcpClient.isDeviceReady()) {
            if (deviceInfo != null) {
                int version = appSettings.getRootUpdate();
                if (debugLog)
                    Log.i("SettingActivity", "checkOtaUpdate " + deviceInfo.getRootVersion() + " version:" + version);
                if (version > deviceInfo.getRootVersion() && deviceInfo.isUpdatable()) {
                    updateStatus = 1;
                    setUpdateSelected(true);
                } else {
                    updateStatus = 2;
                    setUpdateSelected(false);
                }
            } else {
                updateStatus = 2;
                setUpdateSelected(false);
            }
        } else {
            if (debugLog)
                Log.i("SettingActivity", "checkOtaUpdate VERSION_UNCONNECT");
            updateStatus = 0;
            setUpdateSelected(false);
        }
    }


    //标记是否有可用的固件升级。
    private void setUpdateSelected(boolean selected) {
        // The selected state of the update image is the only sign that an upgrade is available;
        // clicks rely on updateStatus, not on this state.
        updateLayout.setSelected(selected);
    }

    //显示固件的下载进度
    private void showDownloadProgress(int stateID, int stepID, UploadProgress p) {
        // Stage 3 is sent on as a network-error message, stage 4 shows 100 percent and stage 5
        // shows the current percentage; other stages change nothing.
        switch (stateID) {
            case 3:
                uiHandler.sendEmptyMessage(MessageType.MSG_SFTP_NET_WRONG);
                break;
            case 4:
                updateDialog.setProgress(100);
                updateDialog.setStepMessage(R.string.sftp_downloading, stepID);
                break;
            case 5:
                if (p != null && p.getTotal() > 0) {
                    // Float division keeps the fraction until the cast; for example, 300 of 1200
                    // bytes gives 25.0 and shows 25. The getTotal check avoids dividing by zero.
                    updateDialog.setProgress((int) (p.getTransferred() * 100f / p.getTotal()));
                }
                updateDialog.setStepMessage(R.string.sftp_downloading, stepID);
                break;
        }
    }

    //显示更新进度
    private void showUploadProgress(int stateID, int stepID, UploadProgress p) {
        if (debugLog)
            Log.i("SettingActivity", "setUploadProgressView:" + stateID + " " + stepID + " ");
        // Stages 1 and 3 close the flow with an error message, 4 marks a finished step and 5
        // reports progress.
        switch (stateID) {
            case UploadCallback.STAGE_FAILED:
                updateDialog.showCloseButton();
                updateDialog.setMessage(R.string.software_update_failed);
                break;
            case UploadCallback.STAGE_FINISHED:
                updateDialog.setStepMessage(R.string.software_updating, stepID);
                // Only the step number 2 that startOtaUpdate passes through uploadFile moves the
                // flow on to the flash command; other finished steps only update the text.
                if (stepID == 2) {
                    uiHandler.sendEmptyMessage(MessageType.MSG_FTP_UPLOAD_FINISHED);
                }
                break;
            case UploadCallback.STAGE_PROGRESS:
                if (p != null && p.getTotal() > 0) {
                    // Multiplying by 100L keeps the product in long arithmetic before the
                    // division; for example, 512 of 2048 gives 51200 / 2048 = 25 percent.
                    updateDialog.setProgress((int) (p.getTransferred() * 100L / p.getTotal()));
                }
                updateDialog.setStepMessage(R.string.software_updating, stepID);
                break;
            case UploadCallback.STAGE_CONNECT_FAILED:
                updateDialog.showCloseButton();
                updateDialog.setMessage(R.string.device_connect_failed);
                break;
        }
    }

    /**
     * The send runs on a TaskExecutor worker so no network I/O happens on the UI thread; the
     * Thread object is only handed over as the work to run.
     */
    private void sendCommand(final CommandType type, final int parm) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = tcpClient.send(CommandFactory.buildCommand(type, "0"));
                // Only the flash command reports its own outcome: a failed send is shown as an
                // upload error, and a successful one posts an acknowledgement that the handler
                // ignores.
                if (type == CommandType.FIRMWARE_UPDATE) {
                    uiHandler.sendEmptyMessage(result ? MessageType.MSG_UPDATE_COMMAND_SENT : MessageType.MSG_FTP_UPLOAD_ERROR);
                }
            }
        });
        TaskExecutor.getInstance().execute(t);
    }

    /**
     * Used for the area switch, with arg1 as the parsed area id and arg2 as the channel; the send
     * result is not checked.
     */
    private void sendCommandWithArgs(final CommandType type, final int arg1, final int arg2) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String str = CommandFactory.buildCommandWithArgs(type, arg1, arg2);
                if (debugLog)
                    Log.i("SettingActivity", "str:" + str);
                tcpClient.send(str);
            }
        });
        TaskExecutor.getInstance().execute(t);
    }

    /**
     * Used for all FOLLOW_MODEL photo, video and stabilization commands; the device reply comes
     * back through onDeviceEvent and shows the success toast.
     */
    private void sendCommandWithParams(final CommandType type, final int arg1, final int arg2, final int arg3) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                tcpClient.send(CommandFactory.buildCommandWithParams(type, arg1, arg2, arg3));
            }
        });
        TaskExecutor.getInstance().execute(t);
    }

    //开始进行版本升级。
    private void startOtaUpdate() {
        if (debugLog)
            Log.i("SettingActivity", "otaUpdate ");
        // The dialog cannot be cancelled, so it stays until a handler message shows its close
        // button.
        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_title_key", getResources().getString(R.string.device_connecting));
        bundle.putBoolean("extra_dialog_cancelable", false);
        updateDialog = new UpdateDialogFragment();
        updateDialog.setArguments(bundle);
        updateDialog.show(getSupportFragmentManager(), "updateDialogFragment");
        // The dialog is shown before this check, so a missing connection is reported inside it
        // through MSG_UPDATE_FAILED.
        if (tcpClient.isConnected()) {
            if (debugLog)
                Log.i("SettingActivity", "otaUpdate isTestFTP||tcpObservable.isConnect()" + deviceInfo.getDeviceId());
            // deviceInfo must be non-null at this point; the id is copied into a final local so
            // the worker can read it.
            final int deviceId = deviceInfo.getDeviceId();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (debugLog)
                        Log.i("SettingActivity", "otaUpdate getInstance");
                    if (debugLog)
                        Log.i("SettingActivity", "otaUpdate isTestFT" + deviceId);
                    String itemPath = null, rootPath = null;
                    String imgPath = null;
                    if (debugLog)
                        Log.i("SettingActivity", "itemPath:" + itemPath + " , rootPath:" + rootPath + ", imgPath:" + imgPath);
                    // Step number 2 is passed through to every progress message, and it is the
                    // value showUploadProgress waits for before it sends the flash command.
                    uploadFile(rootPath, 2, FtpPaths.ROOT_REMOTE_PATH);
                }
            });
            TaskExecutor.getInstance().execute(t);
        } else {
            if (debugLog)
                Log.i("SettingActivity", "isConnect:" + MessageType.MSG_UPDATE_FAILED);
            uiHandler.sendEmptyMessage(MessageType.MSG_UPDATE_FAILED);
        }
    }

    //上传文件并转发上传进度。
    private boolean uploadFile(String localPath, final int step, String remotePath) {
        // Both missing-file cases post MSG_UPDATE_FAILED and return false before any upload
        // starts, so the dialog reports failure.
        if (localPath == null) {
            if (debugLog)
                Log.w("SettingActivity", "localFile.exists():");
            uiHandler.sendMessage(uiHandler.obtainMessage(MessageType.MSG_UPDATE_FAILED, 0, 0, 0));
            return false;
        }

        File localFile = new File(localPath);
        if (!localFile.exists()) {
            if (debugLog)
                Log.w("SettingActivity", "localFile.exists():");
            uiHandler.sendMessage(uiHandler.obtainMessage(MessageType.MSG_UPDATE_FAILED, 0, 0, 0));
            return false;
        }

        try {
            // Each progress callback becomes a message carrying the stage as arg1, the caller's
            // step as arg2 and the progress object, so showUploadProgress runs on the handler's
            // thread.
            ftpUploader.upload(localFile, "/tmp", remotePath, new UploadCallback() {
                @Override
                public void onProgress(int stage, UploadProgress progressInfo) {
                    if (debugLog)
                        Log.i("SettingActivity", "onUploadProgress:" + stage + " arg2 " + step);
                    uiHandler.sendMessage(uiHandler.obtainMessage(MessageType.MSG_FTP_UPLOAD_PROGRESS, stage, step, progressInfo));
                }
            });
        } catch (IOException e) {
            // An IOException means the file could not be read, so the failure is posted and false
            // returned, as for a missing file.
            e.printStackTrace();
            if (debugLog)
                Log.w("SettingActivity", "onUploadProgress e:" + e.toString());
            uiHandler.sendMessage(uiHandler.obtainMessage(MessageType.MSG_UPDATE_FAILED, 0, 0, 0));
            return false;
        }

        return true;
    }

    @Override
    public void onDeviceEvent(DeviceEvent e) {
        // The event index is used as an ordinal into CommandType.values(), so it must be in range
        // or the lookup throws.
        CommandType type = CommandType.values()[e.getCommandIndex()];
        switch (type) {
            case MAX:
                uiHandler.sendEmptyMessage(MessageType.MSG_NONE);
                break;
            case FIRMWARE_UPDATE:
                // Stored as well as posted, so that a result arriving while the dialog is not
                // showing can be replayed by checkUpdateResult on resume.
                firmwareResult = e.getResult();
                if (debugLog)
                    Log.w("SettingActivity", "FIRMWARE_UPDATE e:" + firmwareResult);
                if (e.getResult() == 0) {
                    uiHandler.sendEmptyMessage(MessageType.MSG_UPDATE_SUCESS);
                } else {
                    uiHandler.sendEmptyMessage(MessageType.MSG_UPDATE_FAILED);
                }
                break;
            case FIRMWARE_VERSION:
                uiHandler.sendEmptyMessage(MessageType.MSG_CHECK_OTA_UPDATE);
                break;
            case SYS_PARAM_GET:
                String param = e.getData();
                // The same parameter reply serves two purposes: while the device reports
                // "updating" its result is treated as the firmware outcome, otherwise it only
                // starts a new update check.
                if (param != null && param.contains("updating")) {
                    firmwareResult = e.getResult();
                    if (debugLog)
                        Log.w("SettingActivity", "FIRMWARE_UPDATE e:" + firmwareResult);
                    if (e.getResult() == 0) {
                        uiHandler.sendEmptyMessage(MessageType.MSG_UPDATE_SUCESS);
                    } else {
                        uiHandler.sendEmptyMessage(MessageType.MSG_UPDATE_FAILED);
                    }
                } else {
                    uiHandler.sendEmptyMessage(MessageType.MSG_CHECK_OTA_UPDATE);
                }
                break;
            case CMD_COMMIT:
                // Written here and read in handleMessage; the message is posted after the write so
                // the handler sees the new text.
                commandResult = e.getData();
                uiHandler.sendEmptyMessage(MessageType.MSG_COMMAND_TESTING);
                break;
            case FOLLOW_MODEL:
                uiHandler.sendEmptyMessage(MessageType.MSG_SWITCH_TO_60FPS);
                break;
        }
    }

    /**
     * Required by a listener interface this class implements; this screen takes no action on it.
     */
    @Override
    public void onFlyReceiveInfo(FlyReceiveInfo flyReceiveInfo) {

    }

    /**
     * Required by a listener interface this class implements; raw device bytes are not used on
     * this screen.
     */
    @Override
    public void onDataReceived(byte[] buffer) {

    }

    @OnClick({R.id.back_img, R.id.english_tv, R.id.chinese_tv, R.id.de_tv, R.id.fa_tv, R.id.ri_tv, R.id.update_layout,
            R.id.title_tv, R.id.classic_layout, R.id.somatosensory_layout, R.id.rocker_layout, R.id.hide_rocker_layout,
            R.id.tv_left_model, R.id.tv_right_model, R.id.undistort_on, R.id.undistort_off,
            R.id.pic_1m_tv, R.id.pic_2m_tv, R.id.pic_8m_tv, R.id.pic_4k_tv,
            R.id.video_720_tv, R.id.video_1080_tv, R.id.video_2k_tv,
            R.id.stabilitation_on_tv, R.id.stabilitation_off_tv, R.id.stabilitation_test_tv,
            R.id.area_layout, R.id.area_drop_layout, R.id.help_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help_layout:
                Intent intent = new Intent(this,ShowPDFActivity.class);
                startActivity(intent);
                break;
            case R.id.area_layout:
                // The area row opens or closes the dropdown; tapping the dropdown's own background
                // only closes it.
                if (areaDropLayout.getVisibility() != View.VISIBLE)
                    areaDropLayout.setVisibility(View.VISIBLE);
                else
                    areaDropLayout.setVisibility(View.GONE);
                break;
            case R.id.area_drop_layout:
                if (areaDropLayout.getVisibility() != View.GONE)
                    areaDropLayout.setVisibility(View.GONE);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.english_tv:
                selectLanguage(1, true);
                break;
            case R.id.chinese_tv:
                selectLanguage(0, true);
                break;
            case R.id.de_tv:
                selectLanguage(2, true);
                break;
            case R.id.fa_tv:
                selectLanguage(3, true);
                break;
            case R.id.ri_tv:
                selectLanguage(4, true);
                break;
            case R.id.update_layout:
                if (debugLog)
                    Log.w("SettingActivity", "update_layout click ");
                // When not connected the tap does nothing; otherwise the status is recomputed
                // first so the branch below reflects the latest device info.
                if (tcpClient.isConnected()) {
                    checkOtaUpdate();
                    switch (updateStatus) {
                        case 0:
                            ToastUtil.show(this, R.string.connect_device);
                            break;
                        case 2:
                            ToastUtil.show(this, R.string.it_is_the_latest_version);
                            break;
                        case 1:
                            startOtaUpdate();
                            break;
                    }
                }
                break;
            case R.id.title_tv:
                titleClickCount++;
                // Starting from the sixth tap, every tap shows the stored platform data and sends
                // CMD_COMMIT, whose reply is shown in testText.
                if (titleClickCount > 5) {
                    test_tv.setText(appSettings.getPlatformData());
                    sendCommand(CommandType.CMD_COMMIT, -1);
                }
                break;
            case R.id.classic_layout:
                setControlMode(0, true);
                break;
            case R.id.somatosensory_layout:
                setControlMode(1, true);
                break;
            case R.id.rocker_layout:
                setControlMode(2, true);
                break;
            case R.id.hide_rocker_layout:
                setControlMode(3, true);
                break;
            case R.id.tv_left_model:
                appSettings.setAccMode(false);
                setModelSide(false);
                break;
            case R.id.tv_right_model:
                appSettings.setAccMode(true);
                setModelSide(true);
                break;
            case R.id.stabilitation_on_tv:
                setStabilitationMode(1, true);
                break;
            case R.id.stabilitation_off_tv:
                setStabilitationMode(0, true);
                break;
            case R.id.stabilitation_test_tv:
                setStabilitationMode(2, true);
                break;
            // Photo sizes are only saved while connected, so the saved index always matches a
            // command that was sent; the saved index is what refreshVideoSettings later
            // highlights.
            case R.id.pic_1m_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 18, 1280, 720);
                    appSettings.setPicMode(0);
                }
                break;
            case R.id.pic_2m_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 18, 1920, 1080);
                    appSettings.setPicMode(1);
                }
                break;
            case R.id.pic_8m_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 18, 3264, 2448);
                    appSettings.setPicMode(2);
                }
                break;
            case R.id.pic_4k_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 18, 4096, 3072);
                    appSettings.setPicMode(3);
                }
                break;
            case R.id.video_720_tv:
                if (tcpClient.isConnected()) {
                    // With a stabilizer and stabilization turned on, the 720 option sends
                    // 1408x800, the same size setStabilitationMode sends, instead of 1280x720.
                    if (deviceInfo != null && deviceInfo.supportsStabilization() && appSettings.getStabilitation() != 0) {
                        sendCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1408, 800);
                    } else
                        sendCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1280, 720);
                    // Size 0 is the only video size that keeps the stabilization buttons usable,
                    // matching the check in onResume.
                    appSettings.setVideoType(0);
                    setStabilitationEnabled(true);
                }
                break;
            case R.id.video_1080_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1920, 1080);
                    appSettings.setVideoType(1);
                    setStabilitationEnabled(false);
                }
                break;
            case R.id.video_2k_tv:
                if (tcpClient.isConnected()) {
                    sendCommandWithParams(CommandType.FOLLOW_MODEL, 16, 2048, 1088);
                    appSettings.setVideoType(2);
                    // Choosing 2k, like 1080, greys out the stabilization buttons, as onResume does
                    // for any non-zero size.
                    setStabilitationEnabled(false);
                }
                break;
            case R.id.undistort_on:
                // Undistortion is only saved on the phone; no device command is sent for it.
                appSettings.setUndistort4k(true);
                undistortOn.setSelected(true);
                undistortOff.setSelected(false);
                break;
            case R.id.undistort_off:
                appSettings.setUndistort4k(false);
                undistortOn.setSelected(false);
                undistortOff.setSelected(true);
                break;
        }
    }

    /**
     * Modes are 0 off, 1 on and 2 test; any non-zero mode also sends FOLLOW_MODEL at 1408x800
     * while the video size is 0 (720), while mode 0 sends nothing to the device.
     */
    private void setStabilitationMode(int mode, boolean save) {
        switch (mode) {
            case 0:
                stabilitationOffTv.setSelected(true);
                stabilitationOnTv.setSelected(false);
                stabilitationTestTv.setSelected(false);
                break;
            case 1:
                stabilitationOnTv.setSelected(true);
                stabilitationOffTv.setSelected(false);
                stabilitationTestTv.setSelected(false);
                break;
            case 2:
                stabilitationTestTv.setSelected(true);
                stabilitationOffTv.setSelected(false);
                stabilitationOnTv.setSelected(false);
                break;
        }
        if (mode != 0 && appSettings.getVideoType() == 0)
            sendCommandWithParams(CommandType.FOLLOW_MODEL, 16, 1408, 800);
        // onResume passes save=false, so only a click writes the mode back to SettingsStore.
        if (save) {
            appSettings.setStabilitation(mode);
        }
    }

    public void sendFlyInfo() {
        flyController.send(flySendInfo);
    }

    /**
     * Language codes are 0 Chinese, 1 English, 2 German, 3 French and 4 Japanese; an unknown code
     * leaves the locale null and changes no selection.
     */
    private void selectLanguage(int lan, boolean reboot) {
        Locale locale = null;
        switch (lan) {
            case 0:
                chineseTv.setSelected(true);
                englishTv.setSelected(false);
                deTv.setSelected(false);
                faTv.setSelected(false);
                riTv.setSelected(false);
                locale = Locale.CHINA;
                break;
            case 1:
                chineseTv.setSelected(false);
                englishTv.setSelected(true);
                deTv.setSelected(false);
                faTv.setSelected(false);
                riTv.setSelected(false);
                locale = Locale.ENGLISH;
                break;
            case 2:
                chineseTv.setSelected(false);
                englishTv.setSelected(false);
                deTv.setSelected(true);
                faTv.setSelected(false);
                riTv.setSelected(false);
                locale = Locale.GERMAN;
                break;
            case 3:
                chineseTv.setSelected(false);
                englishTv.setSelected(false);
                deTv.setSelected(false);
                faTv.setSelected(true);
                riTv.setSelected(false);
                locale = Locale.FRENCH;
                break;
            case 4:
                chineseTv.setSelected(false);
                englishTv.setSelected(false);
                deTv.setSelected(false);
                faTv.setSelected(false);
                riTv.setSelected(true);
                locale = Locale.JAPANESE;
                break;

        }
        // onCreate passes reboot=false to only show the stored language; a click passes true to
        // apply it.
        if (reboot)
            restartWithLocale(locale);
    }

    /**
     * The new locale is saved first, then the start screen is started in a cleared task, and only
     * then is the process killed, so the app comes back up with the new language resources.
     */
    private void restartWithLocale(Locale locale) {
        LocaleUtil.setLocale(this, locale);
        Intent intent = new Intent();
        intent.setClass(this, StartUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The analytics session is closed before killProcess, because nothing runs after it.
        MobclickAgent.onKillProcess(this);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Modes 0 to 3 match the classic, motion, joystick and hidden-joystick buttons; save=false is
     * used at startup to only show the stored mode.
     */
    private void setControlMode(int mode, boolean save) {
        switch (mode) {
            case 0:
                tvClassicTitle.setSelected(true);
                tvSomatosensoryTitle.setSelected(false);
                tvRockerTitle.setSelected(false);
                tvHideRockerTitle.setSelected(false);
                break;
            case 1:
                tvClassicTitle.setSelected(false);
                tvSomatosensoryTitle.setSelected(true);
                tvRockerTitle.setSelected(false);
                tvHideRockerTitle.setSelected(false);
                break;
            case 2:
                tvClassicTitle.setSelected(false);
                tvSomatosensoryTitle.setSelected(false);
                tvRockerTitle.setSelected(true);
                tvHideRockerTitle.setSelected(false);
                break;
            case 3:
                tvClassicTitle.setSelected(false);
                tvSomatosensoryTitle.setSelected(false);
                tvRockerTitle.setSelected(false);
                tvHideRockerTitle.setSelected(true);
                break;
        }
        if (save)
            appSettings.setControlMode(mode);
    }

    /**
     * true selects the right-hand layout and false the left; the caller stores the value in
     * accMode before calling.
     */
    private void setModelSide(boolean modeSide) {
        if (modeSide) {
            tvLeftModel.setSelected(false);
            tvRightModel.setSelected(true);
        } else {
            tvLeftModel.setSelected(true);
            tvRightModel.setSelected(false);
        }
    }

    /**
     * The enabled flag and the grey or normal background are changed together so a disabled button
     * also looks disabled.
     */
    private void setStabilitationEnabled(boolean enabled) {
        if (enabled) {
            stabilitationOffTv.setEnabled(true);
            stabilitationOffTv.setBackgroundResource(R.drawable.src_set_btn1);
            stabilitationTestTv.setEnabled(true);
            stabilitationTestTv.setBackgroundResource(R.drawable.src_set_btn1);
            stabilitationOnTv.setEnabled(true);
            stabilitationOnTv.setBackgroundResource(R.drawable.src_set_btn1);
        } else {
            stabilitationOffTv.setEnabled(false);
            stabilitationOffTv.setBackgroundResource(R.drawable.src_set_btn1_gray);
            stabilitationTestTv.setEnabled(false);
            stabilitationTestTv.setBackgroundResource(R.drawable.src_set_btn1_gray);
            stabilitationOnTv.setEnabled(false);
            stabilitationOnTv.setBackgroundResource(R.drawable.src_set_btn1_gray);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Column 2 is parsed as a decimal channel; a value of 0 or less is refused with an error
        // toast and the selection is not changed.
        int chn = Integer.parseInt(areaTable[position][2]);
        if (chn > 0) {
            // The device gets the row's hex id parsed into an int, together with the channel; the
            // list, label and dropdown then show the new row at once.
            sendCommandWithArgs(CommandType.SWITCH_5G, Integer.parseInt(areaTable[position][0], 16), chn);
            selectedArea = position;
            areaAdapter.setSelectedPosition(selectedArea);
            areaDropLayout.setVisibility(View.GONE);
            showAreaName(selectedArea);
            areaAdapter.notifyDataSetChanged();
            // The success toast is delayed by 1000 ms; onPause drops it if the screen leaves
            // first.
            uiHandler.sendEmptyMessageDelayed(MessageType.MSG_SELECT_AREA_SUCCESS, 1000);
        } else {
            ToastUtil.showText(this, "ERROR");
        }
    }

    /**
     * 区域列表显示设置
     */
    private void setupAreaList() {
        // Nested scrolling is turned off, so the list scrolls only by itself inside the dropdown
        // layout.
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaRecyclerView.setHasFixedSize(true);
        areaRecyclerView.setNestedScrollingEnabled(false);
        areaRecyclerView.setAdapter(areaAdapter);
    }

    private void showAreaName(int selectedArea) {
        // Row 0 is shown by its plain name; any later row gets "(5G)" appended, for example row 3
        // is shown as its name followed by "(5G)".
        String area = areaTable[selectedArea][1];
        if (selectedArea > 0) {
            area += "(5G)";
        }
        areaName.setText(area);
    }


    /**
     * Message codes for uiHandler; each value must stay unique because handleMessage selects its
     * case on msg.what alone.
     */
    private class MessageType {
        public static final int MSG_CHECK_OTA_UPDATE = 0;
        public static final int MSG_FTP_UPLOAD_PROGRESS = 1;
        public static final int MSG_FTP_UPLOAD_FINISHED = 2;
        public static final int MSG_UPDATE_FAILED = 3;
        public static final int MSG_UPDATE_COMMAND_SENT = 4;
        public static final int MSG_FTP_UPLOAD_ERROR = 5;
        public static final int MSG_UPDATE_SUCESS = 6;
        public static final int MSG_RESET_GIMBAL = 7;
        public static final int MSG_PRESS_REFRASH = 8;
        public static final int MSG_NONE = 9;

        public static final int MSG_UPDATE_TIME_OUT = 16;
        public static final int MSG_SFTP_DOWNLOAD_SUCCESS = 17;
        public static final int MSG_SFTP_DOWNLOAD_PROGRESS = 18;
        public static final int MSG_IS_THE_LATEST_VERSION = 20;
        public static final int MSG_SFTP_IS_MAINTAIN = 21;
        public static final int MSG_SFTP_NET_WRONG = 22;
        public static final int MSG_SFTP_FOUND_A_VERSION = 23;

        public static final int MSG_COMMAND_TESTING = 24;
        public static final int MSG_SWITCH_TO_60FPS = 25;

        public static final int MSG_SELECT_AREA_SUCCESS = 32;

    }

    /**
     * Holds the last CMD_COMMIT reply between onDeviceEvent and the MSG_COMMAND_TESTING case.
     */
    private String commandResult;
    private UploadProgress progressInfo = null;
}
