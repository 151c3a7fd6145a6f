/*
 * Connects MainActivity's view fields to the views of an inflated layout and routes their clicks
 * back to the activity, following the ButterKnife library's Unbinder contract. The constructor
 * looks up each view by resource id under the given root and checks its type. It stores the view
 * in the matching activity field and, for clickable views, installs a debouncing listener that
 * forwards to target.onViewClicked. Views that carry a listener are also kept in this object's own
 * fields so that unbind can later detach those listeners. The expected sequence is to construct
 * once after the activity's layout exists, use the activity, then call unbind exactly once; a
 * second unbind throws.
 */
package com.h8.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.h8.R;
import com.h8.view.HomeLayout;
import com.h8.view.ImageLinearLayout;
import com.h8.view.RockerControlSuperView;
import com.h8.view.RockerControlView;
import com.h8.view.SensoryLeftView;
import com.h8.view.SensoryRightView;
import com.h8.view.TrailLayoutView;
import com.h8.view.YawLinearLayout;
import com.jaygoo.widget.VerticalRangeSeekBar;

/**
 * Holds the activity being bound plus the 40 views that received click listeners. The activity's
 * other view fields are written directly and need no copy here, because unbind only has to null
 * them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null first, and that null is what
   * makes a second unbind call throw instead of repeating the work.
   */
  private MainActivity target;

  /**
   * Each xxxView field keeps the exact View whose listener was set. This lets unbind call
   * setOnClickListener(null) on it even after the activity's field for the same view has been
   * nulled; for example, scaleIvView is still usable after target.scaleIv is cleared.
   */
  private View scaleIvView;

  private View mvFilterImgView;

  private View mvGameImgView;

  private View mvChangeSightImgView;

  private View mvRotateImgView;

  private View mvDetectImgView;

  private View mvNameTvView;

  private View mvCancelImgView;

  private View mvFilterTvView;

  private View mvSplitScreenTvView;

  private View mvFilterLayoutView;

  private View mvFrameLayoutView;

  private View mvFlightLayoutView;

  private View backImgView;

  private View fileLayoutView;

  private View landingLayoutView;

  private View takeOffLayoutView;

  private View modeLayoutView;

  private View takePhotosImgView;

  private View videoImgView;

  private View mvImgView;

  private View perspectiveImgView;

  private View speedImgView;

  private View stopImgView;

  private View trailImgView;

  private View rollImgView;

  private View followTypeImgView;

  private View followDirectionImgView;

  private View mainFilterImgView;

  private View vrImgView;

  private View flipImgView;

  private View headImgView;

  private View menuImgView;

  private View classicalTipsBtnView;

  private View faceTakeoffImgView;

  private View dropDownImgView;

  /**
   * cameraOpenView, cameraSmallView, cameraBigView and mvBuoyImgView are the only references this
   * class keeps to those views, since the activity has no field for them. Without these fields
   * their listeners could not be removed in unbind.
   */
  private View cameraOpenView;

  private View cameraSmallView;

  private View cameraBigView;

  private View mvBuoyImgView;

  /**
   * Must run on the main thread, as the annotation states, because it reads and changes views.
   * Every id is searched under source, and every view is required. A layout lacking any one of
   * these ids, or holding it with an incompatible class, makes construction throw
   * IllegalStateException. The remaining bindings then never happen, and the activity keeps only
   * the fields assigned up to that point.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Stored before any lookup so unbind has something to clear. The listener bodies use the
    // constructor parameter target, not this field, so they keep pointing at the activity until
    // unbind removes them.
    this.target = target;

    // Reused scratch variable. Each clickable view is found once as a plain View, cast into the
    // activity field, remembered in the matching binding field and given its listener, so all four
    // steps act on the same instance.
    View view;
    // The description string is not used for the lookup; it only goes into the exception message
    // if the id is missing. It names both the field and the click method that needed the view, so
    // a layout without scale_iv fails with a message mentioning field 'scaleIv' and method
    // 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.scale_iv, "field 'scaleIv' and method 'onViewClicked'");
    // castView checks the found view against ImageView. If the layout declares scale_iv as, say, a
    // TextView, this throws rather than leaving a wrongly typed field.
    target.scaleIv = Utils.castView(view, R.id.scale_iv, "field 'scaleIv'", ImageView.class);
    scaleIvView = view;
    // The library's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still waiting to be re-enabled on the main thread. That flag is shared by
    // all such listeners, so two of these views tapped within the same frame deliver only the
    // first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onViewClicked with the clicked
        // View. The activity can therefore tell sources apart only from that View argument, for
        // example its id.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that need a field but no click handler, so this binding keeps nothing about them.
    target.scaleSeekbar = Utils.findRequiredViewAsType(source, R.id.scale_seekbar, "field 'scaleSeekbar'", VerticalRangeSeekBar.class);
    target.scaleText = Utils.findRequiredViewAsType(source, R.id.scale_text, "field 'scaleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mv_filter_img, "field 'mvFilterImg' and method 'onViewClicked'");
    target.mvFilterImg = Utils.castView(view, R.id.mv_filter_img, "field 'mvFilterImg'", ImageView.class);
    mvFilterImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_game_img, "field 'mvGameImg' and method 'onViewClicked'");
    target.mvGameImg = Utils.castView(view, R.id.mv_game_img, "field 'mvGameImg'", ImageView.class);
    mvGameImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_change_sight_img, "field 'mvChangeSightImg' and method 'onViewClicked'");
    target.mvChangeSightImg = Utils.castView(view, R.id.mv_change_sight_img, "field 'mvChangeSightImg'", ImageView.class);
    mvChangeSightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_rotate_img, "field 'mvRotateImg' and method 'onViewClicked'");
    target.mvRotateImg = Utils.castView(view, R.id.mv_rotate_img, "field 'mvRotateImg'", ImageView.class);
    mvRotateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // When every id exists, the order of these lookups has no effect on the result. It only
    // decides which missing id is reported, because the first failure stops the constructor.
    target.mvLineImg = Utils.findRequiredViewAsType(source, R.id.mv_line_img, "field 'mvLineImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mv_detect_img, "field 'mvDetectImg' and method 'onViewClicked'");
    target.mvDetectImg = Utils.castView(view, R.id.mv_detect_img, "field 'mvDetectImg'", ImageView.class);
    mvDetectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click forwarding is not limited to images: mvNameTv is a TextView. Later, whole layouts and
    // a Button get the same listener.
    view = Utils.findRequiredView(source, R.id.mv_name_tv, "field 'mvNameTv' and method 'onViewClicked'");
    target.mvNameTv = Utils.castView(view, R.id.mv_name_tv, "field 'mvNameTv'", TextView.class);
    mvNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mvFilterNameTv = Utils.findRequiredViewAsType(source, R.id.mv_filter_name_tv, "field 'mvFilterNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mv_cancel_img, "field 'mvCancelImg' and method 'onViewClicked'");
    target.mvCancelImg = Utils.castView(view, R.id.mv_cancel_img, "field 'mvCancelImg'", ImageView.class);
    mvCancelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mvFilterInNameTv and mvFilterNameTv are both TextViews with different ids. The type check
    // cannot catch their ids being swapped in the layout, because both casts would still succeed.
    target.mvFilterInNameTv = Utils.findRequiredViewAsType(source, R.id.mv_filter_in_name_tv, "field 'mvFilterInNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mv_filter_tv, "field 'mvFilterTv' and method 'onViewClicked'");
    target.mvFilterTv = Utils.castView(view, R.id.mv_filter_tv, "field 'mvFilterTv'", TextView.class);
    mvFilterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerView fields are only located here; this binding sets no adapter or layout manager on
    // them. A RecyclerView shows no items until the activity supplies those.
    target.mainFilterView = Utils.findRequiredViewAsType(source, R.id.main_filter_view, "field 'mainFilterView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mv_split_screen_tv, "field 'mvSplitScreenTv' and method 'onViewClicked'");
    target.mvSplitScreenTv = Utils.castView(view, R.id.mv_split_screen_tv, "field 'mvSplitScreenTv'", TextView.class);
    mvSplitScreenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mvFilterView = Utils.findRequiredViewAsType(source, R.id.mv_filter_view, "field 'mvFilterView'", RecyclerView.class);
    target.mvSplitScreenView = Utils.findRequiredViewAsType(source, R.id.mv_split_screen_view, "field 'mvSplitScreenView'", RecyclerView.class);
    target.mvFilterBottomView = Utils.findRequiredViewAsType(source, R.id.mv_filter_bottom_view, "field 'mvFilterBottomView'", FrameLayout.class);
    target.mvScreenBottomView = Utils.findRequiredViewAsType(source, R.id.mv_screen_bottom_view, "field 'mvScreenBottomView'", FrameLayout.class);
    target.mvFrameView = Utils.findRequiredViewAsType(source, R.id.mv_frame_view, "field 'mvFrameView'", RecyclerView.class);
    target.mvFlightUsageTv = Utils.findRequiredViewAsType(source, R.id.mv_flight_usage_tv, "field 'mvFlightUsageTv'", TextView.class);
    target.mvFlightView = Utils.findRequiredViewAsType(source, R.id.mv_flight_view, "field 'mvFlightView'", RecyclerView.class);
    target.mvMainLayout = Utils.findRequiredViewAsType(source, R.id.mv_main_layout, "field 'mvMainLayout'", ConstraintLayout.class);
    // Guideline is a ConstraintLayout helper that is never drawn. Binding it gives the activity a
    // reference through which guide positions can be read or changed at runtime.
    target.mvHFilterLine = Utils.findRequiredViewAsType(source, R.id.mv_h_filter_line, "field 'mvHFilterLine'", Guideline.class);
    // A whole ConstraintLayout is clickable here. Taps inside it that its child views do not
    // consume reach onViewClicked with the layout itself as the argument.
    view = Utils.findRequiredView(source, R.id.mv_filter_layout, "field 'mvFilterLayout' and method 'onViewClicked'");
    target.mvFilterLayout = Utils.castView(view, R.id.mv_filter_layout, "field 'mvFilterLayout'", ConstraintLayout.class);
    mvFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_frame_layout, "field 'mvFrameLayout' and method 'onViewClicked'");
    target.mvFrameLayout = Utils.castView(view, R.id.mv_frame_layout, "field 'mvFrameLayout'", ConstraintLayout.class);
    mvFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mvHFlightLine = Utils.findRequiredViewAsType(source, R.id.mv_h_flight_line, "field 'mvHFlightLine'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.mv_flight_layout, "field 'mvFlightLayout' and method 'onViewClicked'");
    target.mvFlightLayout = Utils.castView(view, R.id.mv_flight_layout, "field 'mvFlightLayout'", ConstraintLayout.class);
    mvFlightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerVGuideLine = Utils.findRequiredViewAsType(source, R.id.center_v_guide_line, "field 'centerVGuideLine'", Guideline.class);
    target.centerHGuideLine = Utils.findRequiredViewAsType(source, R.id.center_h_guide_line, "field 'centerHGuideLine'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    // record_time_layout must be a LinearLayout and main_layout a FrameLayout, either exactly or
    // as a subclass. Any other class in the layout makes construction throw.
    target.recordTimeLayout = Utils.findRequiredViewAsType(source, R.id.record_time_layout, "field 'recordTimeLayout'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTimeTv'", TextView.class);
    target.frameTv = Utils.findRequiredViewAsType(source, R.id.frame_tv, "field 'frameTv'", TextView.class);
    target.videoTypeTv = Utils.findRequiredViewAsType(source, R.id.video_type_tv, "field 'videoTypeTv'", TextView.class);
    // rockerLeftView and rockerRightView use the custom RockerControlView class. The same class
    // also backs trailLeftView, ptzRockerView and the two hidden rockers, so a change to
    // RockerControlView affects all six bindings.
    target.rockerLeftView = Utils.findRequiredViewAsType(source, R.id.rocker_left_view, "field 'rockerLeftView'", RockerControlView.class);
    target.rockerRightView = Utils.findRequiredViewAsType(source, R.id.rocker_right_view, "field 'rockerRightView'", RockerControlView.class);
    target.classicLeftLayout = Utils.findRequiredViewAsType(source, R.id.classic_left_layout, "field 'classicLeftLayout'", ConstraintLayout.class);
    target.classicRightLayout = Utils.findRequiredViewAsType(source, R.id.classic_right_layout, "field 'classicRightLayout'", ConstraintLayout.class);
    target.leftUpImg = Utils.findRequiredViewAsType(source, R.id.left_up_img, "field 'leftUpImg'", ImageView.class);
    target.leftDownImg = Utils.findRequiredViewAsType(source, R.id.left_down_img, "field 'leftDownImg'", ImageView.class);
    target.pitchUpImg = Utils.findRequiredViewAsType(source, R.id.pitch_up_img, "field 'pitchUpImg'", ImageView.class);
    target.rollRightImg = Utils.findRequiredViewAsType(source, R.id.roll_right_img, "field 'rollRightImg'", ImageView.class);
    target.pitchDownImg = Utils.findRequiredViewAsType(source, R.id.pitch_down_img, "field 'pitchDownImg'", ImageView.class);
    target.rollLeftImg = Utils.findRequiredViewAsType(source, R.id.roll_left_img, "field 'rollLeftImg'", ImageView.class);
    // fileLayout, landingLayout, takeOffLayout and modeLayout share the custom ImageLinearLayout
    // type and the same forwarding listener. The identity of the View argument is the only thing
    // that separates their clicks in onViewClicked.
    view = Utils.findRequiredView(source, R.id.file_layout, "field 'fileLayout' and method 'onViewClicked'");
    target.fileLayout = Utils.castView(view, R.id.file_layout, "field 'fileLayout'", ImageLinearLayout.class);
    fileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.landing_layout, "field 'landingLayout' and method 'onViewClicked'");
    target.landingLayout = Utils.castView(view, R.id.landing_layout, "field 'landingLayout'", ImageLinearLayout.class);
    landingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_off_layout, "field 'takeOffLayout' and method 'onViewClicked'");
    target.takeOffLayout = Utils.castView(view, R.id.take_off_layout, "field 'takeOffLayout'", ImageLinearLayout.class);
    takeOffLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_layout, "field 'modeLayout' and method 'onViewClicked'");
    target.modeLayout = Utils.castView(view, R.id.mode_layout, "field 'modeLayout'", ImageLinearLayout.class);
    modeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // homeLayout and the two sensory views get no listener from this binding. Clicks on them never
    // reach onViewClicked through this class.
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", HomeLayout.class);
    target.sensoryLeftView = Utils.findRequiredViewAsType(source, R.id.sensory_left_view, "field 'sensoryLeftView'", SensoryLeftView.class);
    target.sensoryRightView = Utils.findRequiredViewAsType(source, R.id.sensory_right_view, "field 'sensoryRightView'", SensoryRightView.class);
    // numberTv is declared and checked as an ImageView, so the layout's number_tv must be an
    // ImageView or a subclass of it.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", ImageView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.take_photos_img, "field 'takePhotosImg' and method 'onViewClicked'");
    target.takePhotosImg = Utils.castView(view, R.id.take_photos_img, "field 'takePhotosImg'", ImageView.class);
    takePhotosImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_img, "field 'videoImg' and method 'onViewClicked'");
    target.videoImg = Utils.castView(view, R.id.video_img, "field 'videoImg'", ImageView.class);
    videoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv_img, "field 'mvImg' and method 'onViewClicked'");
    target.mvImg = Utils.castView(view, R.id.mv_img, "field 'mvImg'", ImageView.class);
    mvImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordLightImg = Utils.findRequiredViewAsType(source, R.id.record_light_img, "field 'recordLightImg'", ImageView.class);
    // yawLayout is another custom container bound with a field only. It sits between clickable
    // views in the list but receives no listener.
    target.yawLayout = Utils.findRequiredViewAsType(source, R.id.yaw_layout, "field 'yawLayout'", YawLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.perspective_img, "field 'perspectiveImg' and method 'onViewClicked'");
    target.perspectiveImg = Utils.castView(view, R.id.perspective_img, "field 'perspectiveImg'", ImageView.class);
    perspectiveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_img, "field 'speedImg' and method 'onViewClicked'");
    target.speedImg = Utils.castView(view, R.id.speed_img, "field 'speedImg'", ImageView.class);
    speedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_img, "field 'stopImg' and method 'onViewClicked'");
    target.stopImg = Utils.castView(view, R.id.stop_img, "field 'stopImg'", ImageView.class);
    stopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trail_img, "field 'trailImg' and method 'onViewClicked'");
    target.trailImg = Utils.castView(view, R.id.trail_img, "field 'trailImg'", ImageView.class);
    trailImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // trailLayoutView and trailLeftView are bound without listeners. Like the other rockers, any
    // interaction on them is outside onViewClicked.
    target.trailLayoutView = Utils.findRequiredViewAsType(source, R.id.trail_layout_view, "field 'trailLayoutView'", TrailLayoutView.class);
    target.trailLeftView = Utils.findRequiredViewAsType(source, R.id.trail_left_view, "field 'trailLeftView'", RockerControlView.class);
    view = Utils.findRequiredView(source, R.id.roll_img, "field 'rollImg' and method 'onViewClicked'");
    target.rollImg = Utils.castView(view, R.id.roll_img, "field 'rollImg'", ImageView.class);
    rollImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_type_img, "field 'followTypeImg' and method 'onViewClicked'");
    target.followTypeImg = Utils.castView(view, R.id.follow_type_img, "field 'followTypeImg'", ImageView.class);
    followTypeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_direction_img, "field 'followDirectionImg' and method 'onViewClicked'");
    target.followDirectionImg = Utils.castView(view, R.id.follow_direction_img, "field 'followDirectionImg'", ImageView.class);
    followDirectionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_filter_img, "field 'mainFilterImg' and method 'onViewClicked'");
    target.mainFilterImg = Utils.castView(view, R.id.main_filter_img, "field 'mainFilterImg'", ImageView.class);
    mainFilterImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vr_img, "field 'vrImg' and method 'onViewClicked'");
    target.vrImg = Utils.castView(view, R.id.vr_img, "field 'vrImg'", ImageView.class);
    vrImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flip_img, "field 'flipImg' and method 'onViewClicked'");
    target.flipImg = Utils.castView(view, R.id.flip_img, "field 'flipImg'", ImageView.class);
    flipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_img, "field 'menuImg' and method 'onViewClicked'");
    target.menuImg = Utils.castView(view, R.id.menu_img, "field 'menuImg'", ImageView.class);
    menuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ptzRockerView = Utils.findRequiredViewAsType(source, R.id.ptz_rocker_view, "field 'ptzRockerView'", RockerControlView.class);
    // These classical_tips views are bound as plain View with no type check, so any view class in
    // the layout satisfies them. Only the presence of the id is enforced.
    target.classical_tips_bg_v1 = Utils.findRequiredView(source, R.id.classical_tips_bg_v1, "field 'classical_tips_bg_v1'");
    target.classical_tips_bg_v2 = Utils.findRequiredView(source, R.id.classical_tips_bg_v2, "field 'classical_tips_bg_v2'");
    target.classical_tips_bg_v3 = Utils.findRequiredView(source, R.id.classical_tips_bg_v3, "field 'classical_tips_bg_v3'");
    target.classical_tips_has_slide_v = Utils.findRequiredView(source, R.id.classical_tips_has_slide_v, "field 'classical_tips_has_slide_v'");
    target.classical_tips_text = Utils.findRequiredViewAsType(source, R.id.classical_tips_text, "field 'classical_tips_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.classical_tips_btn, "field 'classical_tips_btn' and method 'onViewClicked'");
    // classical_tips_btn is the only Button binding. The layout must declare a Button or a
    // subclass; a plain TextView with this id would fail the cast.
    target.classical_tips_btn = Utils.castView(view, R.id.classical_tips_btn, "field 'classical_tips_btn'", Button.class);
    classicalTipsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classical_tips_img = Utils.findRequiredViewAsType(source, R.id.classical_tips_img, "field 'classical_tips_img'", ImageView.class);
    target.classical_tips_hand_img = Utils.findRequiredViewAsType(source, R.id.classical_tips_hand_img, "field 'classical_tips_hand_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.face_takeoff_img, "field 'faceTakeoffImg' and method 'onViewClicked'");
    target.faceTakeoffImg = Utils.castView(view, R.id.face_takeoff_img, "field 'faceTakeoffImg'", ImageView.class);
    faceTakeoffImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // touch_layout is, like the tips backgrounds, a plain View with no listener, so only its
    // existence in the layout is required.
    target.touch_layout = Utils.findRequiredView(source, R.id.touch_layout, "field 'touch_layout'");
    view = Utils.findRequiredView(source, R.id.drop_down_img, "field 'dropDownImg' and method 'onViewClicked'");
    target.dropDownImg = Utils.castView(view, R.id.drop_down_img, "field 'dropDownImg'", ImageView.class);
    dropDownImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.eptzLayout = Utils.findRequiredViewAsType(source, R.id.eptz_layout, "field 'eptzLayout'", ConstraintLayout.class);
    target.ncnnTv = Utils.findRequiredViewAsType(source, R.id.ncnn_tv, "field 'ncnnTv'", TextView.class);
    // The two RockerControlSuperView bindings use a different class from the RockerControlView
    // ones. Each id must match its own declared type even though the names are similar.
    target.rockerRightSuperView = Utils.findRequiredViewAsType(source, R.id.rocker_right_super_view, "field 'rockerRightSuperView'", RockerControlSuperView.class);
    target.rockerLeftSuperView = Utils.findRequiredViewAsType(source, R.id.rocker_left_super_view, "field 'rockerLeftSuperView'", RockerControlSuperView.class);
    target.hideRockerLeftView = Utils.findRequiredViewAsType(source, R.id.hide_rocker_left_view, "field 'hideRockerLeftView'", RockerControlView.class);
    target.hideRockerRightView = Utils.findRequiredViewAsType(source, R.id.hide_rocker_right_view, "field 'hideRockerRightView'", RockerControlView.class);
    // RoundCornerProgressBar comes from an external widget library. Binding it only fixes the
    // reference; any progress values are left for the activity to set.
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", RoundCornerProgressBar.class);
    // The four views from here on have a click handler but no activity field. findRequiredView is
    // therefore given a message naming only the method, and no castView follows. These views are
    // reachable only through the binding fields and the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.camera_open, "method 'onViewClicked'");
    cameraOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_small, "method 'onViewClicked'");
    cameraSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_big, "method 'onViewClicked'");
    cameraBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. A new clickable view needs a binding field, a block like this one and a
    // matching clear in unbind; without the clear, its listener would outlive the binding.
    view = Utils.findRequiredView(source, R.id.mv_buoy_img, "method 'onViewClicked'");
    mvBuoyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the clears below work on one reference,
    // even though the field itself is wiped two lines later.
    MainActivity target = this.target;
    // Guards against a double unbind. The first call leaves this.target null, so a second call
    // throws here with 'Bindings already cleared.' and touches nothing else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work. If any later step throws, a later call still stops at the
    // check above instead of partly repeating the clears.
    this.target = null;

    // Nulls every activity field set in the constructor, 95 in all, so the activity no longer
    // holds the view tree. The four listener-only views have no field and do not appear in this
    // list. Any view field added to the constructor must be added here as well.
    target.scaleIv = null;
    target.scaleSeekbar = null;
    target.scaleText = null;
    target.mvFilterImg = null;
    target.mvGameImg = null;
    target.mvChangeSightImg = null;
    target.mvRotateImg = null;
    target.mvLineImg = null;
    target.mvDetectImg = null;
    target.mvNameTv = null;
    target.mvFilterNameTv = null;
    target.mvCancelImg = null;
    target.mvFilterInNameTv = null;
    target.mvFilterTv = null;
    target.mainFilterView = null;
    target.mvSplitScreenTv = null;
    target.mvFilterView = null;
    target.mvSplitScreenView = null;
    target.mvFilterBottomView = null;
    target.mvScreenBottomView = null;
    target.mvFrameView = null;
    target.mvFlightUsageTv = null;
    target.mvFlightView = null;
    target.mvMainLayout = null;
    target.mvHFilterLine = null;
    target.mvFilterLayout = null;
    target.mvFrameLayout = null;
    target.mvHFlightLine = null;
    target.mvFlightLayout = null;
    target.centerVGuideLine = null;
    target.centerHGuideLine = null;
    target.guideline2 = null;
    target.recordTimeLayout = null;
    target.mainLayout = null;
    target.backImg = null;
    target.recordTimeTv = null;
    target.frameTv = null;
    target.videoTypeTv = null;
    target.rockerLeftView = null;
    target.rockerRightView = null;
    target.classicLeftLayout = null;
    target.classicRightLayout = null;
    target.leftUpImg = null;
    target.leftDownImg = null;
    target.pitchUpImg = null;
    target.rollRightImg = null;
    target.pitchDownImg = null;
    target.rollLeftImg = null;
    target.fileLayout = null;
    target.landingLayout = null;
    target.takeOffLayout = null;
    target.modeLayout = null;
    target.homeLayout = null;
    target.sensoryLeftView = null;
    target.sensoryRightView = null;
    target.numberTv = null;
    target.shareImg = null;
    target.takePhotosImg = null;
    target.videoImg = null;
    target.mvImg = null;
    target.recordLightImg = null;
    target.yawLayout = null;
    target.perspectiveImg = null;
    target.speedImg = null;
    target.stopImg = null;
    target.trailImg = null;
    target.trailLayoutView = null;
    target.trailLeftView = null;
    target.rollImg = null;
    target.followTypeImg = null;
    target.followDirectionImg = null;
    target.mainFilterImg = null;
    target.vrImg = null;
    target.flipImg = null;
    target.headImg = null;
    target.menuImg = null;
    target.ptzRockerView = null;
    target.classical_tips_bg_v1 = null;
    target.classical_tips_bg_v2 = null;
    target.classical_tips_bg_v3 = null;
    target.classical_tips_has_slide_v = null;
    target.classical_tips_text = null;
    target.classical_tips_btn = null;
    target.classical_tips_img = null;
    target.classical_tips_hand_img = null;
    target.faceTakeoffImg = null;
    target.touch_layout = null;
    target.dropDownImg = null;
    target.eptzLayout = null;
    target.ncnnTv = null;
    target.rockerRightSuperView = null;
    target.rockerLeftSuperView = null;
    target.hideRockerLeftView = null;
    target.hideRockerRightView = null;
    target.downloadProgress = null;

    // Detaching listeners matters because each anonymous listener captured the activity directly.
    // A listener left on a view would keep the activity reachable from that view after unbind.
    // Each view reference is nulled right after, so the binding itself ends up holding no views.
    scaleIvView.setOnClickListener(null);
    scaleIvView = null;
    mvFilterImgView.setOnClickListener(null);
    mvFilterImgView = null;
    mvGameImgView.setOnClickListener(null);
    mvGameImgView = null;
    mvChangeSightImgView.setOnClickListener(null);
    mvChangeSightImgView = null;
    mvRotateImgView.setOnClickListener(null);
    mvRotateImgView = null;
    mvDetectImgView.setOnClickListener(null);
    mvDetectImgView = null;
    mvNameTvView.setOnClickListener(null);
    mvNameTvView = null;
    mvCancelImgView.setOnClickListener(null);
    mvCancelImgView = null;
    mvFilterTvView.setOnClickListener(null);
    mvFilterTvView = null;
    mvSplitScreenTvView.setOnClickListener(null);
    mvSplitScreenTvView = null;
    mvFilterLayoutView.setOnClickListener(null);
    mvFilterLayoutView = null;
    mvFrameLayoutView.setOnClickListener(null);
    mvFrameLayoutView = null;
    mvFlightLayoutView.setOnClickListener(null);
    mvFlightLayoutView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    fileLayoutView.setOnClickListener(null);
    fileLayoutView = null;
    landingLayoutView.setOnClickListener(null);
    landingLayoutView = null;
    takeOffLayoutView.setOnClickListener(null);
    takeOffLayoutView = null;
    modeLayoutView.setOnClickListener(null);
    modeLayoutView = null;
    takePhotosImgView.setOnClickListener(null);
    takePhotosImgView = null;
    videoImgView.setOnClickListener(null);
    videoImgView = null;
    mvImgView.setOnClickListener(null);
    mvImgView = null;
    perspectiveImgView.setOnClickListener(null);
    perspectiveImgView = null;
    speedImgView.setOnClickListener(null);
    speedImgView = null;
    stopImgView.setOnClickListener(null);
    stopImgView = null;
    trailImgView.setOnClickListener(null);
    trailImgView = null;
    rollImgView.setOnClickListener(null);
    rollImgView = null;
    followTypeImgView.setOnClickListener(null);
    followTypeImgView = null;
    followDirectionImgView.setOnClickListener(null);
    followDirectionImgView = null;
    mainFilterImgView.setOnClickListener(null);
    mainFilterImgView = null;
    vrImgView.setOnClickListener(null);
    vrImgView = null;
    flipImgView.setOnClickListener(null);
    flipImgView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    menuImgView.setOnClickListener(null);
    menuImgView = null;
    classicalTipsBtnView.setOnClickListener(null);
    classicalTipsBtnView = null;
    faceTakeoffImgView.setOnClickListener(null);
    faceTakeoffImgView = null;
    dropDownImgView.setOnClickListener(null);
    dropDownImgView = null;
    // The listener-only views are cleared the same way. These binding fields are the only
    // references to them in this class.
    cameraOpenView.setOnClickListener(null);
    cameraOpenView = null;
    cameraSmallView.setOnClickListener(null);
    cameraSmallView = null;
    cameraBigView.setOnClickListener(null);
    cameraBigView = null;
    // After this pair the binding holds nothing, and any further unbind call throws at the target
    // check.
    mvBuoyImgView.setOnClickListener(null);
    mvBuoyImgView = null;
  }
}
