// Stand-in for MVPArms' IView (library not served): what a presenter may ask of its screen.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(@NonNull String message) {
    }
}
