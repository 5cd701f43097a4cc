/*
 * Builds an empty Form in initclone and shows it on MIDhack's shared display in STARTAPP.
 */
package MrAn;

import javax.microedition.lcdui.Form;

public class App extends MIDhack {

	private Form form;

	protected void initclone() {
		this.form = new Form("App");
	}

	protected void STARTAPP() {
		MIDhack.display.setCurrent(this.form);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

}
