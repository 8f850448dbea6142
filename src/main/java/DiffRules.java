import java.applet.Applet;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import mathTools.Copyright;
import mathTools.MyMath;

import parser.Function;

public class DiffRules extends Applet implements ActionListener, AdjustmentListener, ItemListener {
	//Variables declaration
	private Choice fChoice, gChoice;
	/**
	 * The starting functions equal the first item of each Choice, so the table matches the shown
	 * selection before any event.
	 */
	private Function f = new Function("x^2");
	private Function g = new Function("x^3");
	private Function fPrime = f.derivative();
	private Function gPrime = g.derivative();
	private LegendCanvas legend;
	private TableCanvas table;
	/**
	 * Created at value 200, which gives h = 1, the same as the initial h, so the first paint
	 * matches the bar.
	 */
	Scrollbar hScroll;
	//Step size h in [0,1], controlled by the scrollbar
	double h = 1;
	private Button showDerivative;
	//Size and vertical position of the table
	int tableWidth = 338, tableHeight =270, tableTop = 85;

	public void init() {
		//Application color
		setBackground(new Color(0,0,100));
		//Object positions are set manually on screen, so set the layout to null
		setLayout(null);
		//Panel for functions
		Panel functionsPanel = new Panel();
		functionsPanel.setBounds(2,2,338,30);
		//Background color
		functionsPanel.setBackground(new Color(255,150,100));
		//Panel for legend
		Panel legendPanel = new Panel();
		legendPanel.setBounds(2,34,338,50);
		//Background color
		legendPanel.setBackground(Color.yellow);
		//Panel for table
		Panel tablePanel = new Panel();
		tablePanel.setBounds(2,tableTop,tableWidth,tableHeight);
		//Background color
		tablePanel.setBackground(new Color(255,255,100));
		//Frame copyright
	    Component crt = new Copyright();
	    //Set it on position 0,tableTop + tableHeight + 18 + 20
	    crt.setBounds(0,tableTop + tableHeight + 18 + 20,342,25);
	    //Show the copyright frame
	    add(crt);
		//Label for fChoice
		Label fLabel = new Label("f =",Label.RIGHT);
		fLabel.setFont(new Font("SansSerif",Font.BOLD,12));
		functionsPanel.add(fLabel);
		//Popup menu for f
		fChoice = new Choice();
		fChoice.setFont(new Font("SansSerif",Font.BOLD,12));
		fChoice.add("x^2");
		fChoice.add("sqrt(x)");
		fChoice.add("x^3");
		fChoice.add("1/x");
		fChoice.addItemListener(this);
		functionsPanel.add(fChoice);
		//Label for gChoice
		Label gLabel = new Label("g =",Label.RIGHT);
		gLabel.setFont(new Font("SansSerif",Font.BOLD,12));
		functionsPanel.add(gLabel);
		//Popup menu for g
		gChoice = new Choice();
		gChoice.setFont(new Font("SansSerif",Font.BOLD,12));
		gChoice.add("x^3");
		gChoice.add("sqrt(x)");
		gChoice.add("1/x");
		gChoice.add("sin(x)");
		gChoice.add("1");
		gChoice.addItemListener(this);
		functionsPanel.add(gChoice);

		//Add panel with functions
		add(functionsPanel);

		//Make LegendCanvas to show legends above table
		//legendPanel has layout set to null
		legendPanel.setLayout(null);
		//generate the canvas
		legend = new LegendCanvas(this,338,50);
		//add the canvas to the legendPanel (already set in position
		legendPanel.add(legend);
		//Add this panel
		add(legendPanel);

		//Make TableCanvas to show numbers in columns
		//tablePanel has layout set to null
		tablePanel.setLayout(null);
		//generate the canvas
		table = new TableCanvas(this,tableWidth,tableHeight);
		//add the canvas to the tablePanel (already set in position
		tablePanel.add(table);
		//Add this panel
		add(tablePanel);

		//Scrolling bar
		hScroll = new Scrollbar(Scrollbar.HORIZONTAL,200,5,0,205);
		hScroll.setBounds(2,tableTop + tableHeight,tableWidth,18);
		//Light green
		hScroll.setBackground(new Color(200,230,200));
		//Listen for changes in it
		hScroll.addAdjustmentListener(this);
		hScroll.setUnitIncrement(1);
		hScroll.setBlockIncrement(10);
		//Add it to the screen
		add(hScroll);

		//Button for showing derivatives of products
		showDerivative = new Button("Show  fg' + f'g");
		//Position it below the scrolling bar
		showDerivative.setBounds(2,tableTop + tableHeight + 18,tableWidth,20);
		//Set font
		showDerivative.setFont(new Font("SansSerif",Font.BOLD,12));
		//Set bacground color
		showDerivative.setBackground(new Color(255,255,100));
		//Listen
		showDerivative.addActionListener(this);
		//show it
		add(showDerivative);
	}

