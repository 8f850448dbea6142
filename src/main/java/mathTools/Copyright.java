package mathTools;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//One centred line of copyright notice, in white on the background of the applet that places it
public class Copyright extends Canvas {
	private static final String NOTICE = "Copyright \u00a9 All rights reserved.";

	public Copyright() {
		setForeground(Color.white);
		setFont(new Font("SansSerif",Font.PLAIN,11));
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(NOTICE, (getWidth() - fm.stringWidth(NOTICE))/2, (getHeight() + fm.getAscent() - fm.getDescent())/2);
	}
}
