/*
 * Checks the parsing, values and exact derivatives of Function against hand-worked numbers, each
 * within 1e-12.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import parser.Function;

public class FunctionTest {
	private static void check(String formula, double x, double value, double slope) {
		Function f = new Function(formula);
		assertEquals(formula, value, f.value(x), 1e-12);
		// The label gets a prime, so a failure says whether the value or the slope was off.
		assertEquals(formula + "'", slope, f.derivative().value(x), 1e-12);
	}

	@Test
	public void choiceItemsAndTheirExactDerivatives() {
		check("x^2", 4, 16, 8);
		check("sqrt(x)", 4, 2, 0.25);
		check("x^3", 4, 64, 48);
		check("1/x", 4, 0.25, -0.0625);
		check("sin(x)", 4, Math.sin(4), Math.cos(4));
		check("1", 4, 1, 0);
		//The derivative of a derivative runs through cos
		assertEquals(-Math.sin(4), new Function("sin(x)").derivative().derivative().value(4), 1e-12);
	}

	@Test
	public void precedenceAndUnaryMinus() {
		//-x^2 is -(x^2), and 2^3^2 is 2^(3^2) = 512
		check("-x^2 + 2*3 - 2^3^2/512", 3, -4, -6);
		// At 0, -(x-1)*sin(2x) is 0, and its slope is -sin(0) + 1*2cos(0) = 2.
		check("-(x - 1)*sin(2*x)", 0, 0, 2);
	}

	@Test
	public void unreadableTextAndVariableExponents() {
		// The reader does not know the name cos, and 2x fails because there is no implied product.
		for(String text : new String[] {"x +", "cos(x)", "(x", "2x", "1..2", "x $ 2", ""})
			assertThrows(text, IllegalArgumentException.class, () -> new Function(text));
		assertThrows(IllegalArgumentException.class, () -> new Function("x^x").derivative());
		assertEquals(Double.POSITIVE_INFINITY, new Function("1/x").value(0), 0);
	}
}
