package ch.tea.toohot.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JWindow;

/**
 * This class allows to temporarily show a picture while Toohot is starting up
 *
 */

public class SplashScreen extends JWindow {

	/**
	 * Image and graphic contextes
	 */
	private Image image;
	private BufferedImage bufferedImage;
	private Graphics graphics;
	private int imageWidth, imageHeight;
	/**
	 * Digit values: '0'-'9' are 0-9, 'A'-'Z' are 10-35, 'a'-'z' are 36-61.
	 */
	private static final int BASE  =  62;

	/**
	 * Creates a Splash screen with a picture loaded from the given resource
	 *
	 * @param name the picture name
	 */
	public SplashScreen(String name) {
		loadImage(name);
	}

	public SplashScreen() {
		loadImage("files/splash.gif");
	}

	/**
	 *
	 * @param g the Image graphic context
	 */
	public void paint(Graphics g) {
		if (bufferedImage != null) {
			g.drawImage(bufferedImage, 0, 0, null);
		} else {
			g.drawImage(image, 0, 0, null);
		}
	}

	/**
	 * Converts a string in format base 62 to a BigInteger
	 *
	 * @param s the String in base62
	 * @return the converted number
	 */
	public static final BigInteger parseBase62(String s) {
		// Most significant digit first; for example "1A" gives 1*62 + 10 = 72. An empty string
		// gives 0, and characters outside the three ranges are not checked and give values outside
		// 0-61.
		BigInteger number = BigInteger.valueOf(0);
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++ ) {
			int num;
			if (c[i] <= '9') {
				num = c[i] - '0';
				// digits 0 to 9
			} else if (c[i] <= 'Z' ) {
				num = c[i]-'A'+9+1; 
				// upper digits A to Z
			} else {
				num = c[i] - 'a' + 9 + 1 + 25 + 1; 
				// lower digits a to z
			}

			number = number.multiply(BigInteger.valueOf(BASE));
			number = number.add(BigInteger.valueOf(num));
		}
		return number;
	}

	/**
	 * Loads into memory the image
	 * 
	 * @param name the image name
	 */
	private void loadImage(String name) {
		Object o = null;
		URL imgURL = getClass().getClassLoader().getResource(name);
		MediaTracker mTracker = new MediaTracker(this);

		// Transfers the image from the file to memory 
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		image = toolkit.getImage(imgURL);

		mTracker.addImage(image, 0);
		try {
			// Blocks until the image is fully loaded so its width and height are known; on
			// interruption the size may still be -1.
			mTracker.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Get the dimensions of the image.  
		imageWidth = image.getWidth(null);
		imageHeight = image.getHeight(null);

		// Make this the same size as the image
		bufferedImage = new BufferedImage(imageWidth, imageHeight, 
							  BufferedImage.TYPE_INT_ARGB);

		// Get a Graphics2D object for the offscreen image
		graphics = bufferedImage.createGraphics();
		graphics.drawImage(image, 0, 0, null);  // Repaint the image.

		// The window is shown from the constructor, so creating a SplashScreen displays it
		// immediately.
		showCentered();
		requestFocus();
		graphics.dispose();
	}

	/**
	 * Shows Splash image centered on your screen
	 */
	private void showCentered() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window: on a 1024 by 768 screen, a 400 by 300 image goes to (312, 234).
		setBounds((screenDim.width-imageWidth) / 2, (screenDim.height-imageHeight)/2, imageWidth, imageHeight);
		show();
	}
}
