/*
 * Abstract MIDlet base: the constructor stores itself and its Display in static fields, then
 * starts a SplashScreen that later calls initclone and STARTAPP on this instance.
 */
package MrAn;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class MIDhack extends MIDlet {

	public static MIDhack midlet;
	public static Display display;

	public MIDhack() {
		midlet = this;
		display = Display.getDisplay(this);
		new SplashScreen(this.getIntProperty("giftime", 10), this.getIntProperty("gifcolor", 16),
				this.getIntProperty("midtime", 10), this.getIntProperty("midlevel", 10));
	}

	protected void startApp() {

	}

	private final int getIntProperty(String name, int radix) {
		try {
			return Integer.parseInt(this.getAppProperty(name), radix);
		} catch (Throwable t) {
			// Any failure, a missing property included, yields 3000, which then serves as
			// duration, color or volume alike.
			return 3000;
		}
	}

	protected abstract void STARTAPP();

	protected abstract void initclone();

}
