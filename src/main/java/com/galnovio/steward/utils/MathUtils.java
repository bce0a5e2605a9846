/*
 * Integer and decimal arithmetic helpers plus money and weight conversions. Each arithmetic method
 * converts both operands to BigInteger or BigDecimal, does one operation and converts back. The
 * conversions build on the decimal multiply and divide, then pass the result to
 * TextUtils.handleDigit.
 */
package com.galnovio.steward.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class MathUtils {
    public static int addForInt(int number1, int number2) {
        BigInteger bigInteger1 = BigInteger.valueOf(number1);
        BigInteger bigInteger2 = BigInteger.valueOf(number2);
        // intValue keeps only the low 32 bits, so a result outside int range wraps as plain int
        // arithmetic would: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
        return bigInteger1.add(bigInteger2).intValue();
    }

    public static int subtractForInt(int number1, int number2) {
        BigInteger bigInteger1 = BigInteger.valueOf(number1);
        BigInteger bigInteger2 = BigInteger.valueOf(number2);
        return bigInteger1.subtract(bigInteger2).intValue();
    }

    public static int multiplyForInt(int number1, int number2) {
        BigInteger bigInteger1 = BigInteger.valueOf(number1);
        BigInteger bigInteger2 = BigInteger.valueOf(number2);
        return bigInteger1.multiply(bigInteger2).intValue();
    }

    public static int divideForInt(int number1, int number2) {
        BigInteger bigInteger1 = BigInteger.valueOf(number1);
        BigInteger bigInteger2 = BigInteger.valueOf(number2);
        // BigInteger.divide truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3; a zero
        // divisor throws ArithmeticException.
        return bigInteger1.divide(bigInteger2).intValue();
    }

    public static double addForDouble(double number1, double number2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 + 0.2 comes back as 0.3 rather
        // than 0.30000000000000004; NaN or infinite input throws NumberFormatException.
        BigDecimal bigDecimal1 = BigDecimal.valueOf(number1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(number2);
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    public static double subtractForDouble(double number1, double number2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(number1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(number2);
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }

    public static double multiplyForDouble(double number1, double number2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(number1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(number2);
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }

    public static double divideForDouble(double number1, double number2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(number1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(number2);
        // The quotient is fixed at three decimal places, rounding half up: 1 / 3 gives 0.333 and 2
        // / 3 gives 0.667. A zero divisor throws ArithmeticException.
        return bigDecimal1.divide(bigDecimal2, 3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int dollar2penny(double dollar) {
        // 12.34 dollars times 100 gives exactly 1234.0, which handleDigit receives with 0 before
        // the int cast.
        return (int) TextUtils.handleDigit(0, multiplyForDouble(100, dollar));
    }

    public static double penny2dollar(int penny) {
        return TextUtils.handleDigit(2, divideForDouble(penny, 100));
    }

    public static double penny2dollar(double penny) {
        return TextUtils.handleDigit(2, divideForDouble(penny, 100));
    }

    public static int kg2g(double kg) {
        return (int) TextUtils.handleDigit(0, multiplyForDouble(1000, kg));
    }

    public static double g2kg(int g) {
        return TextUtils.handleDigit(3, divideForDouble(g, 1000));
    }

    public static double g2kg(double g) {
        return TextUtils.handleDigit(3, divideForDouble(g, 1000));
    }

    /**
     * Returns 0 when called with no arguments. Otherwise the first element seeds the running
     * maximum, so all-negative input works: max(-5, -2) gives -2.
     */
    public static int max(int... ary) {
        int max = 0;
        for (int i = 0; i < ary.length; i++) {
            if (i == 0) {
                max = ary[i];
            } else {
                max = Math.max(max, ary[i]);
            }
        }
        return max;
    }
}
