package parser;

/**
 * A formula in x, read from text, with its value and its exact derivative. It reads numbers, x,
 * + - * / and ^ (^ binds tightest and groups to the right), parentheses, unary minus, sqrt and sin.
 * Each Function is one node of the formula's tree.
 */
public class Function {
	//Kind of node: 'n' number, 'x' the variable, an operator + - * / ^, '~' unary minus,
	//'s' sqrt, 'S' sin, 'c' cos (which only derivatives of sin contain)
	private final char op;
	private final double num;
	private final Function a, b;

	//Read the formula; text that is not one throws IllegalArgumentException
	public Function(String formula) {
		this(new Reader(formula).formula());
	}

	private Function(Function f) {
		this(f.op, f.num, f.a, f.b);
	}

	private Function(char op, double num, Function a, Function b) {
		this.op = op;
		this.num = num;
		this.a = a;
		this.b = b;
	}

	private static Function number(double n) {
		return new Function('n', n, null, null);
	}

	private static Function of(char op, Function a, Function b) {
		return new Function(op, 0, a, b);
	}

	//Value at x in plain double arithmetic: 1/x at 0 gives Infinity
	public double value(double x) {
		switch(op) {
			case 'n': return num;
			case 'x': return x;
			case '+': return a.value(x) + b.value(x);
			case '-': return a.value(x) - b.value(x);
			case '*': return a.value(x) * b.value(x);
			case '/': return a.value(x) / b.value(x);
			case '^': return Math.pow(a.value(x), b.value(x));
			case '~': return -a.value(x);
			case 's': return Math.sqrt(a.value(x));
			case 'S': return Math.sin(a.value(x));
			default: return Math.cos(a.value(x));
		}
	}

	//The exact derivative, by the rules of differentiation
	public Function derivative() {
		switch(op) {
			case 'n': return number(0);
			case 'x': return number(1);
			case '+': case '-': return of(op, a.derivative(), b.derivative());
			//Product rule a'b + ab'
			case '*': return of('+', of('*', a.derivative(), b), of('*', a, b.derivative()));
			//Quotient rule (a'b - ab')/b^2
			case '/': return of('/', of('-', of('*', a.derivative(), b), of('*', a, b.derivative())), of('*', b, b));
			//Power rule n a^(n-1) a', for a constant exponent n only
			case '^':
				if(b.hasX())
					throw new IllegalArgumentException("The exponent must be constant to differentiate a power");
				return of('*', of('*', b, of('^', a, of('-', b, number(1)))), a.derivative());
			case '~': return of('~', a.derivative(), null);
			//Chain rule: sqrt(a)' = a'/(2 sqrt(a)), sin(a)' = cos(a) a', cos(a)' = -sin(a) a'
			case 's': return of('/', a.derivative(), of('*', number(2), this));
			case 'S': return of('*', of('c', a, null), a.derivative());
			default: return of('*', of('~', of('S', a, null), null), a.derivative());
		}
	}

	private boolean hasX() {
		return op == 'x' || a != null && a.hasX() || b != null && b.hasX();
	}

	//Recursive descent reader: sum of products of unary minus of powers of atoms
	private static class Reader {
		private final String text;
		private int pos;

		Reader(String text) {
			this.text = text;
		}

		//The whole text must be one formula
		Function formula() {
			Function f = sum();
			if(peek() != 0)
				throw error();
			return f;
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("Cannot read \"" + text + "\" at position " + pos);
		}

		//Skip blanks and return the next character, 0 at the end
		private char peek() {
			while(pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
			return pos < text.length() ? text.charAt(pos) : 0;
		}

		private boolean take(char c) {
			if(peek() != c)
				return false;
			pos++;
			return true;
		}

		private Function sum() {
			Function f = product();
			for(char c = peek(); c == '+' || c == '-'; c = peek()) {
				pos++;
				f = of(c, f, product());
			}
			return f;
		}

		private Function product() {
			Function f = unary();
			for(char c = peek(); c == '*' || c == '/'; c = peek()) {
				pos++;
				f = of(c, f, unary());
			}
			return f;
		}

		//Unary minus binds less than ^, so -x^2 is -(x^2)
		private Function unary() {
			return take('-') ? of('~', unary(), null) : power();
		}

		//^ groups to the right, and its exponent may have a sign, as in x^-1
		private Function power() {
			Function f = atom();
			return take('^') ? of('^', f, unary()) : f;
		}

		private Function atom() {
			char c = peek();
			if(take('(')) {
				Function f = sum();
				if(!take(')'))
					throw error();
				return f;
			}
			if(Character.isDigit(c) || c == '.')
				//NumberFormatException is an IllegalArgumentException
				return number(Double.parseDouble(word(false)));
			String name = word(true);
			if(name.equals("x"))
				return of('x', null, null);
			char fn = name.equals("sqrt") ? 's' : name.equals("sin") ? 'S' : 0;
			if(fn == 0 || !take('('))
				throw error();
			Function f = of(fn, sum(), null);
			if(!take(')'))
				throw error();
			return f;
		}

		//The run of letters, or of digits and points, that starts here
		private String word(boolean letters) {
			int start = pos;
			while(pos < text.length() && (letters ? Character.isLetter(text.charAt(pos))
					: Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
				pos++;
			return text.substring(start, pos);
		}
	}
}
