/*
 * Binds the ten views of the comment screen from the layout onto the activity's package-visible
 * fields, and clears them again on unbind. inject looks up each id through the ButterKnife finder
 * and casts the view to the field's type. The quoted field name is only used in the finder's error
 * text when a view is missing or has the wrong type. reset nulls exactly the fields inject filled.
 */
package com.meltaza._ui.p_center.b2c;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.MeasureListView;

public class P_Center_Comment$$ViewInjector<T extends com.meltaza._ui.p_center.b2c.P_Center_Comment> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a layout lacking any of these ten ids fails here rather than leaving
   * a null field for later code to trip on. source is the activity or view that the finder
   * searches.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_center_comment_listview, "field 'pCenterCommentListview'");
    // The cast must match the field's declared type, for example MeasureListView for the list.
    // Changing a widget type in the layout without changing the field makes castView fail with
    // this description.
    target.pCenterCommentListview = (MeasureListView) finder.castView(view, R.id.p_center_comment_listview, "field 'pCenterCommentListview'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating1, "field 'pCenterCommentGoodsRating1'");
    target.pCenterCommentGoodsRating1 = (RatingBar) finder.castView(view, R.id.p_center_comment_goods_rating1, "field 'pCenterCommentGoodsRating1'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating2, "field 'pCenterCommentGoodsRating2'");
    target.pCenterCommentGoodsRating2 = (RatingBar) finder.castView(view, R.id.p_center_comment_goods_rating2, "field 'pCenterCommentGoodsRating2'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating3, "field 'pCenterCommentGoodsRating3'");
    target.pCenterCommentGoodsRating3 = (RatingBar) finder.castView(view, R.id.p_center_comment_goods_rating3, "field 'pCenterCommentGoodsRating3'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating4, "field 'pCenterCommentGoodsRating4'");
    target.pCenterCommentGoodsRating4 = (RatingBar) finder.castView(view, R.id.p_center_comment_goods_rating4, "field 'pCenterCommentGoodsRating4'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating1_score, "field 'pCenterCommentGoodsRating1Score'");
    target.pCenterCommentGoodsRating1Score = (TextView) finder.castView(view, R.id.p_center_comment_goods_rating1_score, "field 'pCenterCommentGoodsRating1Score'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating2_score, "field 'pCenterCommentGoodsRating2Score'");
    target.pCenterCommentGoodsRating2Score = (TextView) finder.castView(view, R.id.p_center_comment_goods_rating2_score, "field 'pCenterCommentGoodsRating2Score'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating3_score, "field 'pCenterCommentGoodsRating3Score'");
    target.pCenterCommentGoodsRating3Score = (TextView) finder.castView(view, R.id.p_center_comment_goods_rating3_score, "field 'pCenterCommentGoodsRating3Score'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_rating4_score, "field 'pCenterCommentGoodsRating4Score'");
    target.pCenterCommentGoodsRating4Score = (TextView) finder.castView(view, R.id.p_center_comment_goods_rating4_score, "field 'pCenterCommentGoodsRating4Score'");
    view = finder.findRequiredView(source, R.id.p_center_comment_goods_isAnonymity, "field 'pCenterCommentGoodsIsAnonymity'");
    target.pCenterCommentGoodsIsAnonymity = (CheckBox) finder.castView(view, R.id.p_center_comment_goods_isAnonymity, "field 'pCenterCommentGoodsIsAnonymity'");
  }

  /**
   * Drops every view reference set in inject so the activity does not keep views alive after it is
   * unbound.
   */
  @Override public void reset(T target) {
    target.pCenterCommentListview = null;
    target.pCenterCommentGoodsRating1 = null;
    target.pCenterCommentGoodsRating2 = null;
    target.pCenterCommentGoodsRating3 = null;
    target.pCenterCommentGoodsRating4 = null;
    target.pCenterCommentGoodsRating1Score = null;
    target.pCenterCommentGoodsRating2Score = null;
    target.pCenterCommentGoodsRating3Score = null;
    target.pCenterCommentGoodsRating4Score = null;
    target.pCenterCommentGoodsIsAnonymity = null;
  }
}
