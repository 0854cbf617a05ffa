/*
 * Loads an image resource, waits until it has fully loaded, copies it into an ARGB buffer and
 * shows a borderless window of the image's size centred on the screen, all from the constructor.
 * paint draws the buffer, or the raw image when no buffer exists.
 */
package ch.tea.toohot.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.net.URL;

import javax.swing.JWindow;

public class SplashWindow extends JWindow {

	private Image image;
	private BufferedImage buffer;
	private int width, height;
	private Graphics g;
	private static final int RADIX = 62;

	public SplashWindow() {
		loadImage("files/splash.gif");
	}

	public SplashWindow(String resourceName) {
		loadImage(resourceName);
	}

	public void paint(Graphics g) {
		if (buffer != null)
			g.drawImage(buffer, 0, 0, null);
		else
			g.drawImage(image, 0, 0, null);
		return;
	}

	/**
	 * Reads base 62, most significant digit first: 0-9 are 0-9, A-Z are 10-35 and other characters
	 * count from a as 36. For example "1Z" is 1 * 62 + 35 = 97.
	 */
	public static final BigInteger parseBase62(String value) {
		BigInteger result = BigInteger.valueOf(0);

		char[] ch = value.toCharArray();

		int n;

		for (int i = 0; i < ch.length; i++) {

			if (ch[i] <= '9') {
				n = ch[i] - '0';
			} else if (ch[i] <= 'Z') {
				n = ch[i] - 'A' + 9 + 1;
			} else {
				n = ch[i] - 'a' + 9 + 1 + 25 + 1;
			}

			result = result.multiply(BigInteger.valueOf(RADIX)).add(BigInteger
					.valueOf(n));
		}

		return result;
	}

	private void loadImage(String resourceName) {

		URL url = null;

		url = getClass().getClassLoader().getResource(resourceName);
		MediaTracker tracker = new MediaTracker(this);

		Toolkit kit = Toolkit.getDefaultToolkit();
		image = kit.getImage(url);

		tracker.addImage(image, 0);
		try {
			// Blocks so that width and height below are known; an interrupt prints its trace and
			// loading goes on.
			tracker.waitForAll();
		}
		catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		width = image.getWidth(null);
		height = image.getHeight(null);

		buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		g = buffer.createGraphics();

		g.drawImage(image, 0, 0, null);
		showCentered();
		requestFocus();
		g.dispose();
	}

	private void showCentered() {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// A 400 by 300 image on a 1920 by 1080 screen lands at 760, 390.
		setBounds((size.width - width) / 2, (size.height - height) / 2, width,
				height);
		show();
	}
}
