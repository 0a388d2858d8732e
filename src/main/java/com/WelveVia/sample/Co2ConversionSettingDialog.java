/*
 * Shows a modal, borderless dialog for editing a CO2 emission coefficient, held as an integer that
 * the labels present as three digits after "0." per kWh. The constructor parses the caller's
 * string into curCo2ConvertValue and then lays out fixed-position components on a black,
 * white-framed panel. Both buttons route to actionPerformed. The change button passes the text
 * through checkValue, which shows its own message on bad input, and closes only on a valid value;
 * cancel stores -1 and closes. Because the dialog is modal, showing it blocks until one of these
 * paths hides it, and getCo2ConversionSetting then reports the result.
 */
package com.WelveVia.sample;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class Co2ConversionSettingDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	// CO2排出係数設定dialog
	private static final String DIALOG_CO2_CONVERSION_TITLE = "CO2排出係数設定";
	private static final int DIALOG_CO2_CONVERSION_WIDTH = 600;
	private static final int DIALOG_CO2_CONVERSION_HEIGHT = 350;
	private static final Color DIALOG_CO2_CONVERSION_BG_COLOR = new Color(0, 0, 0);
	private static final Color DIALOG_CO2_CONVERSION_BORDER_COLOR = new Color(255, 255, 255);
	private static final Color DIALOG_CO2_CONVERSION_FONT_COLOR = new Color(255, 255, 255);
	private static final int DIALOG_CO2_CONVERSION_BORDER_WEIGHT_INSIDE = 0;
	private static final int DIALOG_CO2_CONVERSION_BORDER_WEIGHT_OUTSIDE = 2;
	private static final String DIALOG_CO2_CONVERSION_FONT_STYLE_TITLE = "SansSerif";
	private static final String DIALOG_CO2_CONVERSION_FONT_STYLE_MSG1 = "SansSerif";
	private static final String DIALOG_CO2_CONVERSION_FONT_STYLE_MSG2 = "SansSerif";
	private static final String DIALOG_CO2_CONVERSION_FONT_STYLE_TXT = "SansSerif";
	private static final int DIALOG_CO2_CONVERSION_FONT_WEIGHT_TITLE = Font.BOLD;
	private static final int DIALOG_CO2_CONVERSION_FONT_WEIGHT_MSG1 = Font.BOLD;
	private static final int DIALOG_CO2_CONVERSION_FONT_WEIGHT_MSG2 = Font.BOLD;
	private static final int DIALOG_CO2_CONVERSION_FONT_WEIGHT_TEXT = Font.PLAIN;
	private static final int DIALOG_CO2_CONVERSION_FONT_SIZE_TITLE = 20;
	private static final int DIALOG_CO2_CONVERSION_FONT_SIZE_MSG1 = 16;
	private static final int DIALOG_CO2_CONVERSION_FONT_SIZE_MSG2 = 16;
	private static final int DIALOG_CO2_CONVERSION_FONT_SIZE_TXT = 16;

	private static final int POS_DIALOG_CO2_CONVERSION_PANEL_X = 5;
	private static final int POS_DIALOG_CO2_CONVERSION_PANEL_Y = 5;
	private static final int POS_DIALOG_CO2_CONVERSION_PANEL_WIDTH = 590;
	private static final int POS_DIALOG_CO2_CONVERSION_PANEL_HEIGHT = 340;

	private static final String DIALOG_CO2_CONVERSION_MSG1 = "CO2排出係数を変更します。";
	private static final String DIALOG_CO2_CONVERSION_MSG2 = "3桁（001～999）で入力の上、変更ボタンを押してください。";
	private static final String DIALOG_CO2_CONVERSION_LBL1 = "1 kWhあたり 0． ";
	private static final String DIALOG_CO2_CONVERSION_LBL2 = " kg-CO2   （ 初期値: 0.555 ）";

	/**
	 * Holds the user's digits; actionPerformed reads it on the change button, and it is
	 * package-private rather than private.
	 */
	JTextField text1;

	/**
	 * Sentinel meaning cancelled, unparsable or not yet valid; the getter returns it as is.
	 */
	private static final int NO_VALUE = (-1);

	/**
	 * Shared state: set by the constructor to seed the text field, overwritten by actionPerformed,
	 * and read back through the getter.
	 */
	private int curCo2ConvertValue = NO_VALUE;

	public Co2ConversionSettingDialog(JFrame frame, String item) {

		super(frame);
		// This must run before the text field is built, because the field's initial text comes
		// from the parsed value, as the three digits after "0." (55 shows as 055); an unparsable
		// item shows as "-1".
		setCo2ConversionSetting(item);
		setTitle(DIALOG_CO2_CONVERSION_TITLE);
		setSize(DIALOG_CO2_CONVERSION_WIDTH, DIALOG_CO2_CONVERSION_HEIGHT);
		getContentPane().setBackground(DIALOG_CO2_CONVERSION_BG_COLOR);
		// With no layout manager, every component below relies on its setBounds coordinates and
		// sizes.
		setLayout(null);
		setResizable(false);
		setUndecorated(true);
		// Runs after setSize so the centering uses the final 600x350 size rather than a zero size.
		setLocationRelativeTo(frame);
		setModal(true);

		// JPanel（規定設定のパネル）
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// Leaves a 5-pixel margin on every side of the dialog: 5 + 590 + 5 = 600 wide and 5 + 340
		// + 5 = 350 high.
		panel.setBounds(POS_DIALOG_CO2_CONVERSION_PANEL_X, POS_DIALOG_CO2_CONVERSION_PANEL_Y, POS_DIALOG_CO2_CONVERSION_PANEL_WIDTH, POS_DIALOG_CO2_CONVERSION_PANEL_HEIGHT);
		panel.setBackground(DIALOG_CO2_CONVERSION_BG_COLOR);
		// 枠の設定
		Border outside = BorderFactory.createMatteBorder(DIALOG_CO2_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_CO2_CONVERSION_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder(DIALOG_CO2_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_CO2_CONVERSION_BORDER_WEIGHT_INSIDE);
		// The result is a 2-pixel white frame with no extra inner padding, since the inside border
		// has zero width.
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);

		// ＜設定＞
		JLabel label_title = new JLabel(DIALOG_CO2_CONVERSION_TITLE);
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_TITLE, DIALOG_CO2_CONVERSION_FONT_WEIGHT_TITLE, DIALOG_CO2_CONVERSION_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_CO2_CONVERSION_FONT_COLOR);
		panel.add(label_title);

		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		separator.setBounds(5, 50, 580, 15);
		panel.add(separator);

		// 説明１
		JLabel label_explanation1 = new JLabel(DIALOG_CO2_CONVERSION_MSG1);
		label_explanation1.setBounds(30, 75, 530, 20);
		label_explanation1.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_MSG1, DIALOG_CO2_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_CO2_CONVERSION_FONT_SIZE_MSG1));
		label_explanation1.setForeground(DIALOG_CO2_CONVERSION_FONT_COLOR);
		panel.add(label_explanation1);

		// 説明２
		JLabel label_explanation2 = new JLabel(DIALOG_CO2_CONVERSION_MSG2);
		label_explanation2.setBounds(30, 105, 530, 20);
		label_explanation2.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_MSG2, DIALOG_CO2_CONVERSION_FONT_WEIGHT_MSG2, DIALOG_CO2_CONVERSION_FONT_SIZE_MSG2));
		label_explanation2.setForeground(DIALOG_CO2_CONVERSION_FONT_COLOR);
		panel.add(label_explanation2);

		// テキストフィールド
		text1 = new JTextField(curCo2ConvertValue == NO_VALUE ? Integer.toString(curCo2ConvertValue)
				: String.format("%03d", curCo2ConvertValue), 3);
		// The column count of 3 only sizes the field; typing is not limited, so checkValue is what
		// rejects more than three characters.
		text1.setBounds(240, 175, 60, 30);
		text1.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_TXT, DIALOG_CO2_CONVERSION_FONT_WEIGHT_TEXT, DIALOG_CO2_CONVERSION_FONT_SIZE_TXT));
		panel.add(text1);

		// ラベル１
		JLabel label1 = new JLabel(DIALOG_CO2_CONVERSION_LBL1);
		label1.setBounds(115, 175, 200, 30);
		label1.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_TXT, Font.BOLD, DIALOG_CO2_CONVERSION_FONT_SIZE_TXT));
		label1.setForeground(DIALOG_CO2_CONVERSION_FONT_COLOR);
		panel.add(label1);

		// ラベル２
		JLabel label2 = new JLabel(DIALOG_CO2_CONVERSION_LBL2);
		label2.setBounds(310, 175, 250, 30);
		label2.setFont(new Font(DIALOG_CO2_CONVERSION_FONT_STYLE_TXT, Font.BOLD, DIALOG_CO2_CONVERSION_FONT_SIZE_TXT));
		label2.setForeground(DIALOG_CO2_CONVERSION_FONT_COLOR);
		panel.add(label2);

		JButton btn_ok = new JButton("変更");
		btn_ok.setBounds(175, 280, 120, 40);
		btn_ok.setFont(new Font("SansSerif", Font.BOLD, 16));
		btn_ok.addActionListener(this);
		// These command strings are what actionPerformed compares against, so renaming one here
		// requires the same change there.
		btn_ok.setActionCommand("Yes");
		panel.add(btn_ok);

		JButton btn_cancel = new JButton("キャンセル");
		btn_cancel.setBounds(305, 280, 120, 40);
		btn_cancel.setFont(new Font("SansSerif", Font.BOLD, 16));
		btn_cancel.addActionListener(this);
		btn_cancel.setActionCommand("No");
		panel.add(btn_cancel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("Yes")) {
			// checkValue has already shown a message when it returns false, so this branch only
			// records the failure.
			if (checkValue(text1.getText())) {
				try {
					// Leading zeros parse away, for example "055" gives 55, and "7" gives 7, which
					// the labels read as 0.007.
					curCo2ConvertValue = Integer.parseInt(text1.getText());
				} catch (Exception ex) {
					curCo2ConvertValue = NO_VALUE;
				}
			} else {
				curCo2ConvertValue = NO_VALUE;
			}
			// An invalid entry leaves the dialog open with the value at -1 until the user enters a
			// valid value or cancels.
			if (curCo2ConvertValue != NO_VALUE) {
				setVisible(false);
			}
		} else if (cmd.equals("No")) {
			// Cancel is reported the same way as no value, so a caller cannot tell the two apart.
			curCo2ConvertValue = NO_VALUE;
			setVisible(false);
		}
	}

	/**
	 * Accepts any integer with no range check, so "1234" is stored as 1234; null or non-numeric
	 * text becomes -1, and "-1" itself is indistinguishable from no value.
	 */
	public void setCo2ConversionSetting(String value) {
		try {
			curCo2ConvertValue = Integer.parseInt(value);
		} catch (Exception e) {
			curCo2ConvertValue = NO_VALUE;
		}
	}

	public int getCo2ConversionSetting() {
		return curCo2ConvertValue;
	}

	/**
	 * 入力のチェック
	 */
	private boolean checkValue(String value) {
		// The checks run in order: length, then parse, then digits only, then positive. "" fails
		// the parse, "1234" fails on length, and "000" parses to 0 and is rejected.
		try {
			// 桁数
			int length = value.length();
			if (length > 3) {
				JOptionPane.showMessageDialog(this, "桁数が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);
				return false;
			} else {
				// 数値チェック
				int num = Integer.parseInt(value);
				// Catches signs that parseInt accepts: "+12" parses to 12 but fails this pattern,
				// and "-5" does too.
				Pattern p = Pattern.compile("^[0-9]*$");
				Matcher m = p.matcher(value);
				// Together with the length limit, only 1 to 999 passes, for example "999" or
				// "001".
				if (!m.find() || num <= 0) {
					JOptionPane.showMessageDialog(this, "CO2排出係数が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);
					return false;
				} else {
					return true;
				}
			}
		} catch (NumberFormatException numberFormatException) {
			// Reached for empty or non-numeric text; it shows the same message as the pattern
			// check.
			JOptionPane.showMessageDialog(this, "CO2排出係数が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}
}
