/*
 * Abstract contract for a behavior that decides, per activity and view, whether it is on, applies
 * itself to a view group and reports a mode.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBehavior {
    protected abstract boolean isEnabled();

    protected abstract boolean isViewEnabled(Activity activity, View view);

    public abstract boolean applyToGroup(Activity activity, ViewGroup viewGroup, int i);

    protected abstract int getMode();
}
