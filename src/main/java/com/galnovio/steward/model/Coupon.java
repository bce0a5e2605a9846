/*
 * Holds one coupon batch record as plain fields with getters and setters, and derives display
 * strings for data binding. getMeetConditionText, getCoupon_scope_text and getUsableDate build
 * Chinese labels from the threshold, the scope and the usable dates. getReduced_amount truncates
 * the discount to a whole number. getResId and getBrId tell the list which layout and binding
 * variable to use. Subclasses override them to show the same fields in other layouts.
 */
package com.galnovio.steward.model;

import com.galnovio.steward.BR;
import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.BaseListItem;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.utils.TextUtils;

/**
 * Each instance is one list item, and the string getters below are meant to be read directly by
 * the bound layout.
 */
public class Coupon implements BaseListItem{
  private int id;
  private String created_at;
  private String updated_at;

  private String batch_sn;
  private String coupon_name;
  /**
   * 批次id
   */
  private int coupon_batch_id;
  /**
   * 优惠券批次名称
   */
  private String batch_name;
  private String center_name;
  private int center_id;
  private int department_id;
  private String department_name;
  /**
   * 优惠券数量
   */
  private int coupon_num;
  /**
   * 状态
   */
  private int state;

  /**
   * 剩余优惠券数量
   */
  private int left_coupon_num;

  /**
   * 已发放数量
   */
  private int issued_num;

  /**
   * 用户领取数量限制
   */
  private int customer_limited_num;

  /**
   * coupon_scope 优惠券范围
   */
  private int coupon_scope;

  /**
   * 优惠券类型
   */
  private int coupon_type;

  /**
   * 	是否重复领取
   */
  private int is_repeated;

  /**
   * 发放渠道
   */
  private int issued_channel;

  /**
   * 有限使用起始时间
   */
  private String effective_start_time;

  /**
   * 有效使用结束时间
   */
  private String effective_end_time;

  /**
   * 可使用日期起始时间
   */
  private String usable_start_date;

  /**
   * 可使用日期结束时间
   */
  private String usable_end_date;

  /**
   * 可使用天数,领取后生效优惠券的天数
   */
  private int usable_days;

  /**
   * usable_after_received 是否领取后可用
   */
  private int usable_after_received;

  /**
   * 使用门槛
   */
  private double meet_condition;

  /**
   * 优惠券减数
   */
  private double reduced_amount;

  private int staff_id;
  private String staff_name;
  private int confirm_by;
  private String confirm_name;
  private String confirm_at;
  private int cancel_by;
  private String cancel_at;
  /**
   * Kept as a long, unlike the int ids above.
   */
  private long structure_sn;
  /**
   * 用户已领取数量
   */
  private int customer_received_num;

  public int getCoupon_batch_id() {
    return coupon_batch_id;
  }

  public void setCoupon_batch_id(int coupon_batch_id) {
    this.coupon_batch_id = coupon_batch_id;
  }

  /**
   * This alias reads and writes the same left_coupon_num field as getLeft_coupon_num, so both
   * accessor pairs always agree.
   */
  public int getLeft_receive_num() {
    return left_coupon_num;
  }

  /**
   * Writes left_coupon_num. Setting it through either setter changes the value seen by both
   * getters.
   */
  public void setLeft_receive_num(int left_receive_num) {
    this.left_coupon_num = left_receive_num;
  }

  public int getCustomer_received_num() {
    return customer_received_num;
  }

