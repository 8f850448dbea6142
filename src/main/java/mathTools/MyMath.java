package mathTools;

import java.math.BigDecimal;
import java.math.RoundingMode;

//Numeric helpers for the applets
public class MyMath {
	//x to the whole power n
	public static double power(double x, int n) {
		return Math.pow(x, n);
	}

	/**
	 * x rounded half up to n decimals, as text without trailing zeros: round(2.0/3, 2) is "0.67" and
	 * round(31, 6) is "31". NaN and the infinities keep their own names.
	 */
	public static String round(double x, int n) {
		if(Double.isNaN(x) || Double.isInfinite(x))
			return String.valueOf(x);
		return BigDecimal.valueOf(x).setScale(n, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
