package checks;

import com.google.common.base.Preconditions;

public final class Checks {
    public static void checkState(boolean expression, String template, Object arg) {
        Preconditions.checkState(expression, template, arg);
    }
}
