/*
 * Connects FragmentVideoPlayer's view fields to the inflated layout and wires its click targets,
 * then releases both. The constructor looks up each required view by id, casting it when a
 * fragment field holds it. Each clickable view gets a listener built with this binding and the
 * target, and is kept in a field so unbind can detach it later. unbind clears the fragment's
 * fields and the listeners; a second call throws IllegalStateException.
 */
package musica.musicvideo.videostream.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.warkiz.widget.IndicatorSeekBar;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;
import musica.musicvideo.videostream.ypylibs.view.YPYViewPager;

import butterknife.internal.Utils;

public class FragmentVideoPlayer_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as already cleared.
   */
  private FragmentVideoPlayer target;

  /**
   * These private fields keep every clickable view, including the ones with no fragment field
   * (back, thumbnail, close, prev, next, share, full screen), so unbind can remove their
   * listeners.
   */
  private View repeatView;

  private View volumeView;

  private View shuffleView;

  private View playView;

  private View backView;

  private View thumbnailView;

  private View closeView;

  private View prevView;

  private View nextView;

  private View shareView;

  private View fullScreenView;

  /**
   * The description strings name the field or method for the error Butterknife raises when an id
   * is missing from the layout.
   */
  public FragmentVideoPlayer_ViewBinding(final FragmentVideoPlayer target, View source) {
    this.target = target;

    View view;
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBarLoading'", CircularProgressBar.class);
    target.mBottomControl = Utils.findRequiredViewAsType(source, R.id.layout_bottom_control, "field 'mBottomControl'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", YPYViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mLayoutController = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutController'", RelativeLayout.class);
    // For views that are both a field and a click target, the view is found once, then cast for
    // the field, and the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.cb_repeat, "field 'mBtnRepeat' and method 'onClick'");
    target.mBtnRepeat = Utils.castView(view, R.id.cb_repeat, "field 'mBtnRepeat'", ImageView.class);
    repeatView = view;
    view.setOnClickListener(new RepeatClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_volume, "field 'mBtnVolume' and method 'onClick'");
    target.mBtnVolume = Utils.castView(view, R.id.btn_volume, "field 'mBtnVolume'", MaterialIconView.class);
    volumeView = view;
    view.setOnClickListener(new VolumeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cb_shuffle, "field 'mBtnShuffle' and method 'onClick'");
    target.mBtnShuffle = Utils.castView(view, R.id.cb_shuffle, "field 'mBtnShuffle'", ImageView.class);
    shuffleView = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fb_play, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.fb_play, "field 'mBtnPlay'", FloatingActionButton.class);
    playView = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    target.mTvCurrentPos = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentPos'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvTitle'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekBar'", IndicatorSeekBar.class);
    // These views only route clicks to onClick; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_thumbnail, "method 'onClick'");
    thumbnailView = view;
    view.setOnClickListener(new ThumbnailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onClick'");
    prevView = view;
    view.setOnClickListener(new PrevClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_full_screen, "method 'onClick'");
    fullScreenView = view;
    view.setOnClickListener(new FullScreenClickListener(this, target));
  }

  @Override
  public void unbind() {
    FragmentVideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind fails at the check above
    // instead of running again.
    this.target = null;

    // With these fields null, fragment methods that check them, such as setLoading,
    // updatePlayButton, resetProgress and toggleMute, do nothing after unbind.
    target.mProgressBarLoading = null;
    target.mBottomControl = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mLayoutController = null;
    target.mBtnRepeat = null;
    target.mBtnVolume = null;
    target.mBtnShuffle = null;
    target.mBtnPlay = null;
    target.mTvCurrentPos = null;
    target.mTvDuration = null;
    target.mTvTitle = null;
    target.mSeekBar = null;

    // Detaching each listener stops clicks reaching the fragment after unbind, and dropping the
    // view references lets the views be released.
    repeatView.setOnClickListener(null);
    repeatView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