	/**
	 * The button label is the only record of whether the product-rule column is shown. Both
	 * canvases compare it with "Hide  fg' + f'g" (two spaces), so all these strings must stay
	 * identical.
	 */
	public void actionPerformed(ActionEvent evt) {
		//Check source
		if(evt.getSource()==showDerivative) {
			//Show newly calculated products for derivatives of products
			if(showDerivative.getLabel().equals("Show  fg' + f'g"))
				showDerivative.setLabel("Hide  fg' + f'g");
			else
				showDerivative.setLabel("Show  fg' + f'g");
			//Repaint the contents of the canvasses
			table.repaint();
			legend.repaint();
		}
	}
	
	/**
	 * f and its derivative are always replaced together so that prodPrime and dq never mix old and
	 * new functions. The legend does not depend on f or g.
	 */
	public void itemStateChanged(ItemEvent evt) {
		//Function f selected
		if(evt.getItemSelectable()==fChoice) {
			//Take the selected part
			String selected = ((Choice) evt.getItemSelectable()).getSelectedItem();
			//Create the function f
			f = new Function(selected);
			//Take its derivative
			fPrime = f.derivative();
			//Repaint the table
			table.repaint();
			//nothing has changed for the legend
		} else 
		//Function g selected
		if(evt.getItemSelectable()==gChoice) {
			//Take the selected part
			String selected = ((Choice) evt.getItemSelectable()).getSelectedItem();
			//Create the function g
			g = new Function(selected);
			//Take its derivative
			gPrime = g.derivative();
			//Repaint the table
			table.repaint();
			//nothing has changed for the legend
		}
	}

	/**
	 * The scrollbar runs 0..205 with a visible amount of 5, so its value only reaches 200 and
	 * dividing by 200 gives h in [0,1]. Cubing makes the low end finer; for example, value 100
	 * gives 0.5 and then h = 0.125.
	 */
	public void adjustmentValueChanged(AdjustmentEvent evt) {
        //Set the value of h to that of corresponding scrollbar
        if(evt.getAdjustable()==hScroll) {
			//Take h as relative position between 0 and 1
			h = (double) hScroll.getValue()/(hScroll.getMaximum()-5);
        	//Cube it so that small values of h get finer steps
        	h = MyMath.power(h,3); 
        }
		//Repaint table and legend
        table.repaint();
        legend.repaint();
	}
	
	/**
	 * This is the exact product rule, f g' + f' g, at x.
	 */
	private double prodPrime (double x) {
		return (f.value(x)*gPrime.value(x) + fPrime.value(x)*g.value(x));
	}

	/**
	 * This is the difference quotient of f*g. For f = x^2, g = x^3, x = 1 and h = 1, it gives (32
	 * - 1)/1 = 31, while the exact value is 5.
	 */
	private double dq(double x) {
		//For h = 0 use the exact derivative to avoid dividing by zero
		if(h==0)
			return prodPrime(x);
		else 
		  return ((f.value(x+h)*g.value(x+h)) - (f.value(x)*g.value(x)))/h;
	}

	// Canvas for displaying numbers
	public static class TableCanvas extends Canvas {
		/**
		 * Kept to read h, f, g and the button label from the applet at paint time.
		 */
		private final DiffRules diffRules;

