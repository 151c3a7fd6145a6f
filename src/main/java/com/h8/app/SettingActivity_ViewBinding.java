/*
 * Connects a SettingActivity to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each required view by resource id under the given root and casts it to the
 * declared widget type. It writes each view into the matching activity field, and for clickable
 * views it installs a debouncing listener that forwards the click to the activity's single
 * onViewClicked method. Clickable views are also kept in this object's own fields so that unbind
 * can remove their listeners. unbind may run only once, after construction finished; it nulls the
 * activity's view fields, then clears and forgets each stored listener view.
 */
package com.h8.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h8.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; a null value means the bindings were already
     * cleared, and unbind checks for that before doing anything.
     */
    private SettingActivity target;

    /**
     * Each field here keeps a view that received a click listener, so that unbind can remove it.
     * Views bound without a listener are not stored here, because only the activity's field needs
     * clearing for them.
     */
    private View backImgView;
    private View titleTvView;
    private View updateLayoutView;
    private View chineseTvView;
    private View englishTvView;
    private View faTvView;
    private View deTvView;
    private View riTvView;
    private View classicLayoutView;
    private View somatosensoryLayoutView;
    private View rockerLayoutView;
    private View hideRockerLayoutView;
    private View video720TvView;
    private View video1080TvView;
    private View video2kTvView;
    private View pic1MTvView;
    private View pic2MTvView;
    private View pic8MTvView;
    private View pic4KTvView;
    private View stabilitationOnTvView;
    private View stabilitationOffTvView;
    private View stabilitationTestTvView;
    private View undistortOnView;
    private View undistortOffView;
    private View tvLeftModelView;
    private View tvRightModelView;
    private View areaLayoutView;
    private View areaDropLayoutView;
    /**
     * The help view is stored only here: the activity gets no field for it, just its clicks.
     */
    private View helpLayoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view across its lookup, cast and listener registration.
        View view;
        // findRequiredView throws IllegalStateException when the id is missing under source, and
        // the quoted description is what the error message names.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        // castView checks the view against the declared class and throws if the inflated widget
        // has another type, so the layout and the field type must change together.
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still pending. Its enabled flag is shared across instances and is
        // re-enabled only by a post to the main thread, so rapid taps across different settings
        // buttons collapse into one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler forwards to the same onViewClicked with the clicked view, so the
                // activity must tell options apart by the view or its id. The captured target is
                // the constructor's final parameter, so the activity stays reachable through this
                // listener until the listener is removed.
                target.onViewClicked(v);
            }
        });
        // title_tv is both a displayed title and a click source; taps on it reach onViewClicked
        // just like taps on the back image.
        view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
        target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
        titleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.update_layout, "field 'updateLayout' and method 'onViewClicked'");
        // update_layout must inflate as an ImageView or a subclass, or castView throws.
        target.updateLayout = Utils.castView(view, R.id.update_layout, "field 'updateLayout'", ImageView.class);
        updateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType does lookup and cast in one step for views that only need a
        // field. No listener is set, so these views are not tracked for unbind.
        target.updateTv = Utils.findRequiredViewAsType(source, R.id.update_tv, "field 'updateTv'", TextView.class);
        target.tv_update_title = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'tv_update_title'", TextView.class);
        target.test_tv = Utils.findRequiredViewAsType(source, R.id.test_tv, "field 'test_tv'", TextView.class);
        // Five language texts bind the same way from here. Adding another one needs an activity
        // field, a listener-view field here, and matching clear lines in unbind.
        view = Utils.findRequiredView(source, R.id.chinese_tv, "field 'chineseTv' and method 'onViewClicked'");
        target.chineseTv = Utils.castView(view, R.id.chinese_tv, "field 'chineseTv'", TextView.class);
        chineseTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.english_tv, "field 'englishTv' and method 'onViewClicked'");
        target.englishTv = Utils.castView(view, R.id.english_tv, "field 'englishTv'", TextView.class);
        englishTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fa_tv, "field 'faTv' and method 'onViewClicked'");
        target.faTv = Utils.castView(view, R.id.fa_tv, "field 'faTv'", TextView.class);
        faTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.de_tv, "field 'deTv' and method 'onViewClicked'");
        target.deTv = Utils.castView(view, R.id.de_tv, "field 'deTv'", TextView.class);
        deTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ri_tv, "field 'riTv' and method 'onViewClicked'");
        target.riTv = Utils.castView(view, R.id.ri_tv, "field 'riTv'", TextView.class);
        riTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four control-layout buttons are ImageViews, and each forwards its clicks to the
        // shared handler.
        view = Utils.findRequiredView(source, R.id.classic_layout, "field 'classicLayout' and method 'onViewClicked'");
        target.classicLayout = Utils.castView(view, R.id.classic_layout, "field 'classicLayout'", ImageView.class);
        classicLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.somatosensory_layout, "field 'somatosensoryLayout' and method 'onViewClicked'");
        target.somatosensoryLayout = Utils.castView(view, R.id.somatosensory_layout, "field 'somatosensoryLayout'", ImageView.class);
        somatosensoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rocker_layout, "field 'rockerLayout' and method 'onViewClicked'");
        target.rockerLayout = Utils.castView(view, R.id.rocker_layout, "field 'rockerLayout'", ImageView.class);
        rockerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hide_rocker_layout, "field 'hideRockerLayout' and method 'onViewClicked'");
        target.hideRockerLayout = Utils.castView(view, R.id.hide_rocker_layout, "field 'hideRockerLayout'", ImageView.class);
        hideRockerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These titles are bound without listeners, so clicks on them are not forwarded to
        // onViewClicked.
        target.tvClassicTitle = Utils.findRequiredViewAsType(source, R.id.tv_classic_layout_btn, "field 'tvClassicTitle'", TextView.class);
        target.tvSomatosensoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_somatosensory_layout_btn, "field 'tvSomatosensoryTitle'", TextView.class);
        target.tvRockerTitle = Utils.findRequiredViewAsType(source, R.id.tv_rocker_layout_btn, "field 'tvRockerTitle'", TextView.class);
        target.tvHideRockerTitle = Utils.findRequiredViewAsType(source, R.id.tv_hide_rocker_layout_btn, "field 'tvHideRockerTitle'", TextView.class);
        target.testText = Utils.findRequiredViewAsType(source, R.id.test_text, "field 'testText'", TextView.class);
        // The video options are TextViews that forward clicks the same way; the activity
        // distinguishes 720, 1080 and 2k by the clicked view.
        view = Utils.findRequiredView(source, R.id.video_720_tv, "field 'video720Tv' and method 'onViewClicked'");
        target.video720Tv = Utils.castView(view, R.id.video_720_tv, "field 'video720Tv'", TextView.class);
        video720TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_1080_tv, "field 'video1080Tv' and method 'onViewClicked'");
        target.video1080Tv = Utils.castView(view, R.id.video_1080_tv, "field 'video1080Tv'", TextView.class);
        video1080TvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_2k_tv, "field 'video2kTv' and method 'onViewClicked'");
        target.video2kTv = Utils.castView(view, R.id.video_2k_tv, "field 'video2kTv'", TextView.class);
        video2kTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four picture options share the same handler, so onViewClicked must recognise each of
        // pic_1m_tv, pic_2m_tv, pic_8m_tv and pic_4k_tv itself.
        view = Utils.findRequiredView(source, R.id.pic_1m_tv, "field 'pic1MTv' and method 'onViewClicked'");
        target.pic1MTv = Utils.castView(view, R.id.pic_1m_tv, "field 'pic1MTv'", TextView.class);
        pic1MTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_2m_tv, "field 'pic2MTv' and method 'onViewClicked'");
        target.pic2MTv = Utils.castView(view, R.id.pic_2m_tv, "field 'pic2MTv'", TextView.class);
        pic2MTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_8m_tv, "field 'pic8MTv' and method 'onViewClicked'");
        target.pic8MTv = Utils.castView(view, R.id.pic_8m_tv, "field 'pic8MTv'", TextView.class);
        pic8MTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_4k_tv, "field 'pic4KTv' and method 'onViewClicked'");
        target.pic4KTv = Utils.castView(view, R.id.pic_4k_tv, "field 'pic4KTv'", TextView.class);
        pic4KTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Three stabilitation options, including the test entry, bind the same way.
        view = Utils.findRequiredView(source, R.id.stabilitation_on_tv, "field 'stabilitationOnTv' and method 'onViewClicked'");
        target.stabilitationOnTv = Utils.castView(view, R.id.stabilitation_on_tv, "field 'stabilitationOnTv'", TextView.class);
        stabilitationOnTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stabilitation_off_tv, "field 'stabilitationOffTv' and method 'onViewClicked'");
        target.stabilitationOffTv = Utils.castView(view, R.id.stabilitation_off_tv, "field 'stabilitationOffTv'", TextView.class);
        stabilitationOffTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stabilitation_test_tv, "field 'stabilitationTestTv' and method 'onViewClicked'");
        target.stabilitationTestTv = Utils.castView(view, R.id.stabilitation_test_tv, "field 'stabilitationTestTv'", TextView.class);
        stabilitationTestTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four ConstraintLayouts receive only a field and no listener; clicks on their child
        // options still go to each child's own listener.
        target.stabilitationLayout = Utils.findRequiredViewAsType(source, R.id.stabilitation_layout, "field 'stabilitationLayout'", ConstraintLayout.class);
        target.picSettingLayout = Utils.findRequiredViewAsType(source, R.id.pic_setting_layout, "field 'picSettingLayout'", ConstraintLayout.class);
        target.videoSettingLayout = Utils.findRequiredViewAsType(source, R.id.video_setting_layout, "field 'videoSettingLayout'", ConstraintLayout.class);
        target.undistortLayout = Utils.findRequiredViewAsType(source, R.id.undistort_layout, "field 'undistortLayout'", ConstraintLayout.class);
        // undistort_on and undistort_off are clickable TextViews. Their position after the
        // containers has no effect on behavior, because each lookup stands on its own.
        view = Utils.findRequiredView(source, R.id.undistort_on, "field 'undistortOn' and method 'onViewClicked'");
        target.undistortOn = Utils.castView(view, R.id.undistort_on, "field 'undistortOn'", TextView.class);
        undistortOnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.undistort_off, "field 'undistortOff' and method 'onViewClicked'");
        target.undistortOff = Utils.castView(view, R.id.undistort_off, "field 'undistortOff'", TextView.class);
        undistortOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_left_model and tv_right_model form a clickable pair, and both forward to the same
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_left_model, "field 'tvLeftModel' and method 'onViewClicked'");
        target.tvLeftModel = Utils.castView(view, R.id.tv_left_model, "field 'tvLeftModel'", TextView.class);
        tvLeftModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_model, "field 'tvRightModel' and method 'onViewClicked'");
        target.tvRightModel = Utils.castView(view, R.id.tv_right_model, "field 'tvRightModel'", TextView.class);
        tvRightModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // area_layout must be a LinearLayout and area_drop_layout a ConstraintLayout, or the casts
        // throw. Both are clickable.
        view = Utils.findRequiredView(source, R.id.area_layout, "field 'areaLayout' and method 'onViewClicked'");
        target.areaLayout = Utils.castView(view, R.id.area_layout, "field 'areaLayout'", LinearLayout.class);
        areaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks that land on area_drop_layout itself, rather than on a clickable child, reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.area_drop_layout, "field 'areaDropLayout' and method 'onViewClicked'");
        target.areaDropLayout = Utils.castView(view, R.id.area_drop_layout, "field 'areaDropLayout'", ConstraintLayout.class);
        areaDropLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The recycler and the name text get fields only; no item clicks inside areaRecyclerView
        // are wired here.
        target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_recyclerView, "field 'areaRecyclerView'", RecyclerView.class);
        target.areaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'areaName'", TextView.class);
        // Bound for its click only: the description names just the method, and no activity field
        // is assigned.
        view = Utils.findRequiredView(source, R.id.help_layout, "method 'onViewClicked'");
        helpLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be nulled first while the activity's fields below stay
        // reachable.
        SettingActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields lets the views be collected with the layout even if the
        // activity outlives it. Any later use of these fields will see null.
        target.backImg = null;
        target.titleTv = null;
        target.updateLayout = null;
        target.updateTv = null;
        target.tv_update_title = null;
        target.test_tv = null;
        target.chineseTv = null;
        target.englishTv = null;
        target.faTv = null;
        target.deTv = null;
        target.riTv = null;
        target.classicLayout = null;
        target.somatosensoryLayout = null;
        target.rockerLayout = null;
        target.hideRockerLayout = null;
        target.tvClassicTitle = null;
        target.tvSomatosensoryTitle = null;
        target.tvRockerTitle = null;
        target.tvHideRockerTitle = null;
        target.testText = null;
        target.video720Tv = null;
        target.video1080Tv = null;
        target.video2kTv = null;
        target.pic1MTv = null;
        target.pic2MTv = null;
        target.pic8MTv = null;
        target.pic4KTv = null;
        target.stabilitationOnTv = null;
        target.stabilitationOffTv = null;
        target.stabilitationTestTv = null;
        target.stabilitationLayout = null;
        target.picSettingLayout = null;
        target.videoSettingLayout = null;
        target.undistortLayout = null;
        target.undistortOn = null;
        target.undistortOff = null;
        target.tvLeftModel = null;
        target.tvRightModel = null;
        target.areaLayout = null;
        target.areaDropLayout = null;
        target.areaRecyclerView = null;
        // help_layout has no activity field, so nothing is cleared for it in this block.
        target.areaName = null;

        // Each listener holds the activity, so removing it breaks the reference from the view to
        // the activity. Every stored view is non-null here, because the constructor assigned all
        // of them before returning.
        backImgView.setOnClickListener(null);
        backImgView = null;
        titleTvView.setOnClickListener(null);
        titleTvView = null;
        updateLayoutView.setOnClickListener(null);
        updateLayoutView = null;
        chineseTvView.setOnClickListener(null);
        chineseTvView = null;
        englishTvView.setOnClickListener(null);
        englishTvView = null;
        faTvView.setOnClickListener(null);
        faTvView = null;
        deTvView.setOnClickListener(null);
        deTvView = null;
        riTvView.setOnClickListener(null);
        riTvView = null;
        classicLayoutView.setOnClickListener(null);
        classicLayoutView = null;
        somatosensoryLayoutView.setOnClickListener(null);
        somatosensoryLayoutView = null;
        rockerLayoutView.setOnClickListener(null);
        rockerLayoutView = null;
        hideRockerLayoutView.setOnClickListener(null);
        hideRockerLayoutView = null;
        video720TvView.setOnClickListener(null);
        video720TvView = null;
        video1080TvView.setOnClickListener(null);
        video1080TvView = null;
        video2kTvView.setOnClickListener(null);
        video2kTvView = null;
        pic1MTvView.setOnClickListener(null);
        pic1MTvView = null;
        pic2MTvView.setOnClickListener(null);
        pic2MTvView = null;
        pic8MTvView.setOnClickListener(null);
        pic8MTvView = null;
        pic4KTvView.setOnClickListener(null);
        pic4KTvView = null;
        stabilitationOnTvView.setOnClickListener(null);
        stabilitationOnTvView = null;
        stabilitationOffTvView.setOnClickListener(null);
        stabilitationOffTvView = null;
        stabilitationTestTvView.setOnClickListener(null);
        stabilitationTestTvView = null;
        undistortOnView.setOnClickListener(null);
        undistortOnView = null;
        undistortOffView.setOnClickListener(null);
        undistortOffView = null;
        tvLeftModelView.setOnClickListener(null);
        tvLeftModelView = null;
        tvRightModelView.setOnClickListener(null);
        tvRightModelView = null;
        areaLayoutView.setOnClickListener(null);
        areaLayoutView = null;
        areaDropLayoutView.setOnClickListener(null);
        areaDropLayoutView = null;
        // The help view is cleared last, matching its place in the constructor; the order of these
        // pairs does not matter.
        helpLayoutView.setOnClickListener(null);
        helpLayoutView = null;
    }
}
