/*
 * Stretches the image to the component's current width and height, with the component observing
 * image loading.
 */
package com.WelveVia.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

/**
 * 画像をコンポーネントの大きさに合わせて描画する。
 */
public class ImageDrawer {

	public static void drawScaledImage(Image image, Component component, Graphics g) {
		g.drawImage(image, 0, 0, component.getWidth(), component.getHeight(), component);
	}
}
