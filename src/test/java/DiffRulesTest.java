import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.DebugGraphics;

import mathTools.Copyright;
import org.junit.Before;
import org.junit.Test;

//The applet's jobs, started as its host does and driven through its own components
public class DiffRulesTest {
	private DiffRules applet;

	@Before
	public void start() {
		applet = new DiffRules();
		applet.setSize(342, 418);
		applet.init();
	}

	//The components of a kind, in the order init() adds them
	private static <T> List<T> find(Container c, Class<T> kind) {
		List<T> found = new ArrayList<>();
		// Searches depth-first, each parent before its children, so index 0 is the first such
		// component met.
		for(Component child : c.getComponents()) {
			if(kind.isInstance(child))
				found.add(kind.cast(child));
			if(child instanceof Container)
				found.addAll(find((Container) child, kind));
		}
		return found;
	}

	//What a component paints, each string as "text@x,y"
	private static List<String> drawn(Component c) {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The log stream is static and shared by every DebugGraphics, and each call replaces it
		// with a fresh buffer.
		DebugGraphics.setLogStream(new PrintStream(log, true));
		// The image only gives the graphics something to draw on, and its pixels are never read.
		DebugGraphics g = new DebugGraphics(new BufferedImage(342, 418, BufferedImage.TYPE_INT_RGB).createGraphics());
		g.setDebugOptions(DebugGraphics.LOG_OPTION);
		c.paint(g);
		List<String> strings = new ArrayList<>();
		Matcher m = Pattern.compile("Drawing string: \"(.*)\" at: java.awt.Point\\[x=(\\d+),y=(\\d+)\\]").matcher(log.toString());
		while(m.find())
			strings.add(m.group(1) + "@" + m.group(2) + "," + m.group(3));
		return strings;
	}

	private List<String> table() {
		return drawn(find(applet, DiffRules.TableCanvas.class).get(0));
	}

	private List<String> legend() {
		return drawn(find(applet, DiffRules.LegendCanvas.class).get(0));
	}

	private void choose(int which, String item) {
		Choice choice = find(applet, Choice.class).get(which);
		choice.select(item);
		// Choice.select fires no ItemEvent, so the event is dispatched by hand to reach the
		// applet's listeners.
		choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	private void scroll(int value) {
		Scrollbar bar = find(applet, Scrollbar.class).get(0);
		bar.setValue(value);
		// Scrollbar.setValue likewise fires no AdjustmentEvent.
		bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
	}

	private Button click() {
		Button button = find(applet, Button.class).get(0);
		// Returns the button so the caller can read the label the click left on it.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getActionCommand()));
		return button;
	}

	//Row of x = 1 is the third, at baseline 15 + 2*12; the quotient column starts at 110
	@Test
	public void startShowsQuotientsOfXSquaredTimesXCubed() {
		List<String> table = table();
		// There are 21 rows down the x column, from 0 at baseline 15 to 10 at baseline 15 + 20*12
		// = 255.
		assertEquals(21, table.stream().filter(s -> s.contains("@5,")).count());
		assertTrue(table.contains("0@5,15"));
		assertTrue(table.contains("10@5,255"));
		// With f*g = x^5, 31 agrees with ((1+h)^5 - 1)/h at h = 1, since 2^5 - 1 = 31.
		assertTrue(table.contains("31@110,39"));
	}

	@Test
	public void choosingFRedrawsTheTable() {
		choose(0, "sqrt(x)");
		assertTrue(table().contains("10.313708@110,39"));
	}

	@Test
	public void choosingGRedrawsTheTable() {
		choose(1, "1");
		assertTrue(table().contains("3@110,39"));
	}

	@Test
	public void scrollbarSetsTheCubedStep() {
		scroll(100);
		assertTrue(legend().stream().anyMatch(s -> s.startsWith("(h = 0.125)@")));
		// (1.125^5 - 1)/0.125 = 0.802032.../0.125, which is 6.41626 to six decimals.
		assertTrue(table().contains("6.41626@110,39"));
		//At h = 0 the quotient column shows the exact derivative
		scroll(0);
		assertTrue(legend().stream().anyMatch(s -> s.startsWith("(h = 0)@")));
		assertTrue(table().contains("5@110,39"));
	}

	@Test
	public void buttonShowsAndHidesTheProductRule() {
		assertEquals("Hide  fg' + f'g", click().getLabel());
		// At x = 1, f g' + f' g = 1*3 + 2*1 = 5.
		assertTrue(table().contains("5@240,39"));
		assertTrue(legend().stream().anyMatch(s -> s.startsWith("f(x)g'(x)+f'(x)g(x)@230,")));
		assertEquals("Show  fg' + f'g", click().getLabel());
		assertFalse(table().stream().anyMatch(s -> s.endsWith("@240,39")));
		assertFalse(legend().stream().anyMatch(s -> s.startsWith("f(x)g'(x)+f'(x)g(x)@")));
	}

	@Test
	public void copyrightStandsBelowTheButton() {
		Rectangle button = find(applet, Button.class).get(0).getBounds();
		Copyright copyright = find(applet, Copyright.class).get(0);
		assertEquals(new Rectangle(0, button.y + button.height, 342, 25), copyright.getBounds());
		assertTrue(drawn(copyright).get(0).startsWith("Copyright"));
	}
}
