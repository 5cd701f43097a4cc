/*
 * Full-screen canvas that runs a two-thread intro: the constructor's thread loops an MP3 for
 * soundDuration milliseconds, while a second thread it spawns shows an animated image, or a static
 * one if media fails, for imageDuration milliseconds and then calls initclone and STARTAPP. The
 * soundStarted flag tells the two threads apart, and introDone lets hideNotify release the image
 * and player.
 */
package MrAn;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class SplashScreen extends Canvas implements Runnable {

	private final long			soundDuration;
	private final long			imageDuration;
	private final int			backgroundColor;
	private final int			volumeLevel;
	/**
	 * Set before the second thread starts, so that thread takes the image branch of run.
	 */
	private boolean				soundStarted	= false;
	private boolean				introDone;
	private Image				fallbackImage;
	private Player				videoPlayer;

	/**
	 * Frees image resources only once the intro has finished; being hidden earlier keeps them.
	 */
	protected void hideNotify() {
		if (this.introDone) {
			this.fallbackImage = null;
			try {
				if (this.videoPlayer != null) {
					this.videoPlayer.close();
					this.videoPlayer = null;
				}
			} catch (Throwable e) {
			}
			System.gc();
		}
	}

	public SplashScreen(int imageDuration, int backgroundColor, int soundDuration, int volumeLevel) {
		super.setFullScreenMode(true);
		this.soundDuration = soundDuration;
		this.imageDuration = imageDuration;
		this.backgroundColor = backgroundColor;
		this.volumeLevel = volumeLevel;
		this.introDone = false;
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		g.setColor(this.backgroundColor);
		g.fillRect(0, 0, super.getWidth(), super.getHeight());
		if (this.fallbackImage != null) {
			// Centers the image: with a 240-wide screen and a 100-wide image, (240 - 100) >> 1
			// gives x = 70.
			g.drawImage(this.fallbackImage, (super.getWidth() - this.fallbackImage.getWidth()) >> 1,
					(super.getHeight() - this.fallbackImage.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void run() {
		// The first thread plays the sound and starts a second thread, which shows the image
		// and then launches the application.
		if (this.soundStarted) {
			MIDhack.display.setCurrent(this);
			try {
				// Any failure in creating, realizing, looking up the control or displaying falls
				// through to the static image in the catch.
				this.videoPlayer = Manager.createPlayer(getClass().getResourceAsStream("/MrAn/Image.jpg"), "image/gif");
				this.videoPlayer.realize();
				this.videoPlayer.setLoopCount(-1);
				VideoControl ctrl = (VideoControl) this.videoPlayer.getControl("VideoControl");
				ctrl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
				this.repaint();
				this.videoPlayer.start();
				ctrl.setDisplayLocation((super.getWidth() - ctrl.getDisplayWidth()) >> 1,
						(super.getHeight() - ctrl.getDisplayHeight()) >> 1);
				ctrl.setVisible(true);
			} catch (Throwable t) {
				try {
					this.fallbackImage = Image.createImage("/MrAn/Image.jpg");
					this.repaint();
				} catch (Throwable ignore) {
				}
			}
			try {
				Thread.sleep(this.imageDuration);
			} catch (Throwable ignore) {
			}
			// Set before the app starts, so hideNotify frees the player when the app's screen
			// replaces this canvas.
			this.introDone = true;
			try {
				MIDhack.midlet.initclone();
				MIDhack.midlet.STARTAPP();
			} catch (Throwable t) {
			}
			return;
		}
		Player player = null;
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/MrAn/Sound.mp3"), "audio/mp3");
			player.realize();
			player.setLoopCount(-1);
			VolumeControl vol = (VolumeControl) player.getControl("VolumeControl");
			if (vol != null) {
				vol.setLevel(this.volumeLevel);
			}
			player.start();
		} catch (Throwable ignore) {
		}
		// Set even if the sound failed, so the new thread always shows the image.
		this.soundStarted = true;
		new Thread(this).start();
		try {
			// Sound loops for soundDuration independently of the image thread, then closing the
			// player stops it.
			Thread.sleep(this.soundDuration);
		} catch (Throwable ignore) {
		}
		try {
			if (player != null) {
				player.close();
			}
		} catch (Throwable ignore) {
		}
	}

}
