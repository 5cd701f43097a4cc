// Stand-in for JSR-135's VideoControl, which no registry serves: only the members SplashScreen uses.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VideoControl extends Control {

	int	USE_DIRECT_VIDEO	= 1;

	Object initDisplayMode(int mode, Object arg);

	void setDisplayLocation(int x, int y);

	int getDisplayWidth();

	int getDisplayHeight();

	void setVisible(boolean visible);

}
