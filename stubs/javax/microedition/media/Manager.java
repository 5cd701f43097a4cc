// Stand-in for the phone's media engine; it takes the place of MicroEmulator's class of this name.
// Having no speaker, an audio player reads its whole stream and reports on standard output what the
// phone would play. Every other type is refused, as on a MIDP 2.0 phone without video.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.media.control.VolumeControl;

public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (!type.startsWith("audio/")) {
			throw new MediaException("Unsupported content type: " + type);
		}
		byte[] buffer = new byte[4096];
		int bytes = 0;
		for (int n; (n = stream.read(buffer)) > 0;) {
			bytes += n;
		}
		return new AudioPlayer(type, bytes);
	}

	private static final class AudioPlayer implements Player, VolumeControl {

		private final String	type;
		private final int		bytes;
		private int				state		= UNREALIZED;
		private int				loopCount	= 1;
		private int				level		= 100;
		private boolean			muted;

		AudioPlayer(String type, int bytes) {
			this.type = type;
			this.bytes = bytes;
		}

		public void realize() {
			this.state = REALIZED;
		}

		public void prefetch() {
			this.state = PREFETCHED;
		}

		public void start() {
			this.state = STARTED;
			System.out.println("Sound: " + this.type + ", " + this.bytes + " bytes, loop count " + this.loopCount + ", level " + this.level);
		}

		public void stop() {
			this.state = PREFETCHED;
		}

		public void deallocate() {
			this.state = REALIZED;
		}

		public void close() {
			this.state = CLOSED;
			System.out.println("Sound: closed");
		}

		public long setMediaTime(long time) {
			return 0;
		}

		public long getMediaTime() {
			return TIME_UNKNOWN;
		}

		public int getState() {
			return this.state;
		}

		public long getDuration() {
			return TIME_UNKNOWN;
		}

		public String getContentType() {
			return this.type;
		}

		public void setLoopCount(int count) {
			this.loopCount = count;
		}

		public void addPlayerListener(PlayerListener listener) {
		}

		public void removePlayerListener(PlayerListener listener) {
		}

		public Control[] getControls() {
			return new Control[] { this };
		}

		public Control getControl(String name) {
			return "VolumeControl".equals(name) ? this : null;
		}

		public void setMute(boolean mute) {
			this.muted = mute;
		}

		public boolean isMuted() {
			return this.muted;
		}

		public int setLevel(int level) {
			return this.level = level;
		}

		public int getLevel() {
			return this.level;
		}
	}
}