  public void setCustomer_received_num(int customer_received_num) {
    this.customer_received_num = customer_received_num;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getCreated_at() {
    return created_at;
  }

  public void setCreated_at(String created_at) {
    this.created_at = created_at;
  }

  public String getUpdated_at() {
    return updated_at;
  }

  public void setUpdated_at(String updated_at) {
    this.updated_at = updated_at;
  }

  public String getBatch_sn() {
    return batch_sn;
  }

  public String getCoupon_name() {
    return coupon_name;
  }

  public void setCoupon_name(String coupon_name) {
    this.coupon_name = coupon_name;
  }

  public void setBatch_sn(String batch_sn) {
    this.batch_sn = batch_sn;
  }

  public long getStructure_sn() {
    return structure_sn;
  }

  public void setStructure_sn(long structure_sn) {
    this.structure_sn = structure_sn;
  }

  public String getBatch_name() {
    return batch_name;
  }

  public void setBatch_name(String batch_name) {
    this.batch_name = batch_name;
  }

  public int getCenter_id() {
    return center_id;
  }

  public void setCenter_id(int center_id) {
    this.center_id = center_id;
  }

  public String getCenter_name() {
    return center_name;
  }

  public void setCenter_name(String center_name) {
    this.center_name = center_name;
  }

  public int getDepartment_id() {
    return department_id;
  }

  public void setDepartment_id(int department_id) {
    this.department_id = department_id;
  }

  public String getDepartment_name() {
    return department_name;
  }

  public void setDepartment_name(String department_name) {
    this.department_name = department_name;
  }

  public int getCoupon_num() {
    return coupon_num;
  }

  /**
   * Builds the threshold label "满" + limit + unit + "可用".
   */
  public String getMeetConditionText(){
    String uom = "元";
    // Coupon type 2 counts the threshold in pieces (件). Every other type, including 0, counts it
    // in yuan (元).
    if (coupon_type == 2){
      uom = "件";
    }

    // The result of TextUtils.handleDigit is cast to int, so any fraction is dropped before the
    // label is built. For example, a limit of 100 on a type-2 coupon yields "满100件可用".
    int limit = (int)TextUtils.handleDigit(0,meet_condition);

    return "满"+limit+uom+"可用";
  }

  public int getLeft_coupon_num() {
    return left_coupon_num;
  }

  public void setLeft_coupon_num(int left_coupon_num) {
    this.left_coupon_num = left_coupon_num;
  }

  public void setCoupon_num(int coupon_num) {
    this.coupon_num = coupon_num;
  }

  public int getIssued_num() {
    return issued_num;
  }

  public void setIssued_num(int issued_num) {
    this.issued_num = issued_num;
  }

  public int getCustomer_limited_num() {
    return customer_limited_num;
  }

  public void setCustomer_limited_num(int customer_limited_num) {
    this.customer_limited_num = customer_limited_num;
  }

  public int getCoupon_scope() {
    return coupon_scope;
  }

  /**
   * Reads the current station on every call, so the label follows station changes. Scope 2 means
   * selected products at the station. Any other value means the whole station except some items.
   * The label is prefixed with "范围:".
   */
  public String getCoupon_scope_text(){
    String st = Station.getCurrentStation().getName()+"站全场(个别商品除外)";
    if (coupon_scope == 2){
      st = Station.getCurrentStation().getName()+"站指定商品";
    }
    return "范围:"+st;
  }

  public void setCoupon_scope(int coupon_scope) {
    this.coupon_scope = coupon_scope;
  }

  public int getCoupon_type() {
    return coupon_type;
  }

  public void setCoupon_type(int coupon_type) {
    this.coupon_type = coupon_type;
  }

  public int getIs_repeated() {
    return is_repeated;
  }

  public void setIs_repeated(int is_repeated) {
    this.is_repeated = is_repeated;
  }

  public int getIssued_channel() {
    return issued_channel;
  }

  public void setIssued_channel(int issued_channel) {
    this.issued_channel = issued_channel;
  }

  public String getEffective_start_time() {
    return effective_start_time;
  }

  public void setEffective_start_time(String effective_start_time) {
    this.effective_start_time = effective_start_time;
  }

  public String getEffective_end_time() {
    return effective_end_time;
  }

  public void setEffective_end_time(String effective_end_time) {
    this.effective_end_time = effective_end_time;
  }

  public String getUsable_start_date() {
    return usable_start_date;
  }

  /**
   * Joins the two dates with "至" after "有效期:". Java string concatenation turns an unset date into
   * the text "null".
   */
  public String getUsableDate(){
    return "有效期:"+ usable_start_date +"至"+ usable_end_date;
  }

  public void setUsable_start_date(String usable_start_date) {
    this.usable_start_date = usable_start_date;
  }

  public String getUsable_end_date() {
    return usable_end_date;
  }

  public void setUsable_end_date(String usable_end_date) {
    this.usable_end_date = usable_end_date;
  }

  public int getUsable_after_received() {
    return usable_after_received;
  }

  public void setUsable_after_received(int usable_after_received) {
    this.usable_after_received = usable_after_received;
  }

  public int getUsable_days() {
    return usable_days;
  }

  public void setUsable_days(int usable_days) {
    this.usable_days = usable_days;
  }

  public double getMeet_condition() {
    return meet_condition;
  }

  public void setMeet_condition(double meet_condition) {
    this.meet_condition = meet_condition;
  }

  /**
   * Casting truncates toward zero, so a stored 5.9 is returned as 5, while the setter still
   * accepts the full double.
   */
  public int getReduced_amount() {
    return (int)reduced_amount;
  }

  public void setReduced_amount(double reduced_amount) {
    this.reduced_amount = reduced_amount;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getStaff_id() {
    return staff_id;
  }

  public void setStaff_id(int staff_id) {
    this.staff_id = staff_id;
  }

  public String getStaff_name() {
    return staff_name;
  }

  public void setStaff_name(String staff_name) {
    this.staff_name = staff_name;
  }

  public String getConfirm_name() {
    return confirm_name;
  }

  public void setConfirm_name(String confirm_name) {
    this.confirm_name = confirm_name;
  }

  public int getConfirm_by() {
    return confirm_by;
  }

  public void setConfirm_by(int confirm_by) {
    this.confirm_by = confirm_by;
  }

  public String getConfirm_at() {
    return confirm_at;
  }

  public void setConfirm_at(String confirm_at) {
    this.confirm_at = confirm_at;
  }

  public int getCancel_by() {
    return cancel_by;
  }

  public void setCancel_by(int cancel_by) {
    this.cancel_by = cancel_by;
  }

  public String getCancel_at() {
    return cancel_at;
  }

  public void setCancel_at(String cancel_at) {
    this.cancel_at = cancel_at;
  }

  /**
   * The layout used when this coupon is shown as a list item. EffectiveCoupon and MyCoupon
   * override it.
   */
  @Override
  public int getResId() {
    return R.layout.item_effective_coupon;
  }

  /**
   * The binding variable id. The subclasses return the same BR.coupon, so one variable name serves
   * all three layouts.
   */
  @Override
  public int getBrId() {
    return BR.coupon;
  }
}
