/*
 * Alignment choices turned into Android Gravity flags. CENTER centers on both axes, while LEFT and
 * RIGHT are absolute sides that do not flip in right-to-left layouts.
 */
package ir.tapsell.mediation.billboard.internal;

import android.annotation.SuppressLint;
import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;

public enum Alignment {
    CENTER,
    LEFT,
    RIGHT;

    @SuppressLint("RtlHardcoded")
    public final int getToGravity() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER;
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
        }
        throw new NoWhenBranchMatchedException();
    }
}
