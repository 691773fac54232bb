/*
 * Holds direct references to the views of the fragment_swipe_card_main layout so callers read them
 * as fields instead of searching the view tree. Every inflate overload ends in the four-argument
 * inflate, which inflates the layout and hands the result to the two-argument bind. That bind
 * looks up each id once and passes the views to the constructor, which only stores them. The
 * object keeps no other state, so each inflated view tree needs its own binding.
 */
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
import android.view.ViewStub;

import com.example.cache.NoLoadWithDoubleUrlVideo;
import com.example.config.view.AutoScrollRecyclerView;
import com.example.config.view.BothLineProgress;
import com.example.config.view.RoundTextureView;
import com.example.match.R;
import com.opensource.svgaplayer.SVGAImageView;

public class FragmentSwipeCardMainBinding {
  /**
   * Holds either the inflated layout's own root or, when inflate attached the layout to a parent,
   * that parent; getRoot returns it unchanged.
   */
  @NonNull
  private final View root;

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

  /**
   * Once a ViewStub is inflated it replaces itself in its parent, so from then on this reference
   * no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub vsEnd;

  /**
   * Only assigns the given views. The arguments must follow the field order exactly: many share a
   * type, such as several ImageView and TextView slots, so a swapped pair would still compile.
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
      ViewStub vsEnd) {
    this.root = _root;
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

  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Same as bind(view, null). The view must be the layout's root or an ancestor of it, because
   * findViewById searches only the view itself and its descendants.
   */
  public static FragmentSwipeCardMainBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  /**
   * With attachToRoot true, LayoutInflater.inflate returns the parent rather than the inflated
   * root, so bind searches from the parent and getRoot later returns that parent.
   */
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * findViewById returns the first match it finds under view, so if an id appears more than once
   * in the tree, the field gets whichever copy is found first.
   */
  @Deprecated
  public static FragmentSwipeCardMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds against fragment_swipe_card_main: each field is looked up by its id in that layout.
    return new FragmentSwipeCardMainBinding(component, view, 0,
        view.findViewById(R.id.author), view.findViewById(R.id.author_cover_click),
        view.findViewById(R.id.author_img), view.findViewById(R.id.author_layout),
        view.findViewById(R.id.author_player), view.findViewById(R.id.author_player_cover),
        view.findViewById(R.id.author_status), view.findViewById(R.id.bp_loading),
        view.findViewById(R.id.cl_info_layout), view.findViewById(R.id.cl_swipe_main),
        view.findViewById(R.id.connect), view.findViewById(R.id.gradient),
        view.findViewById(R.id.gradient_layout2), view.findViewById(R.id.iv_author_triangle),
        view.findViewById(R.id.iv_report), view.findViewById(R.id.iv_swipe_like),
        view.findViewById(R.id.iv_user_triangle), view.findViewById(R.id.ll_age),
        view.findViewById(R.id.ll_location), view.findViewById(R.id.ll_price),
        view.findViewById(R.id.svga_iv_line), view.findViewById(R.id.thumb),
        view.findViewById(R.id.tv_age), view.findViewById(R.id.tv_desc),
        view.findViewById(R.id.tv_location), view.findViewById(R.id.tv_price),
        view.findViewById(R.id.tv_price_unit), view.findViewById(R.id.tv_remind),
        view.findViewById(R.id.tv_skip), view.findViewById(R.id.user_layout),
        view.findViewById(R.id.view_finder), view.findViewById(R.id.vs_end));
  }

  @Deprecated
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, the layout_ attributes on the layout's top element are not resolved
    // against any parent, because there is no parent to build layout parameters from.
    return bind(inflater.inflate(R.layout.fragment_swipe_card_main, root, attachToRoot), component);
  }

  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. It delegates to inflate(inflater, Object) with a null component,
    // which calls the four-argument form with root null and attachToRoot false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSwipeCardMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // LayoutInflater ignores attachToRoot when root is null, so false here only states that
    // nothing is attached.
    return inflate(inflater, null, false, component);
  }
}
