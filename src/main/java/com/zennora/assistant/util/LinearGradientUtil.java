/*
 * Blends two colors channel by channel: getColor returns the start color at fraction 0, the end
 * color at 1 and an opaque mix in between. The setters change the endpoints for later calls.
 */
package com.zennora.assistant.util;

import android.graphics.Color;

/**
 * 计算色值
 */
public class LinearGradientUtil {

    private int mStartColor;
    private int mEndColor;

    /**
     * @param startColor 开始色值
     * @param endColor   结束色值
     */
    public LinearGradientUtil(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
    }

    /**
     * @param startColor 设置开始色值
     */
    public void setStartColor(int startColor) {
        mStartColor = startColor;
    }

    /**
     * @param endColor 结束色值
     */
    public void setEndColor(int endColor) {
        mEndColor = endColor;
    }

    /**
     * 获取变化特征值的颜色
     *
     * @param fraction 变化特征值
     */
    public int getColor(float fraction) {
        // Alpha is fixed at 255, so both endpoint alphas are ignored.
        int alpha = 255;
        int redStart = Color.red(mStartColor);
        int blueStart = Color.blue(mStartColor);
        int greenStart = Color.green(mStartColor);
        int redEnd = Color.red(mEndColor);
        int blueEnd = Color.blue(mEndColor);
        int greenEnd = Color.green(mEndColor);

        // Adding 0.5 before the int cast rounds the result. For red going from 0 to 255 at
        // fraction 0.5, this gives 0 + (127.5 + 0.5) = 128. Fractions outside 0 to 1 are not
        // clamped.
        int red = (int) (redStart + ((redEnd - redStart) * fraction + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * fraction + 0.5));
        int green = (int) (greenStart + ((greenEnd - greenStart) * fraction + 0.5));
        return Color.argb(alpha, red, green, blue);
    }
}
