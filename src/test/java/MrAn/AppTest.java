/*
 * Launches App in MicroEmulator's headless runner with a temporary JAD that carries each test's
 * properties, then waits for the SplashScreen to become current. Tests either paint the splash
 * into an offscreen image and sample two pixels, or capture standard output, where the media
 * Manager stub reports playback. The @After step waits for the Form, so each app hands over before
 * the next one starts.
 */
package MrAn;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import org.junit.After;
import org.junit.Test;

public class AppTest {

	private static SplashScreen start(String properties) throws Exception {
		File jad = File.createTempFile("App", ".jad");
		FileWriter writer = new FileWriter(jad);
		writer.write("MIDlet-Name: App\nMIDlet-Vendor: MrAn\nMIDlet-Version: 1.0\nMIDlet-1: App,,MrAn.App\n" + properties);
		writer.close();
		// Cleared so that await reads no display until MIDhack.midlet is set again, instead of
		// reaching the previous test's display.
		MIDhack.midlet = null;
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--propertiesjad",
				jad.getPath(), "MrAn.App" });
		return (SplashScreen) await(SplashScreen.class);
	}

	private static Displayable await(Class<?> type) throws InterruptedException {
		// Makes up to 100 checks with a 50 ms sleep after each, so it waits about five seconds
		// before failing.
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			Displayable current = MIDhack.midlet == null ? null : MIDhack.display.getCurrent();
			if (type.isInstance(current)) {
				return current;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " became current");
	}

	/** Returns the colours at the splash's top left corner and centre. */
	private static int[] cornerAndCentre(SplashScreen splash) {
		Image image = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(image.getGraphics());
		int[] left = new int[1], centre = new int[1];
		image.getRGB(left, 0, 1, 0, 0, 1, 1);
		image.getRGB(centre, 0, 1, splash.getWidth() / 2, splash.getHeight() / 2, 1, 1);
		// Masking drops the alpha byte so the results compare with plain 0xRRGGBB values.
		return new int[] { left[0] & 0xFFFFFF, centre[0] & 0xFFFFFF };
	}

	/** Each intro hands over before the next test, whose app it would otherwise reach through MIDhack.midlet. */
	@After
	public void awaitHandOver() throws Exception {
		await(Form.class);
	}

	@Test
	public void splashPaintsImageCentredOnGifcolor() throws Exception {
		SplashScreen splash = start("giftime: 1000\ngifcolor: FF0000\n");
		// The corner shows the gifcolor background and the centre a white pixel.
		assertArrayEquals(new int[] { 0xFF0000, 0xFFFFFF }, cornerAndCentre(splash));
	}

	@Test
	public void handOverShowsFormAndFreesImage() throws Exception {
		SplashScreen splash = start("giftime: 500\ngifcolor: 00FF00\n");
		await(Form.class);
		Thread.sleep(200); // MicroEmulator queues the splash's hideNotify after the Form is current
		// Both points now show the background, so the image is no longer drawn.
		assertArrayEquals(new int[] { 0x00FF00, 0x00FF00 }, cornerAndCentre(splash));
	}

	@Test
	public void malformedPropertyReads3000() throws Exception {
		SplashScreen splash = start("giftime: 500\ngifcolor: red\n");
		// 0x000BB8 is 3000, so an unparsable gifcolor gives that value as the corner colour.
		assertEquals(0x000BB8, cornerAndCentre(splash)[0]);
	}

	@Test
	public void soundPlaysAtMidlevelAndClosesBeforeHandOver() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			long started = System.currentTimeMillis();
			SplashScreen splash = start("giftime: 1500\nmidtime: 300\nmidlevel: 40\n");
			// Polls until the stub prints its close line, giving up at 1400 ms, which is before
			// giftime's 1500 ms ends.
			while (!out.toString().contains("Sound: closed") && System.currentTimeMillis() - started < 1400) {
				Thread.sleep(10);
			}
			// Closing must come no earlier than midtime's 300 ms.
			assertTrue(System.currentTimeMillis() - started >= 300);
			assertSame(splash, MIDhack.display.getCurrent());
			// Passing the output as the message shows it on failure; the expected text has level
			// 40, taken from midlevel.
			assertTrue(out.toString(), out.toString().contains("Sound: audio/mp3, 15846 bytes, loop count -1, level 40\nSound: closed"));
		} finally {
			System.setOut(console);
		}
	}
}
