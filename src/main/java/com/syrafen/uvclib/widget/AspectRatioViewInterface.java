/*
 * Declares the ratio and pause/resume hooks shared by the camera preview views.
 */
package com.syrafen.uvclib.widget;

/**
 * 控件支持设置宽高比
 *
 */
public interface AspectRatioViewInterface {
    void setAspectRatio(double ratio);

    void onPause();

    void onResume();
}
