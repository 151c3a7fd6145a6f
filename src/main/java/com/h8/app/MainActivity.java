/*
 * The live view: joins the render thread, the filter, split-screen and frame lists and the sound
 * effects. onCreate binds the views, puts a SurfaceView into main_layout with a GlRenderThread as
 * its callback (the thread starts once the surface reports its size), loads the sounds and fills
 * the three lists, and hands itself to the engine (SDLActivity), whose decoder hands the camera's
 * NV21 frames to onFrame(width, height, nv21) until onDestroy takes it back; onFrame queues them
 * for drawing. As the render thread's FrameListener, this screen reads back each
 * captured picture and saves it. Views without a case in onViewClicked do nothing yet.
 */
package com.h8.app;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.app.player.GalleryStore;
import com.app.player.SettingsStore;
import com.app.player.SoundEffectPlayer;
import com.h8.R;
import com.h8.adapter.MVFrameAdapter;
import com.h8.adapter.MVScreenAdapter;
import com.h8.adapter.MVSplitScreenAdapter;
import com.h8.callback.FrameCallback;
import com.h8.filter.FrameListener;
import com.h8.framedata.FilterManager;
import com.h8.listener.AreaSelectListener;
import com.h8.model.GalleryInfo;
import com.h8.model.Layer;
import com.h8.render.CameraSource;
import com.h8.render.GlRenderThread;
import com.h8.view.HomeLayout;
import com.h8.view.ImageLinearLayout;
import com.h8.view.RockerControlSuperView;
import com.h8.view.RockerControlView;
import com.h8.view.SensoryLeftView;
import com.h8.view.SensoryRightView;
import com.h8.view.TrailLayoutView;
import com.h8.view.YawLinearLayout;
import com.jaygoo.widget.VerticalRangeSeekBar;

import org.libsdl.app.SDLActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The two onFrame overloads are told apart only by their parameter lists: the three-argument one
 * receives decoded camera frames, the nine-argument one receives captured pictures from the render
 * thread.
 */
public class MainActivity extends BaseActivity implements FrameCallback, FrameListener {
    /**
     * Size of photos and recordings, the 1280 by 720 reference space of the layouts and frames.
     */
    private static final int CAPTURE_WIDTH = 1280;
    /**
     * The same size goes to the shared overlay bitmap, the frame adapter, each photo capture
     * request and each recorder, so changing these two constants changes all four together.
     */
    private static final int CAPTURE_HEIGHT = 720;

