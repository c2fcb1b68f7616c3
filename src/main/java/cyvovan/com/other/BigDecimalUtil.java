/*
 * Does addition, subtraction, multiplication, division and rounding through BigDecimal and returns
 * a double. Double arguments go through BigDecimal.valueOf, which uses the double's shortest
 * decimal string. So add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004. String arguments are
 * parsed as written and throw NumberFormatException when not numeric. Division rounds half-up to a
 * scale, 10 by default, and rounding is division by 1 at the requested scale.
 */
package cyvovan.com.other;

import java.math.BigDecimal;

/**
 * BigDecimal工具类
 */
public class BigDecimalUtil {


    /**
     * 构造方法私有化
     */
    private BigDecimalUtil() {

    }

    /**
     * 精确的两个double相加
     */
    public static double add(double v1, double v2) {
        // valueOf(0.1) yields exactly 0.1, whereas new BigDecimal(0.1) would carry the binary
        // expansion's long tail.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    public static double add(String v1, String v2) {
        // A null string throws here, and so does a non-numeric one, before any arithmetic happens.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 精确的两个double相减
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    public static double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确的两个double相乘
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    public static double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 默认除法精度
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 精确的两个double相除  保留DEF_DIV_SCALE小数点
     *
     * @return v1和v2相除结果
     */
    public static double div(double v1, double v2) throws IllegalAccessException {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(String v1, String v2) throws IllegalAccessException {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 精确的两个double相除  保留scale位小数
     *
     * @param scale 精度设置
     * @return v1和v2相除结果
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected with the checked IllegalAccessException, so every div and
        // round caller must catch or declare it.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // A zero divisor throws ArithmeticException. For example, div(1, 3) gives 0.3333333333 at
        // the default scale of 10.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double div(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 精确的数字四舍五入
     *
     * @param v     数字
     * @param scale 保留小数点
     * @return 四舍五入以后的结果
     */
    public static double round(double v, int scale) throws IllegalAccessException {
        // round(2.345, 2) divides by 1 at scale 2 and rounds half-up from the decimal 2.345,
        // giving 2.35.
        return div(v, 1, scale);
    }

    public static double round(String v, int scale) throws IllegalAccessException {
        return div(v, "1", scale);
    }

    /**
     * compareTo ignores scale, so 1.0 and 1.00 count as equal here, which BigDecimal.equals would
     * deny. If either argument is null the result is false, even when both are null.
     */
    public  static boolean equalTo(BigDecimal first,BigDecimal second){
        boolean equal = false;
        if (first!= null && second!=null) {
            if (0 == first.compareTo(second)) {
                equal = true;
            }
        }
        return equal;
    }
}
