/*
 * Resolves data binding lookups for the app's layouts. It turns a layout resource id plus an
 * inflated root view into the matching binding object, turns a root view's layout tag string back
 * into a layout resource id, and turns a numeric binding variable id into its name. The three
 * lookups share no state; each is a switch or an array read. Each returns null or 0 when its input
 * matches no known entry. The variable names sit in a nested holder whose array order must match
 * the numbering in BR.
 */
package android.databinding;

import android.view.View;

import com.galnovio.steward.R;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by layout resource id and delegates to its static bind, which attaches
   * the binding to the given root view with the supplied component. For example,
   * R.layout.item_my_coupon yields an ItemMyCouponBinding. An id not listed here falls through the
   * switch, so null is returned.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    ViewDataBinding binding = null;
    switch(layoutId) {
      case  R.layout.activity_browser:
        binding = com.galnovio.steward.databinding.ActivityBrowserBinding.bind(view, bindingComponent);
        break;
      case  R.layout.activity_coupon_product_list:
        binding = com.galnovio.steward.databinding.ActivityCouponProductListBinding.bind(view, bindingComponent);
        break;
      case  R.layout.activity_effective_coupon_list:
        binding = com.galnovio.steward.databinding.ActivityEffectiveCouponListBinding.bind(view, bindingComponent);
        break;
      case  R.layout.activity_my_coupon:
        binding = com.galnovio.steward.databinding.ActivityMyCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.activity_select_coupon:
        binding = com.galnovio.steward.databinding.ActivitySelectCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.dialog_product_details_coupon:
        binding = com.galnovio.steward.databinding.DialogProductDetailsCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.fragment_order_log:
        binding = com.galnovio.steward.databinding.FragmentOrderLogBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_dialog_product_details_coupon:
        binding = com.galnovio.steward.databinding.ItemDialogProductDetailsCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_effective_coupon:
        binding = com.galnovio.steward.databinding.ItemEffectiveCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_my_coupon:
        binding = com.galnovio.steward.databinding.ItemMyCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_order_log:
        binding = com.galnovio.steward.databinding.ItemOrderLogBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_panic_buying:
        binding = com.galnovio.steward.databinding.ItemPanicBuyingBinding.bind(view, bindingComponent);
        break;
      case  R.layout.item_select_coupon:
        binding = com.galnovio.steward.databinding.ItemSelectCouponBinding.bind(view, bindingComponent);
        break;
      case  R.layout.layout_bind_list:
        binding = com.galnovio.steward.databinding.LayoutBindListBinding.bind(view, bindingComponent);
        break;
      case  R.layout.view_order_log_footer:
        binding = com.galnovio.steward.databinding.ViewOrderLogFooterBinding.bind(view, bindingComponent);
        break;
    }
    return binding;
  }

  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
}

  /**
   * Maps a root view's tag, in the form layout/<name>_0, to the layout resource id. A null or
   * unrecognised tag returns 0, so callers can treat 0 as no match.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The switch on hashCode narrows the tag to one candidate cheaply. The equals check in each
    // case is still needed because two different strings can share a hash, and a failed check
    // breaks out to the final return of 0. Adding a layout means adding both its hash case and its
    // exact string.
    switch(code) {
      case 397080238: {
        if(tag.equals("layout/activity_browser_0")) {
          return R.layout.activity_browser;
        }
        break;
      }
      case 545585581: {
        if(tag.equals("layout/activity_coupon_product_list_0")) {
          return R.layout.activity_coupon_product_list;
        }
        break;
      }
      case 1983379333: {
        if(tag.equals("layout/activity_effective_coupon_list_0")) {
          return R.layout.activity_effective_coupon_list;
        }
        break;
      }
      case -765460449: {
        if(tag.equals("layout/activity_my_coupon_0")) {
          return R.layout.activity_my_coupon;
        }
        break;
      }
      case -33570737: {
        if(tag.equals("layout/activity_select_coupon_0")) {
          return R.layout.activity_select_coupon;
        }
        break;
      }
      case 939553078: {
        if(tag.equals("layout/dialog_product_details_coupon_0")) {
          return R.layout.dialog_product_details_coupon;
        }
        break;
      }
      case -1914928102: {
        if(tag.equals("layout/fragment_order_log_0")) {
          return R.layout.fragment_order_log;
        }
        break;
      }
      case 273969844: {
        if(tag.equals("layout/item_dialog_product_details_coupon_0")) {
          return R.layout.item_dialog_product_details_coupon;
        }
        break;
      }
      case 2006913718: {
        if(tag.equals("layout/item_effective_coupon_0")) {
          return R.layout.item_effective_coupon;
        }
        break;
      }
      case 370756771: {
        if(tag.equals("layout/item_my_coupon_0")) {
          return R.layout.item_my_coupon;
        }
        break;
      }
      case -1075266851: {
        if(tag.equals("layout/item_order_log_0")) {
          return R.layout.item_order_log;
        }
        break;
      }
      case 1432681820: {
        if(tag.equals("layout/item_panic_buying_0")) {
          return R.layout.item_panic_buying;
        }
        break;
      }
      case -210294061: {
        if(tag.equals("layout/item_select_coupon_0")) {
          return R.layout.item_select_coupon;
        }
        break;
      }
      case 894583937: {
        if(tag.equals("layout/layout_bind_list_0")) {
          return R.layout.layout_bind_list;
        }
        break;
      }
      case -109231507: {
        if(tag.equals("layout/view_order_log_footer_0")) {
          return R.layout.view_order_log_footer;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * Returns the variable name for a binding id by indexing the holder array; for example, 4 gives
   * "item" and 0 gives "_all". The bounds check turns a negative id, or one of 9 or more, into
   * null instead of an ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    /**
     * Holder class, so by Java's class initialisation rules the name array is built only when
     * first accessed. Each index equals the matching BR constant, so inserting or reordering a
     * name here without doing the same in BR would make lookups return the wrong name.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"
            ,"coupon"
            ,"data"
            ,"isSelect"
            ,"item"
            ,"newProgress"
            ,"orderInfo"
            ,"position"
            ,"type"};
    }
}
