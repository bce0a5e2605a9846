/*
 * Connects each Butter Knife-annotated view field of MineFragment to its view in the inflated
 * layout, and clears those fields again later. bind looks up every required id in the source and
 * stores it on the target. It casts first where the field has a narrower type than View. unbind
 * later sets the same fields back to null. The two methods must cover the same field list, or a
 * field would keep a view after unbinding.
 */
package com.galnovio.steward.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovio.steward.R;

/**
 * The type parameter accepts MineFragment or any subclass, so the package-private fields are
 * written directly on the target rather than through setters.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The one View local is reused for each lookup. If any id is missing from the source,
   * findRequiredView fails at once and the binding stops there. Fields assigned before that point
   * stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field for error messages only. It plays no part in the
    // lookup, which uses the id alone.
    view = finder.findRequiredView(source, R.id.iv_bj, "field 'ivBj'");
    target.ivBj = finder.castView(view, R.id.iv_bj, "field 'ivBj'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.layout_order_wait, "field 'layoutOrderWait'");
    // Fields declared as plain View need no castView step. Typed fields such as ImageView or
    // _BaseTextView go through castView, which fails, naming the field, if the layout holds a view
    // of another class.
    target.layoutOrderWait = view;
    view = finder.findRequiredView(source, R.id.layout_order_take, "field 'layoutOrderTake'");
    target.layoutOrderTake = view;
    view = finder.findRequiredView(source, R.id.layout_order_cancel, "field 'layoutOrderCancel'");
    target.layoutOrderCancel = view;
    view = finder.findRequiredView(source, R.id.layout_mine_address, "field 'layoutMineAddress'");
    target.layoutMineAddress = view;
    view = finder.findRequiredView(source, R.id.layout_alert_password, "field 'layoutAlertPassword'");
    target.layoutAlertPassword = view;
    view = finder.findRequiredView(source, R.id.layout_member, "field 'layoutMember'");
    target.layoutMember = view;
    view = finder.findRequiredView(source, R.id.layout_concessions, "field 'layoutConcessions'");
    target.layoutConcessions = view;
    view = finder.findRequiredView(source, R.id.tv_service_phone, "field 'tvServicePhone'");
    target.tvServicePhone = finder.castView(view, R.id.tv_service_phone, "field 'tvServicePhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = view;
    // The field name and the id differ here: layoutUser is filled from layout_top_user. The
    // description uses the field name, so an error message names layoutUser.
    view = finder.findRequiredView(source, R.id.layout_top_user, "field 'layoutUser'");
    target.layoutUser = finder.castView(view, R.id.layout_top_user, "field 'layoutUser'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = finder.findRequiredView(source, R.id.layout_visitor, "field 'layoutVisitor'");
    target.layoutVisitor = view;
    view = finder.findRequiredView(source, R.id.tv_order_wait_count, "field 'tvOrderWaitCount'");
    target.tvOrderWaitCount = finder.castView(view, R.id.tv_order_wait_count, "field 'tvOrderWaitCount'");
    view = finder.findRequiredView(source, R.id.tv_order_take_count, "field 'tvOrderTakeCount'");
    target.tvOrderTakeCount = finder.castView(view, R.id.tv_order_take_count, "field 'tvOrderTakeCount'");
    view = finder.findRequiredView(source, R.id.layout_order_log, "field 'layoutOrderLog'");
    target.layoutOrderLog = finder.castView(view, R.id.layout_order_log, "field 'layoutOrderLog'");
    view = finder.findRequiredView(source, R.id.img_rank, "field 'imgRank'");
    target.imgRank = finder.castView(view, R.id.img_rank, "field 'imgRank'");
    view = finder.findRequiredView(source, R.id.tv_rank_name, "field 'tvRankName'");
    target.tvRankName = finder.castView(view, R.id.tv_rank_name, "field 'tvRankName'");
  }

  /**
   * Nulls every field that bind set, in the same order. This lets the fragment release its views
   * when its view is destroyed. Nothing here touches listeners already attached to those views.
   */
  @Override public void unbind(T target) {
    target.ivBj = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvPoint = null;
    target.ivMenu = null;
    target.layoutOrderWait = null;
    target.layoutOrderTake = null;
    target.layoutOrderCancel = null;
    target.layoutMineAddress = null;
    target.layoutAlertPassword = null;
    target.layoutMember = null;
    target.layoutConcessions = null;
    target.tvServicePhone = null;
    target.layoutPhone = null;
    target.layoutUser = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.layoutVisitor = null;
    target.tvOrderWaitCount = null;
    target.tvOrderTakeCount = null;
    target.layoutOrderLog = null;
    target.imgRank = null;
    target.tvRankName = null;
  }
}
