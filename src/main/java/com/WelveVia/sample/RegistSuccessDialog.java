/*
 * Builds a modal success notice positioned entirely with absolute coordinates. The constructor
 * first sets the window properties, then adds a bordered black panel that fills the dialog minus a
 * 5 px margin. It then places the icon, title, separator, two centred messages and an image button
 * inside that panel. The dialog registers itself as the button's listener, so the OK handler is
 * how the notice is dismissed. Because it is modal, a caller's setVisible(true) blocks until that
 * handler hides it, and the owner refresh then runs after the hide.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Modal, undecorated notice shown after registration completes. The OK button hides it and, when
 * the owner is a WelveVia, asks that window to refresh.
 */
public class RegistSuccessDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	private JFrame frame;
	private String sgw_ip;

	// 利用登録完了ダイアログ
	private static final String DIALOG_RESULT_SUCCESS_TITLE = "利用登録完了";
	private static final int DIALOG_RESULT_SUCCESS_WIDTH = 440;
	private static final int DIALOG_RESULT_SUCCESS_HEIGHT = 200;
	private static final Color DIALOG_RESULT_SUCCESS_BG_COLOR = new Color(0,0,0);
	private static final Color DIALOG_RESULT_SUCCESS_BORDER_COLOR = new Color(255,255,255);
	private static final Color DIALOG_RESULT_SUCCESS_FONT_COLOR = new Color(255,255,255);
	private static final int DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_INSIDE = 0;
	/**
	 * The outer matte border draws 2 px of white on every side, and the 0 px empty inner border
	 * adds no padding inside it.
	 */
	private static final int DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_OUTSIDE = 2;
	private static final String DIALOG_RESULT_SUCCESS_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_RESULT_SUCCESS_FONT_STYLE_MSG1 = "SansSerif";
	private static final String DIALOG_RESULT_SUCCESS_FONT_STYLE_MSG2 = "SansSerif";
	private static final int DIALOG_RESULT_SUCCESS_FONT_WEIGHT_TITLE = Font.BOLD;
	private static final int DIALOG_RESULT_SUCCESS_FONT_WEIGHT_MSG1 = Font.BOLD;
	private static final int DIALOG_RESULT_SUCCESS_FONT_WEIGHT_MSG2 = Font.BOLD;
	private static final int DIALOG_RESULT_SUCCESS_FONT_SIZE_TITLE = 18;
	private static final int DIALOG_RESULT_SUCCESS_FONT_SIZE_MSG1 = 14;
	private static final int DIALOG_RESULT_SUCCESS_FONT_SIZE_MSG2 = 12;
	private static final int POS_DIALOG_RESULT_SUCCESS_PANEL_X = 5;
	private static final int POS_DIALOG_RESULT_SUCCESS_PANEL_Y = 5;
	/**
	 * The panel is 430 x 190 at (5, 5), leaving a 5 px black margin on each side of the 440 x 200
	 * dialog.
	 */
	private static final int POS_DIALOG_RESULT_SUCCESS_PANEL_WIDTH = DIALOG_RESULT_SUCCESS_WIDTH - 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_PANEL_HEIGHT = DIALOG_RESULT_SUCCESS_HEIGHT - 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_ICON_X = 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_ICON_Y = 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_ICON_WIDTH = 32;
	private static final int POS_DIALOG_RESULT_SUCCESS_ICON_HEIGHT = 32;
	private static final int POS_DIALOG_RESULT_SUCCESS_TITLE_X = 50;
	private static final int POS_DIALOG_RESULT_SUCCESS_TITLE_Y = 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_TITLE_WIDTH = 200;
	private static final int POS_DIALOG_RESULT_SUCCESS_TITLE_HEIGHT = 32;
	private static final int POS_DIALOG_RESULT_SUCCESS_SEPARATOR_X = 5;
	private static final int POS_DIALOG_RESULT_SUCCESS_SEPARATOR_Y = 50;
	private static final int POS_DIALOG_RESULT_SUCCESS_SEPARATOR_WIDTH = 420;
	private static final int POS_DIALOG_RESULT_SUCCESS_SEPARATOR_HEIGHT = 15;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG1_X = 8;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG1_Y = 65;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG1_WIDTH = 430;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG1_HEIGHT = 20;
	/**
	 * Centre alignment places the text in the middle of the label's 430 px bounds rather than at
	 * its left edge.
	 */
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG1_ALIGN = JLabel.CENTER;
	private static final String DIALOG_RESULT_SUCCESS_MSG1 = "利用登録が完了しました";
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG2_X = 8;
	/**
	 * Stacks the second message 10 px below the first: 65 + 20 + 10 = 95.
	 */
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG2_Y = POS_DIALOG_RESULT_SUCCESS_MSG1_Y + POS_DIALOG_RESULT_SUCCESS_MSG1_HEIGHT + 10;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG2_WIDTH = 430;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG2_HEIGHT = 20;
	private static final int POS_DIALOG_RESULT_SUCCESS_MSG2_ALIGN = JLabel.CENTER;
	private static final String DIALOG_RESULT_SUCCESS_MSG2 = "引き続き、見える化ソフトをご利用ください";
	private static final int POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_X = 170;
	/**
	 * Places the button 15 px below the second message: 95 + 20 + 15 = 130, so with its 49 px
	 * height it ends at 179, inside the 190 px panel.
	 */
	private static final int POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_Y = POS_DIALOG_RESULT_SUCCESS_MSG2_Y + POS_DIALOG_RESULT_SUCCESS_MSG2_HEIGHT + 15;
	private static final int POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_WIDTH = 94;
	private static final int POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_HEIGHT = 49;
	
	// 画像ファイル関連
	private static final String IMG_ICON_RESULT_SUCCESS = "res/img/icon_result_success.png";
	/**
	 * Both button images are resolved through the class loader, so these paths are relative to the
	 * classpath root and carry no leading slash.
	 */
	private static final String IMG_BUTTON_CONFIRM_ON = "res/img/btn_confirm_on.png";
	private static final String IMG_BUTTON_CONFIRM_OFF = "res/img/btn_confirm_off.png";

	/**
	 * Kept so the OK handler can reach the owner after the dialog hides.
	 */
	private JFrame mainFrame;
	
	RegistSuccessDialog(JFrame frame) {
		super(frame);
		mainFrame = frame;
		setTitle(DIALOG_RESULT_SUCCESS_TITLE);
		setSize(DIALOG_RESULT_SUCCESS_WIDTH, DIALOG_RESULT_SUCCESS_HEIGHT);
		this.getContentPane().setBackground(DIALOG_RESULT_SUCCESS_BG_COLOR);
		// With no layout manager, each child must get explicit bounds through setBounds, otherwise
		// it has zero size and stays invisible.
		this.setLayout(null);
		this.setResizable(false);
		this.setUndecorated(true);
		// Called after setSize so that centring uses the final 440 x 200 size; with a null owner,
		// Swing centres the dialog on the screen instead.
		this.setLocationRelativeTo(frame);
		// Modality makes the caller's setVisible(true) return only after actionPerformed hides the
		// dialog.
		this.setModal(true);
		
		// ウィンドウ枠
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_RESULT_SUCCESS_PANEL_X, POS_DIALOG_RESULT_SUCCESS_PANEL_Y, POS_DIALOG_RESULT_SUCCESS_PANEL_WIDTH, POS_DIALOG_RESULT_SUCCESS_PANEL_HEIGHT);
		panel.setBackground(DIALOG_RESULT_SUCCESS_BG_COLOR);
		// paneltioの境界線を作成
		Border outside = BorderFactory.createMatteBorder(
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_OUTSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder(
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_INSIDE,
				DIALOG_RESULT_SUCCESS_BORDER_WEIGHT_INSIDE);
		// Borderを設定
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		// The panel is added to the content pane, which also has a null layout, so its own bounds
		// decide where it appears.
		getContentPane().add(panel);
		
		// ICON
		final ImageIcon icon = new ImageIcon(this.getClass().getClassLoader().getResource(IMG_ICON_RESULT_SUCCESS));
		final JLabel label_icon = new JLabel(icon);
		label_icon.setBounds(POS_DIALOG_RESULT_SUCCESS_ICON_X, POS_DIALOG_RESULT_SUCCESS_ICON_Y, POS_DIALOG_RESULT_SUCCESS_ICON_WIDTH, POS_DIALOG_RESULT_SUCCESS_ICON_HEIGHT);
		panel.add(label_icon);
		
		// TITLE LABEL
		final JLabel label_title = new JLabel(DIALOG_RESULT_SUCCESS_TITLE);
		label_title.setBounds(POS_DIALOG_RESULT_SUCCESS_TITLE_X, POS_DIALOG_RESULT_SUCCESS_TITLE_Y, POS_DIALOG_RESULT_SUCCESS_TITLE_WIDTH, POS_DIALOG_RESULT_SUCCESS_TITLE_HEIGHT);
		label_title.setFont(new Font(DIALOG_RESULT_SUCCESS_FONT_STYLE_TITLE, DIALOG_RESULT_SUCCESS_FONT_WEIGHT_TITLE, DIALOG_RESULT_SUCCESS_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_RESULT_SUCCESS_FONT_COLOR);
		panel.add(label_title);
		
		// SEPARATOR
		final JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setBounds(POS_DIALOG_RESULT_SUCCESS_SEPARATOR_X, POS_DIALOG_RESULT_SUCCESS_SEPARATOR_Y, POS_DIALOG_RESULT_SUCCESS_SEPARATOR_WIDTH, POS_DIALOG_RESULT_SUCCESS_SEPARATOR_HEIGHT);
		panel.add(separator);
		
		// EXPLANATION-1 LABEL
		final JLabel label_explanation1 = new JLabel(DIALOG_RESULT_SUCCESS_MSG1);
		label_explanation1.setBounds(POS_DIALOG_RESULT_SUCCESS_MSG1_X, POS_DIALOG_RESULT_SUCCESS_MSG1_Y, POS_DIALOG_RESULT_SUCCESS_MSG1_WIDTH, POS_DIALOG_RESULT_SUCCESS_MSG1_HEIGHT);
		label_explanation1.setFont(new Font(DIALOG_RESULT_SUCCESS_FONT_STYLE_MSG1, DIALOG_RESULT_SUCCESS_FONT_WEIGHT_MSG1, DIALOG_RESULT_SUCCESS_FONT_SIZE_MSG1));
		label_explanation1.setForeground(DIALOG_RESULT_SUCCESS_FONT_COLOR);
		label_explanation1.setHorizontalAlignment(POS_DIALOG_RESULT_SUCCESS_MSG1_ALIGN);
		panel.add(label_explanation1);
		
		// EXPLANATION-2 LABEL
		final JLabel label_explanation2 = new JLabel(DIALOG_RESULT_SUCCESS_MSG2);
		label_explanation2.setBounds(POS_DIALOG_RESULT_SUCCESS_MSG2_X, POS_DIALOG_RESULT_SUCCESS_MSG2_Y, POS_DIALOG_RESULT_SUCCESS_MSG2_WIDTH, POS_DIALOG_RESULT_SUCCESS_MSG2_HEIGHT);
		label_explanation2.setFont(new Font(DIALOG_RESULT_SUCCESS_FONT_STYLE_MSG2, DIALOG_RESULT_SUCCESS_FONT_WEIGHT_MSG2, DIALOG_RESULT_SUCCESS_FONT_SIZE_MSG2));
		label_explanation2.setForeground(DIALOG_RESULT_SUCCESS_FONT_COLOR);
		label_explanation2.setHorizontalAlignment(POS_DIALOG_RESULT_SUCCESS_MSG2_ALIGN);
		panel.add(label_explanation2);
		
		// 確認ボタン
		final ImageIcon icon_confirm = new ImageIcon(this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_OFF));
		final ImageIcon rollover_confirm = new ImageIcon(this.getClass().getClassLoader().getResource(IMG_BUTTON_CONFIRM_ON));
		final JButton btn_confirm = new JButton(icon_confirm);
		btn_confirm.setRolloverIcon(rollover_confirm);
		// Rollover and pressed states share the "on" image, so the button needs only two images.
		btn_confirm.setPressedIcon(rollover_confirm);
		btn_confirm.setBounds(POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_X, POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_Y, POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_WIDTH, POS_DIALOG_RESULT_SUCCESS_BTN_CONFIRM_HEIGHT);
		btn_confirm.setBorderPainted(false);
		// Turning off the border and the fill leaves only the image visible, with no Swing button
		// chrome around it.
		btn_confirm.setContentAreaFilled(false);
		btn_confirm.addActionListener(this);
		// This command string must match the literal that actionPerformed compares against, or
		// clicks will do nothing.
		btn_confirm.setActionCommand("OK");
		panel.add(btn_confirm);
	}
	
	public void actionPerformed(ActionEvent e) {
		final String cmd = e.getActionCommand();
		// Any event whose command is not "OK" is ignored and leaves the dialog open.
		if (cmd.equals("OK")) {
			setVisible(false);
			// The refresh runs only for a WelveVia owner. A null owner or any other frame just
			// closes the dialog.
			if (mainFrame != null && mainFrame instanceof WelveVia) {
				((WelveVia)mainFrame).updateDisplay(false);
			}
		}
	}
}