	  	//Konstruktor TableCanvas
		public TableCanvas(DiffRules diffRules, int aW, int aH) {
			this.diffRules = diffRules;
		    //Set table numbers in columns under the legends
			setSize(aW,aH);
			setBackground(new Color(255,255,100));
		}

		/**
		 * Rows run x = 0, 0.5, ..., 10. Since 0.5 is exact in binary, x reaches 10 exactly, giving
		 * 21 rows. The last baseline is 15 + 20*12 = 255, inside the table height of 270.
		 */
		public void paint(Graphics g) {
			//Define y step of rows, vertical bias and horizontal positions of columns
			int rowStep = 12, xLeft = 5, dqXPos = 110, prodXPos = 240, y=15;

			//Loop between x=0 and 10
			//numbers with 2 decimal
			for(double x=0;x<=10;x+=0.5) {
				//Set color
				g.setColor(Color.black);
				//Set use mono-spaced font to ensure rounded numbers are nicely aligned
				g.setFont(new Font("Courier",Font.PLAIN,11));
				//First column: x
				g.drawString(MyMath.round(x,2),xLeft,y);
				//Second column: dq(x)
				g.drawString(MyMath.round(diffRules.dq(x),6), dqXPos, y);
				//Third column: f(x)g'(x)+f'(x)g(x)
				if(diffRules.showDerivative.getLabel().equals("Hide  fg' + f'g")) {
					// Drawn only while the button reads "Hide", after an odd number of clicks.
					g.drawString(MyMath.round(diffRules.prodPrime(x),6),prodXPos,y);
				}
				//Increment y
				y+=rowStep;
			}
		}
	}

	//Canvas to show legend as symbols
	public static class LegendCanvas extends Canvas {
		private final DiffRules diffRules;

		//Constructor for LegendCanvas
		public LegendCanvas(DiffRules diffRules, int aW, int aH) {
			this.diffRules = diffRules;
			//Set size and background of the legend
			setSize(aW,aH);
			setBackground(new Color(255,255,100));
		}

		public void paint(Graphics g) {
			//Set the font to be used
			g.setFont(new Font("SansSerif",Font.PLAIN,11));
			FontMetrics fm = g.getFontMetrics();
			//x - word at position
			int xLPos = 35, xRPos = 90, xDPos = 230;
			//Baseline of the first line
			int yPos = fm.getHeight();

			//Draw legends
			g.drawString("x",xLPos,yPos);
			//Legend about derivatives of products
			//Draw the string depending on weither also this part is chosen for drawing
			if(diffRules.showDerivative.getLabel().equals("Hide  fg' + f'g"))
				g.drawString("f(x)g'(x)+f'(x)g(x)",xDPos,yPos);
		  	//Limit formula
		  	//Vertical position of limit formula part
		  	yPos = fm.getHeight();
		  	//Take the x-position where the funny division line starts
		    int xLLPos = xRPos;
		    //Nominator will be drawn a quarter a line height above the line
		    int yUNomPos = yPos - fm.getHeight()/4;
		    //draw the nominator at quarter a line height
		    g.drawString("f(x+h)g(x+h)-f(x)g(x)",xLLPos,yUNomPos);
		    //x-position of the centre of the drawn part
		    int xRLPos = xRPos + fm.stringWidth("f(x+h)g(x+h)-f(x)g(x)")/2;
		    //Draw the funny dividing line
		    g.drawLine(xRPos,yPos,xRPos+fm.stringWidth("f(x+h)g(x+h)-f(x)g(x)"),yPos);
		    //Denominator drawn 3 quarters of a line height below horizontal line
		    int yDDenPos = yPos + 3*fm.getHeight()/4; 
		    //Denominator
		    g.drawString("h",xRLPos,yDDenPos);
		    //h = value, centred below the formula
		    xRLPos -= fm.stringWidth("(h = " + MyMath.round(diffRules.h,7) + ")")/2;
		    // The h value sits 7/4 of a line below the dividing line, under the denominator at
		    // 3/4.
		    yPos = yPos + 7*fm.getHeight()/4;
		    //Indicate what h is through the value
		    g.drawString("(h = " + MyMath.round(diffRules.h,7) + ")",xRLPos,yPos);
		}
	}

}
