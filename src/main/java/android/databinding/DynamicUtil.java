package android.databinding;

/**
 * Unboxing used by the generated bindings: null reads as the primitive default.
 */
public class DynamicUtil {
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
