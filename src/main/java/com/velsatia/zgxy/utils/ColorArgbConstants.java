/*
 * Fixed, fully opaque ARGB colours for code that sets colours directly; each name repeats its RGB
 * digits.
 */
package com.velsatia.zgxy.utils;

/**
 * 代码中使用的颜色值（ARGB）
 */
public class ColorArgbConstants {

    public static final int COLOR_46BC62 = 0xFF46BC62;
    public static final int COLOR_999999 = 0xFF999999;
    public static final int COLOR_EE524D = 0xFFEE524D;
    public static final int COLOR_323232 = 0xFF323232;
    public static final int COLOR_666666 = 0xFF666666;
}
