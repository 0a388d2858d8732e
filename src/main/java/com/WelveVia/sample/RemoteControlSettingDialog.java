/*
 * Asks, in a modal dialog, whether remote control of home appliances should be allowed, and keeps
 * the answer in curRemoteControlSetting. The constructor first parses the caller's item into that
 * field. The parsed value then decides which radio button starts selected and what the
 * current-setting text shows. Radio clicks overwrite the field, "Yes" hides the dialog and keeps
 * it, and "No" resets it before hiding. The caller reads getRemoteControlSetting after its
 * blocking setVisible(true) returns.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * 宅外家電操作設定ダイアログ
 */
public class RemoteControlSettingDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JFrame frame;

	// 宅外家電操作設定ダイアログ
	private static final String DIALOG_REMOTE_CONTROL_TITLE = "宅外家電操作設定";
	private static final int DIALOG_REMOTE_CONTROL_WIDTH = 600;
	private static final int DIALOG_REMOTE_CONTROL_HEIGHT = 350;
	private static final Color DIALOG_REMOTE_CONTROL_BG_COLOR = new Color(0,0,0);
	private static final Color DIALOG_REMOTE_CONTROL_BORDER_COLOR = new Color(255,255,255);
	private static final Color DIALOG_REMOTE_CONTROL_FONT_COLOR = new Color(255,255,255);
	private static final int DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE = 0;
	private static final int DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE = 2;
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1 = "SansSerif";
	private static final String DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG2 = "SansSerif";
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_TITLE = Font.BOLD;
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG1 = Font.BOLD;
	private static final int DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2 = Font.BOLD;
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_TITLE = 20;
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1 = 14;
	private static final int DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG2 = 12;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_X = 5;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_Y = 5;
	/**
	 * The panel is 590 x 340 at (5, 5), leaving a 5 px margin inside the 600 x 350 dialog.
	 */
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_WIDTH = DIALOG_REMOTE_CONTROL_WIDTH - 10;
	private static final int POS_DIALOG_REMOTE_CONTROL_PANEL_HEIGHT = DIALOG_REMOTE_CONTROL_HEIGHT - 10;
	private static final String DIALOG_REMOTE_CONTROL_MSG1 = "宅外からの家電操作設定を変更しますか？";
	private static final String DIALOG_REMOTE_CONTROL_MSG2 = "<html>"
			+ "宅外家電操作設定を許可すると、サーバを介してのECHONET Lite対応家電機器への<br>"
			+ "操作が可能になりますが、インターネット回線の異常が24時間継続した場合、自動的に<br>"
			+ "エアコンOFF操作を行います。";
	// 家電操作可否
	private static final String CONTROL_DISABLED = "許可しない";
	private static final String CONTROL_ENABLED = "許可する";
	private static final String NO_SELECTED = "(未設定)";
	// 家電操作種別タイプ
	private static final int TYPE_CONTROL_DISABLED = 0;
	private static final int TYPE_CONTROL_ENABLED = 1;
	/**
	 * Stands for no setting; it also results from unparsable input and from pressing "No".
	 */
	private static final int TYPE_NO_SELECTED = -1;
	
	// 選択された家電操作設定
	private int curRemoteControlSetting = TYPE_NO_SELECTED;

	/**
	 * コンストラクタ
	 */
	public RemoteControlSettingDialog(final JFrame frame, final String item) {
		super(frame);
		// The item parsing that follows must happen before any components are built, because the
		// initial radio selection and the label text are derived from it.
		this.frame = frame;
		// ON/OFF設定状態
		setRemoteControlSetting(item);
		// タイトル等
		setTitle(DIALOG_REMOTE_CONTROL_TITLE);
		setSize(DIALOG_REMOTE_CONTROL_WIDTH, DIALOG_REMOTE_CONTROL_HEIGHT);
		this.getContentPane().setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		this.setLayout(null);
		this.setResizable(false);
		this.setUndecorated(true);
		this.setLocationRelativeTo(frame);
		this.setModal(true);
		
		// ウィンドウ枠
		final JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBounds(POS_DIALOG_REMOTE_CONTROL_PANEL_X, POS_DIALOG_REMOTE_CONTROL_PANEL_Y, POS_DIALOG_REMOTE_CONTROL_PANEL_WIDTH, POS_DIALOG_REMOTE_CONTROL_PANEL_HEIGHT);
		panel.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		// paneltioの境界線を作成
		final Border outside = BorderFactory.createMatteBorder(
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_OUTSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_COLOR);
		final Border inside = BorderFactory.createEmptyBorder(
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE,
				DIALOG_REMOTE_CONTROL_BORDER_WEIGHT_INSIDE);
		// Borderを設定
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);

		// TITLE LABEL
		final JLabel label_title = new JLabel(DIALOG_REMOTE_CONTROL_TITLE);
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_TITLE, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_TITLE, DIALOG_REMOTE_CONTROL_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		panel.add(label_title);
		
		// SEPARATOR
		final JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
		separator.setBounds(5, 50, 580, 15);
		panel.add(separator);
		
		// EXPLANATION-1 LABEL
		String selectedItem = NO_SELECTED;
		boolean btnCtrlDisabledEnabled = false;
		boolean btnCtrlEnabledEnabled = false;
		// Maps the parsed value onto the initial UI state, for example item "1" gives 許可する, a
		// pre-selected enable button and a selected-item label of 許可する. Input such as "2", "abc"
		// or null selects neither button, and the label shows the NO_SELECTED text.
		if (curRemoteControlSetting == TYPE_CONTROL_DISABLED) {
			// 許可しない
			selectedItem = CONTROL_DISABLED;
			btnCtrlDisabledEnabled = true;
			
		} else if (curRemoteControlSetting == TYPE_CONTROL_ENABLED) {
			// 許可する
			selectedItem = CONTROL_ENABLED;
			btnCtrlEnabledEnabled = true;
		}
		// The current setting is shown inline after the question, separated by literal spaces,
		// inside one 530 px wide label.
		final JLabel label_explanation1 = new JLabel(DIALOG_REMOTE_CONTROL_MSG1 + "        ※現在の設定: [ " + selectedItem + " ]");
		label_explanation1.setBounds(30, 65, 530, 20);
		label_explanation1.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG1, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG1));
		label_explanation1.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		panel.add(label_explanation1);
		
		// RADIO BUTTON 1
		final ButtonGroup group = new ButtonGroup();
		// The ButtonGroup allows at most one of the two buttons to be selected; when neither
		// starts selected, both appear empty until clicked.
		final JRadioButton radioBtnDisanbled = new JRadioButton(CONTROL_DISABLED, btnCtrlDisabledEnabled);
		radioBtnDisanbled.setBounds(50, 110, 530, 20);
		radioBtnDisanbled.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, 18));
		radioBtnDisanbled.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		radioBtnDisanbled.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		// Both radios and both push buttons share this one listener, and actionPerformed tells
		// them apart by their action commands.
		radioBtnDisanbled.addActionListener(this);
		radioBtnDisanbled.setActionCommand("ctrl_disable");
		group.add(radioBtnDisanbled);
		panel.add(radioBtnDisanbled);
		
		// RADIO BUTTON 2
		final JRadioButton radioBtnEnabled = new JRadioButton(CONTROL_ENABLED, btnCtrlEnabledEnabled);
		radioBtnEnabled.setBounds(50, 150, 530, 20);
		radioBtnEnabled.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, 18));
		radioBtnEnabled.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		radioBtnEnabled.setBackground(DIALOG_REMOTE_CONTROL_BG_COLOR);
		radioBtnEnabled.addActionListener(this);
		radioBtnEnabled.setActionCommand("ctrl_enable");
		group.add(radioBtnEnabled);
		panel.add(radioBtnEnabled);
		
		// EXPLANATION-2 LABEL
		final JLabel label_explanation2 = new JLabel(DIALOG_REMOTE_CONTROL_MSG2);
		// The HTML text wraps only at its <br> tags, so the 80 px height is sized for those three
		// lines.
		label_explanation2.setBounds(30, 185, 530, 80);
		label_explanation2.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG2, DIALOG_REMOTE_CONTROL_FONT_WEIGHT_MSG2, DIALOG_REMOTE_CONTROL_FONT_SIZE_MSG2));
		label_explanation2.setForeground(DIALOG_REMOTE_CONTROL_FONT_COLOR);
		panel.add(label_explanation2);
		
		// YESボタン
		final JButton btn_ok = new JButton("はい");
		// The two buttons sit side by side with a 10 px gap: "Yes" spans x 175 to 295 and "No"
		// spans 305 to 425.
		btn_ok.setBounds(175, 280, 120, 40);
		btn_ok.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, 16));
		btn_ok.addActionListener(this);
		// "Yes" keeps whatever curRemoteControlSetting holds, including the value parsed at
		// construction when no radio was clicked, such as 5 from item "5".
		btn_ok.setActionCommand("Yes");
		panel.add(btn_ok);
		
		// Noボタン
		final JButton btn_cancel = new JButton("いいえ");
		btn_cancel.setBounds(305, 280, 120, 40);
		btn_cancel.setFont(new Font(DIALOG_REMOTE_CONTROL_FONT_STYLE_MSG1, Font.BOLD, 16));
		btn_cancel.addActionListener(this);
		btn_cancel.setActionCommand("No");
		panel.add(btn_cancel);
	}
	
	/**
	 * Radio events only update the field, while "Yes" and "No" end the modal wait by hiding the
	 * dialog.
	 */
	public void actionPerformed(final ActionEvent e) {
		final String cmd = e.getActionCommand();
		if (cmd.equals("Yes")) {
			setVisible(false);
		} else if (cmd.equals("No")) {
			// A cancel yields TYPE_NO_SELECTED. A caller therefore cannot tell cancel apart from a
			// setting that was never made.
			curRemoteControlSetting = TYPE_NO_SELECTED;
			setVisible(false);
		} else if (cmd.equals("ctrl_disable")) {
			// The cast assumes that only the radio buttons send the ctrl_ commands; the isSelected
			// check makes the field follow only a button that ends up selected.
			if (((JRadioButton)e.getSource()).isSelected()) {
				// 許可しない
				curRemoteControlSetting = TYPE_CONTROL_DISABLED;
			}
		} else if (cmd.equals("ctrl_enable")) {
			if (((JRadioButton)e.getSource()).isSelected()) {
				// 許可する
				curRemoteControlSetting = TYPE_CONTROL_ENABLED;
			}
		}
	}
	
	// 家電操作設定
	public void setRemoteControlSetting(final String type) {
		try {
			// Parsing is strict, so " 1" with a space, or an empty string, throws and falls back
			// to -1. A numeric value outside 0 and 1 is stored as it is.
			curRemoteControlSetting = Integer.parseInt(type);
		} catch (Exception e) {
			// Catching Exception also covers a null type, since Integer.parseInt rejects null with
			// a NumberFormatException.
			curRemoteControlSetting = TYPE_NO_SELECTED;
		}
	}
	
	// 家電操作設定
	public int getRemoteControlSetting() {
		// Meant to be read after the modal dialog closes; it returns 0 for disallowed, 1 for
		// allowed, and -1 for cancelled or unset, or any other integer parsed from the
		// constructor's item.
		return curRemoteControlSetting;
	}
}