    /**
     * ButterKnife.bind in onCreate fills every field below from the view with the matching id; a
     * field not marked optional whose id is missing from activity_main makes bind throw.
     */
    @BindView(R.id.scale_iv)
    ImageView scaleIv;
    @BindView(R.id.scale_seekbar)
    VerticalRangeSeekBar scaleSeekbar;
    @BindView(R.id.scale_text)
    TextView scaleText;
    @BindView(R.id.mv_filter_img)
    ImageView mvFilterImg;
    @BindView(R.id.mv_game_img)
    ImageView mvGameImg;
    @BindView(R.id.mv_change_sight_img)
    ImageView mvChangeSightImg;
    @BindView(R.id.mv_rotate_img)
    ImageView mvRotateImg;
    @BindView(R.id.mv_line_img)
    ImageView mvLineImg;
    @BindView(R.id.mv_detect_img)
    ImageView mvDetectImg;
    @BindView(R.id.mv_name_tv)
    TextView mvNameTv;
    @BindView(R.id.mv_filter_name_tv)
    TextView mvFilterNameTv;
    @BindView(R.id.mv_cancel_img)
    ImageView mvCancelImg;
    @BindView(R.id.mv_filter_in_name_tv)
    TextView mvFilterInNameTv;
    @BindView(R.id.mv_filter_tv)
    TextView mvFilterTv;
    @BindView(R.id.main_filter_view)
    RecyclerView mainFilterView;
    @BindView(R.id.mv_split_screen_tv)
    TextView mvSplitScreenTv;
    @BindView(R.id.mv_filter_view)
    RecyclerView mvFilterView;
    @BindView(R.id.mv_split_screen_view)
    RecyclerView mvSplitScreenView;
    @BindView(R.id.mv_filter_bottom_view)
    FrameLayout mvFilterBottomView;
    @BindView(R.id.mv_screen_bottom_view)
    FrameLayout mvScreenBottomView;
    @BindView(R.id.mv_frame_view)
    RecyclerView mvFrameView;
    @BindView(R.id.mv_flight_usage_tv)
    TextView mvFlightUsageTv;
    @BindView(R.id.mv_flight_view)
    RecyclerView mvFlightView;
    @BindView(R.id.mv_main_layout)
    ConstraintLayout mvMainLayout;
    @BindView(R.id.mv_h_filter_line)
    Guideline mvHFilterLine;
    @BindView(R.id.mv_filter_layout)
    ConstraintLayout mvFilterLayout;
    @BindView(R.id.mv_frame_layout)
    ConstraintLayout mvFrameLayout;
    @BindView(R.id.mv_h_flight_line)
    Guideline mvHFlightLine;
    @BindView(R.id.mv_flight_layout)
    ConstraintLayout mvFlightLayout;
    @BindView(R.id.center_v_guide_line)
    Guideline centerVGuideLine;
    @BindView(R.id.center_h_guide_line)
    Guideline centerHGuideLine;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    @BindView(R.id.record_time_layout)
    LinearLayout recordTimeLayout;
    @BindView(R.id.main_layout)
    FrameLayout mainLayout;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.frame_tv)
    TextView frameTv;
    @BindView(R.id.video_type_tv)
    TextView videoTypeTv;
    @BindView(R.id.rocker_left_view)
    RockerControlView rockerLeftView;
    @BindView(R.id.rocker_right_view)
    RockerControlView rockerRightView;
    @BindView(R.id.classic_left_layout)
    ConstraintLayout classicLeftLayout;
    @BindView(R.id.classic_right_layout)
    ConstraintLayout classicRightLayout;
    @BindView(R.id.left_up_img)
    ImageView leftUpImg;
    @BindView(R.id.left_down_img)
    ImageView leftDownImg;
    @BindView(R.id.pitch_up_img)
    ImageView pitchUpImg;
    @BindView(R.id.roll_right_img)
    ImageView rollRightImg;
    @BindView(R.id.pitch_down_img)
    ImageView pitchDownImg;
    @BindView(R.id.roll_left_img)
    ImageView rollLeftImg;
    @BindView(R.id.file_layout)
    ImageLinearLayout fileLayout;
    @BindView(R.id.landing_layout)
    ImageLinearLayout landingLayout;
    @BindView(R.id.take_off_layout)
    ImageLinearLayout takeOffLayout;
    @BindView(R.id.mode_layout)
    ImageLinearLayout modeLayout;
    @BindView(R.id.home_layout)
    HomeLayout homeLayout;
    @BindView(R.id.sensory_left_view)
    SensoryLeftView sensoryLeftView;
    @BindView(R.id.sensory_right_view)
    SensoryRightView sensoryRightView;
    @BindView(R.id.number_tv)
    ImageView numberTv;
    @BindView(R.id.share_img)
    ImageView shareImg;
    @BindView(R.id.take_photos_img)
    ImageView takePhotosImg;
    @BindView(R.id.video_img)
    ImageView videoImg;
    @BindView(R.id.mv_img)
    ImageView mvImg;
    @BindView(R.id.record_light_img)
    ImageView recordLightImg;
    @BindView(R.id.yaw_layout)
    YawLinearLayout yawLayout;
    @BindView(R.id.perspective_img)
    ImageView perspectiveImg;
    @BindView(R.id.speed_img)
    ImageView speedImg;
    @BindView(R.id.stop_img)
    ImageView stopImg;
    @BindView(R.id.trail_img)
    ImageView trailImg;
    @BindView(R.id.trail_layout_view)
    TrailLayoutView trailLayoutView;
    @BindView(R.id.trail_left_view)
    RockerControlView trailLeftView;
    @BindView(R.id.roll_img)
    ImageView rollImg;
    @BindView(R.id.follow_type_img)
    ImageView followTypeImg;
    @BindView(R.id.follow_direction_img)
    ImageView followDirectionImg;
    @BindView(R.id.main_filter_img)
    ImageView mainFilterImg;
    @BindView(R.id.vr_img)
    ImageView vrImg;
    @BindView(R.id.flip_img)
    ImageView flipImg;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.menu_img)
    ImageView menuImg;
    @BindView(R.id.ptz_rocker_view)
    RockerControlView ptzRockerView;
    @BindView(R.id.classical_tips_bg_v1)
    View classical_tips_bg_v1;
    @BindView(R.id.classical_tips_bg_v2)
    View classical_tips_bg_v2;
    @BindView(R.id.classical_tips_bg_v3)
    View classical_tips_bg_v3;
    @BindView(R.id.classical_tips_has_slide_v)
    View classical_tips_has_slide_v;
    @BindView(R.id.classical_tips_text)
    TextView classical_tips_text;
    @BindView(R.id.classical_tips_btn)
    Button classical_tips_btn;
    @BindView(R.id.classical_tips_img)
    ImageView classical_tips_img;
    @BindView(R.id.classical_tips_hand_img)
    ImageView classical_tips_hand_img;
    @BindView(R.id.face_takeoff_img)
    ImageView faceTakeoffImg;
    @BindView(R.id.touch_layout)
    View touch_layout;
    @BindView(R.id.drop_down_img)
    ImageView dropDownImg;
    @BindView(R.id.eptz_layout)
    ConstraintLayout eptzLayout;
    @BindView(R.id.ncnn_tv)
    TextView ncnnTv;
    @BindView(R.id.rocker_right_super_view)
    RockerControlSuperView rockerRightSuperView;
    @BindView(R.id.rocker_left_super_view)
    RockerControlSuperView rockerLeftSuperView;
    @BindView(R.id.hide_rocker_left_view)
    RockerControlView hideRockerLeftView;
    @BindView(R.id.hide_rocker_right_view)
    RockerControlView hideRockerRightView;
    @BindView(R.id.download_progress)
    RoundCornerProgressBar downloadProgress;

    /**
     * Holds the last picture name and the stored list of recorded videos, both updated below.
     */
    private SettingsStore settingsStore;
    private SoundEffectPlayer soundEffectPlayer;
    private FilterManager filterManager;
    /**
     * Set in onCreate before the lists and the frame callback are wired, since their handlers call
     * it; it is used from both the UI thread (clicks, list taps) and the decoder's thread
     * (onFrame).
     */
    GlRenderThread renderThread;
    /**
     * Size of the last frame handed to onFrame; 0 until the first one, so it counts as new.
     */
    private int frameWidth;
    /**
     * Read and written only in the three-argument onFrame, so only the decoder's thread touches
     * these two fields.
     */
    private int frameHeight;
    /**
     * The running recording and its file; null while not recording.
     */
    private CameraSource cameraSource;
    /**
     * Kept after cameraSource is cleared so the stop branch can still add the finished file to the
     * gallery lists.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bind must follow setContentView, since it looks the ids up in the content view just set;
        // it also hooks up onViewClicked.
        ButterKnife.bind(this);
        settingsStore = SettingsStore.getInstance(getApplicationContext());
        soundEffectPlayer = SoundEffectPlayer.getInstance(getApplicationContext());
        // Sounds are loaded here so playCamera and playDiVideo have them when a button is tapped;
        // onDestroy releases them.
        soundEffectPlayer.loadSounds();

        // The thread is the surface's callback: surfaceChanged registers the surface and starts
        // rendering, surfaceDestroyed stops the thread.
        SurfaceView surfaceView = new SurfaceView(this);
        // Index 0 makes the surface the first child of main_layout, so every view added to that
        // layout afterwards is drawn after it.
        mainLayout.addView(surfaceView, 0);
        renderThread = new GlRenderThread(this);
        // This screen's nine-argument onFrame becomes the receiver of every capture queued with
        // queueCaptureSize.
        renderThread.setPixelReader(this);
        surfaceView.getHolder().addCallback(renderThread);

        filterManager = FilterManager.getInstance(getApplicationContext());
        // A picked filter redraws the kept overlay items into its output bitmap (event 5); one
        // filter draws at a time, so they share one bitmap of the 1280 by 720 item space.
        Bitmap overlay = Bitmap.createBitmap(CAPTURE_WIDTH, CAPTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        // Thumbnail i, filter i and label i share an index, so a tap at a position picks matching
        // entries: a tap at position 2 queues getFilter(2) and shows getLabelId(2).
        int[] thumbnails = new int[filterManager.getCount()];
        for (int i = 0; i < thumbnails.length; i++) {
            thumbnails[i] = filterManager.getDrawableId(i);
            filterManager.getFilter(i).setOutputBitmap(overlay);
        }
        MVScreenAdapter filterAdapter = new MVScreenAdapter(this, thumbnails);
        filterAdapter.setListener(new AreaSelectListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The label changes at once on the UI thread, while the render thread switches to
                // the queued filter on its own schedule.
                renderThread.queueFilter(filterManager.getFilter(position));
                mvFilterNameTv.setText(filterManager.getLabelId(position));
            }
        });
        mainFilterView.setAdapter(filterAdapter);

        MVSplitScreenAdapter splitAdapter = new MVSplitScreenAdapter(this);
        splitAdapter.setListener(new AreaSelectListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The eleven splits are drawLayout's modes 0 to 10 in order.
                renderThread.setLayoutMode(position);
            }
        });
        mvSplitScreenView.setAdapter(splitAdapter);

        // The adapter gets the capture size so its layers are laid out in the same 1280 by 720
        // space the renderer draws in.
        MVFrameAdapter frameAdapter = new MVFrameAdapter(this, CAPTURE_WIDTH, CAPTURE_HEIGHT);
        frameAdapter.setFrameSelectListener(new MVFrameAdapter.FrameSelectListener() {
            @Override
            public void onFrameSelected(int selectedIdx, Layer layer) {
                // The picked layer is queued to the render thread as picture info.
                renderThread.queuePictureInfo(layer);
            }
        });
        mvFrameView.setAdapter(frameAdapter);
        // Starts on the split list, with the split tab selected and the frame list hidden.
        showMvList(true);
        // Registered last, because onFrame calls renderThread, which must exist before the first
        // frame arrives.
        SDLActivity.setFrameCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handing the engine null takes this screen back from the decoder, so no frame reaches a
        // destroyed screen.
        SDLActivity.setFrameCallback(null);
        // Frees the sounds loaded in onCreate.
        soundEffectPlayer.release();
    }

    /**
     * Called on the decoder's thread. A frame of a new size first resizes the renderer's frame,
     * then every frame is queued for drawing.
     */
    @Override
    public void onFrame(int width, int height, byte[] nv21) {
        // The first frame always counts as new because both fields start at 0. A 1280 by 720 frame
        // stores the size, queues queueImageSize(1280, 720) and then its data; later frames of
        // that size queue data only; a 640 by 480 frame queues the new size before its own data,
        // so the renderer is resized first.
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            renderThread.queueImageSize(width, height);
        }
        renderThread.queueCameraData(nv21);
    }

    /**
     * Called on the render thread while the capture surface is current, with the capture size and
     * the pixel format and type (GlRenderThread.readPixels): reads the pixels, saves them as a
     * JPEG in the Pictures folder and stores its name as the last picture.
     */
    @Override
    public void onFrame(int index, int x, int y, int width, int height, int captureWidth, int captureHeight, int format, int type) {
        // Four bytes per pixel fit the RGBA byte layout that ARGB_8888 bitmaps copy from: a 1280
        // by 720 capture needs 1280 * 720 * 4 = 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(captureWidth * captureHeight * 4).order(ByteOrder.nativeOrder());
        // The block read is the capture size, starting at x and y.
        GLES20.glReadPixels(x, y, captureWidth, captureHeight, format, type, pixels);
        Bitmap bitmap = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        // The timestamp includes milliseconds, so two captures in the same second still get
        // different file names.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + timeStamp() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The name is stored only after compress returns without an IOException; on failure
            // the trace is printed and the last picture name keeps its old value.
            settingsStore.setLastPicName(file.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycled on both paths once the stream has closed, since the bitmap is not used after
        // the write.
        bitmap.recycle();
    }

    private static String timeStamp() {
        // A new formatter each call, because SimpleDateFormat is not thread-safe and this runs on
        // the render thread (photos) and the UI thread (videos); Locale.US keeps ASCII digits in
        // file names whatever language the app is set to.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    private void showMvList(boolean split) {
        // Exactly one of the two lists is shown, and its tab is the one marked selected: true
        // shows split, false shows frames.
        mvSplitScreenView.setVisibility(split ? View.VISIBLE : View.GONE);
        mvFrameView.setVisibility(split ? View.GONE : View.VISIBLE);
        mvSplitScreenTv.setSelected(split);
        mvFrameLayout.setSelected(!split);
    }

    @OnClick({R.id.scale_iv, R.id.mv_filter_img, R.id.mv_game_img, R.id.mv_change_sight_img, R.id.mv_rotate_img,
            R.id.mv_detect_img, R.id.mv_name_tv, R.id.mv_cancel_img, R.id.mv_filter_tv,
            R.id.mv_split_screen_tv, R.id.mv_filter_layout, R.id.mv_frame_layout,
            R.id.mv_flight_layout, R.id.back_img, R.id.file_layout, R.id.landing_layout,
            R.id.take_off_layout, R.id.mode_layout, R.id.take_photos_img, R.id.video_img,
            R.id.mv_img, R.id.perspective_img, R.id.speed_img, R.id.stop_img, R.id.trail_img,
            R.id.roll_img, R.id.follow_type_img, R.id.follow_direction_img, R.id.main_filter_img,
            R.id.vr_img, R.id.flip_img, R.id.head_img, R.id.menu_img, R.id.classical_tips_btn,
            R.id.face_takeoff_img, R.id.drop_down_img, R.id.camera_open, R.id.camera_small,
            R.id.camera_big, R.id.mv_buoy_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.main_filter_img:
                // The state flips first and visibility is read from the new state: an unselected
                // button becomes selected and the filter list shows, and the next tap hides it
                // again.
                mainFilterImg.setSelected(!mainFilterImg.isSelected());
                mainFilterView.setVisibility(mainFilterImg.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.mv_img:
                mvMainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mv_cancel_img:
                mvMainLayout.setVisibility(View.GONE);
                break;
            case R.id.mv_split_screen_tv:
                showMvList(true);
                break;
            case R.id.mv_frame_layout:
                showMvList(false);
                break;
            case R.id.flip_img:
                flipImg.setSelected(!flipImg.isSelected());
                // The mirror setting follows the button's new selected state, so alternate taps
                // turn it on and off.
                renderThread.setMirrorEnabled(flipImg.isSelected());
                break;
            case R.id.camera_open:
                // The three camera buttons map to styles 0, 1 and 2 in that order.
                renderThread.setCameraStyle(0);
                break;
            case R.id.camera_small:
                renderThread.setCameraStyle(1);
                break;
            case R.id.camera_big:
                renderThread.setCameraStyle(2);
                break;
            case R.id.take_photos_img:
                soundEffectPlayer.playCamera();
                // The shutter sound plays at once; the picture itself is taken later on the render
                // thread, which calls the nine-argument onFrame to save it.
                renderThread.queueCaptureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
                break;
            case R.id.video_img:
                // A null cameraSource means no recording is running: the first tap creates the
                // file path and recorder and queues them, the next tap takes the else branch and
                // stops.
                if (cameraSource == null) {
                    videoPath = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + timeStamp() + ".mp4").getPath();
                    cameraSource = new CameraSource(videoPath, CAPTURE_WIDTH, CAPTURE_HEIGHT);
                    renderThread.queueCamera(cameraSource);
                    soundEffectPlayer.playDiVideo();
                } else {
                    // The recorder finishes the file on its own thread after the stop event.
                    renderThread.queueCameraStop();
                    // Cleared right after the stop is queued, so the next tap starts a new
                    // recording into a new file.
                    cameraSource = null;
                    GalleryInfo video = new GalleryInfo(videoPath);
                    // The stored list is read, appended to and written back, so it grows by one
                    // entry each time a recording stops; the same entry also goes into the
                    // in-memory gallery list.
                    ArrayList<GalleryInfo> mp4List = settingsStore.getMediacodecMp4List();
                    mp4List.add(video);
                    settingsStore.setMediacodecMp4List(mp4List);
                    GalleryStore.getInstance().getGalleryList().add(video);
                }
                // Set after both branches, so the button reads selected exactly while a recording
                // runs.
                videoImg.setSelected(cameraSource != null);
                break;
            default:
                break;
        }
    }
}
