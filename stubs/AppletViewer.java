// Stand-in for the applet's host (a browser or an applet viewer), which is not to be had here.
// It does the host's part only: creates the applet class named on the command line, gives it the
// width and height, puts it in a Frame, calls init() and start(), and when the window is closed
// calls stop() and destroy() and exits.
// Run: java -cp target/classes stubs/AppletViewer.java DiffRules 342 418
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletViewer {
	public static void main(String[] args) throws Exception {
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Dimension size = new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		applet.setSize(size);
		applet.setPreferredSize(size);
		Frame frame = new Frame(args[0]);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}
