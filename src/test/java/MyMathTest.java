/*
 * Pins the text MyMath.round gives for ordinary, halfway, tiny and non-finite inputs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mathTools.MyMath;

public class MyMathTest {
	@Test
	public void roundsHalfUpAndKeepsNonFiniteNames() {
		assertEquals("0.67", MyMath.round(2.0/3, 2));
		assertEquals("31", MyMath.round(31, 6));
		// BigDecimal.valueOf reads 2.675 from its shortest decimal text, so the half rounds up.
		assertEquals("2.68", MyMath.round(2.675, 2));
		assertEquals("-0.5", MyMath.round(-0.5, 7));
		assertEquals("0", MyMath.round(-1e-9, 6));
		assertEquals("0.0000001", MyMath.round(1.25e-7, 7));
		assertEquals("NaN", MyMath.round(0.0/0, 6));
		assertEquals("-Infinity", MyMath.round(-1/0.0, 6));
		assertEquals(0.125, MyMath.power(0.5, 3), 0);
	}
}
