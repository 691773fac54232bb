package com.example.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.example.cache.NoLoadWithDoubleUrlVideo;
import com.example.config.view.AutoScrollRecyclerView;
import com.example.config.view.BothLineProgress;
import com.example.config.view.RoundTextureView;
import com.example.match.R$layout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for fragment_swipe_card_main. Each final field is one view of that layout, fixed once at
 * construction. Instances come only from the static bind and inflate helpers below.
 */
public abstract class FragmentSwipeCardMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView author;

  @NonNull
  public final View authorCoverClick;

  @NonNull
  public final AutoScrollRecyclerView authorImg;

  @NonNull
  public final ConstraintLayout authorLayout;

  @NonNull
  public final NoLoadWithDoubleUrlVideo authorPlayer;

  @NonNull
  public final ImageView authorPlayerCover;

  @NonNull
  public final AppCompatTextView authorStatus;

  @NonNull
  public final BothLineProgress bpLoading;

  @NonNull
  public final ConstraintLayout clInfoLayout;

  @NonNull
  public final ConstraintLayout clSwipeMain;

  @NonNull
  public final ImageView connect;

  @NonNull
  public final View gradient;

  @NonNull
  public final View gradientLayout2;

  @NonNull
  public final ImageView ivAuthorTriangle;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivSwipeLike;

  @NonNull
  public final ImageView ivUserTriangle;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final SVGAImageView svgaIvLine;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final RoundTextureView viewFinder;

  @NonNull
  public final ViewStubProxy vsEnd;

  /**
   * The argument order must match the field order, because the subclass passes views by position.
   * Swapping two views of the same type would still compile but would bind the wrong view.
   */
  protected FragmentSwipeCardMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView author, View authorCoverClick, AutoScrollRecyclerView authorImg,
      ConstraintLayout authorLayout, NoLoadWithDoubleUrlVideo authorPlayer,
      ImageView authorPlayerCover, AppCompatTextView authorStatus, BothLineProgress bpLoading,
      ConstraintLayout clInfoLayout, ConstraintLayout clSwipeMain, ImageView connect,
      View gradient, View gradientLayout2, ImageView ivAuthorTriangle, ImageView ivReport,
      ImageView ivSwipeLike, ImageView ivUserTriangle, LinearLayout llAge, LinearLayout llLocation,
      LinearLayout llPrice, SVGAImageView svgaIvLine, ImageView thumb, AppCompatTextView tvAge,
      TextView tvDesc, AppCompatTextView tvLocation, TextView tvPrice, TextView tvPriceUnit,
      TextView tvRemind, TextView tvSkip, ConstraintLayout userLayout, RoundTextureView viewFinder,
      ViewStubProxy vsEnd) {
    // The base class must get the component, root and local field count before any view field is
    // read.
    super(_bindingComponent, _root, _localFieldCount);
    this.author = author;
    this.authorCoverClick = authorCoverClick;
    this.authorImg = authorImg;
    this.authorLayout = authorLayout;
    this.authorPlayer = authorPlayer;
    this.authorPlayerCover = authorPlayerCover;
    this.authorStatus = authorStatus;
    this.bpLoading = bpLoading;
    this.clInfoLayout = clInfoLayout;
    this.clSwipeMain = clSwipeMain;
    this.connect = connect;
    this.gradient = gradient;
    this.gradientLayout2 = gradientLayout2;
    this.ivAuthorTriangle = ivAuthorTriangle;
    this.ivReport = ivReport;
    this.ivSwipeLike = ivSwipeLike;
    this.ivUserTriangle = ivUserTriangle;
    this.llAge = llAge;
    this.llLocation = llLocation;
    this.llPrice = llPrice;
    this.svgaIvLine = svgaIvLine;
    this.thumb = thumb;
    this.tvAge = tvAge;
    this.tvDesc = tvDesc;
    this.tvLocation = tvLocation;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRemind = tvRemind;
    this.tvSkip = tvSkip;
    this.userLayout = userLayout;
    this.viewFinder = viewFinder;
    this.vsEnd = vsEnd;
  }

  /**
   * Uses the default binding component. Prefer this over the deprecated overload unless a custom
   * component is needed.
   */
  public static FragmentSwipeCardMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params and the returned root view is not
   * added to it.
   */
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSwipeCardMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against fragment_swipe_card_main. The cast holds only when the view's binding comes
    // from that layout.
    return (FragmentSwipeCardMainBinding)bind(component, view, R$layout.fragment_swipe_card_main);
  }

  @Deprecated
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, so this is the one place the layout id is chosen.
    return (FragmentSwipeCardMainBinding)inflateInternal(inflater, R$layout.fragment_swipe_card_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the caller must attach binding.getRoot() itself.
    return (FragmentSwipeCardMainBinding)inflateInternal(inflater, R$layout.fragment_swipe_card_main, null, false, component);
  }
}
