/*
 * Replaces the standard button painting with one scaled image, with no border or text.
 * paintComponent picks the pressed, rollover or selected icon, in that order of priority, or else
 * the default icon. It passes the icon's image to ImageDrawer.drawScaledImage, so icons must be
 * ImageIcon instances.
 */
package com.WelveVia.common;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ScaledImageButton extends JButton {

	private static final long serialVersionUID = 1L;

	public ScaledImageButton(Icon icon) {
		super(icon);
	}

	@Override
	protected void paintComponent(Graphics g) {
		ImageIcon icon = (ImageIcon)this.getIcon();
		if (this.getModel().isPressed()) {
			icon = (ImageIcon)this.getPressedIcon();
		} else if (this.getModel().isRollover()) {
			icon = (ImageIcon)this.getRolloverIcon();
		} else if (this.getModel().isSelected()) {
			icon = (ImageIcon)this.getSelectedIcon();
		}
		// A state whose icon was never set yields null, and the button then draws nothing rather
		// than falling back to the default icon.
		if (icon != null) {
			ImageDrawer.drawScaledImage(icon.getImage(), this, g);
		}
	}
}
