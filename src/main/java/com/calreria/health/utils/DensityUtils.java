/*
 * Converts dp to pixels by multiplying by the display density; for example, 10 dp at density 2
 * gives 20f.
 */
package com.calreria.health.utils;

import android.content.Context;

/**
 * 尺寸单位转换工具
 */
public class DensityUtils {

    /**
     * dp转px（未取整，由调用方取整）
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
