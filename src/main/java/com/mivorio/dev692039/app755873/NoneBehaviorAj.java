/*
 * BaseBehavior subclass that opts out of everything: isEnabled, isViewEnabled and applyToGroup
 * return false whatever their arguments, and getMode returns 0.
 */
package com.mivorio.dev692039.app755873;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoneBehaviorAj extends BaseBehavior {
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isViewEnabled(Activity activity, View view) {
        return false;
    }

    @Override
    public boolean applyToGroup(Activity activity, ViewGroup viewGroup, int i) {
        return false;
    }

    @Override
    protected int getMode() {
        return 0;
    }
}
