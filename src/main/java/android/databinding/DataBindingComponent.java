package android.databinding;

/**
 * What the data-binding processor generates for this app: the layouts' binding adapters are all
 * static (CouponLogic and the adapters library), so no instance getters are needed.
 */
public interface DataBindingComponent {
}
