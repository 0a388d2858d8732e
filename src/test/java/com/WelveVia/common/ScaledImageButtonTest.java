/*
 * Paints a ScaledImageButton with a 2x2 red icon into a 40x20 image and requires every pixel to be
 * red, so the icon must be stretched across the whole button.
 */
package com.WelveVia.common;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ScaledImageButtonTest {
	@Test
	public void imageIsScaledToTheWholeButton() {
		BufferedImage icon = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 4; i++) icon.setRGB(i % 2, i / 2, Color.RED.getRGB());
		ScaledImageButton button = new ScaledImageButton(new ImageIcon(icon));
		// A painted border would cover the edge pixels.
		button.setBorderPainted(false);
		button.setSize(40, 20);
		BufferedImage out = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		button.paint(g);
		g.dispose();
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				assertEquals("pixel " + x + "," + y, Color.RED.getRGB(), out.getRGB(x, y));
	}
}
