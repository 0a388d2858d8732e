/*
 * Shows a modal, borderless dialog for two pulse conversion factors, one for gas and one for
 * water, each a whole number of litres per pulse from 1 to 9999, and returns them through two
 * getters. The constructor parses both incoming strings into curGasConvertValue and
 * curWaterConvertValue before creating the text fields that display them, then lays out labels,
 * fields and buttons at fixed positions. On 変更, actionPerformed runs checkValue on each field in
 * turn and stores each result or NO_VALUE, hiding the dialog only if both are valid. キャンセル sets
 * both to NO_VALUE and hides it. The caller reads the getters after the modal setVisible(true)
 * returns.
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

public class PulseConversionSettingDialog extends JDialog implements ActionListener
{	
	private static final long serialVersionUID = 1L;

	private static final String DIALOG_PULSE_CONVERSION_TITLE					= "パルス換算係数設定"; 			// ウィンドウタイトル
	private static final int DIALOG_PULSE_CONVERSION_WIDTH 						= 600; 							// ウィンドウ横幅
	private static final int DIALOG_PULSE_CONVERSION_HEIGHT 					= 350;							// ウィンドウ高さ
	private static final Color DIALOG_PULSE_CONVERSION_BG_COLOR					= new Color(0,0,0);				// 背景色
	private static final Color DIALOG_PULSE_CONVERSION_BORDER_COLOR				= new Color(255,255,255);		// 枠線色
	private static final Color DIALOG_PULSE_CONVERSION_FONT_COLOR				= new Color(255,255,255);		// フォントカラー
	
	private static final int DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_INSIDE		= 0; 							// 枠線太さ(内側)
	private static final int DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_OUTSIDE		= 2; 							// 枠線太さ(外側)
	private static final String DIALOG_PULSE_CONVERSION_FONT_STYLE_TITLE		= "SansSerif"; 					// フォントスタイル：タイトル
	private static final String DIALOG_PULSE_CONVERSION_FONT_STYLE_MSG1			= "SansSerif"; 					// フォントスタイル：テキストメッセージ1
	private static final String DIALOG_PULSE_CONVERSION_FONT_STYLE_MSG2			= "SansSerif"; 					// フォントスタイル：テキストメッセージ2
	private static final String DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT			= "SansSerif"; 					// フォントスタイル：テキスト
	private static final int DIALOG_PULSE_CONVERSION_FONT_WEIGHT_TITLE			= Font.BOLD;					// フォント太さ：タイトル
	private static final int DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1			= Font.BOLD;					// フォント太さ：テキストメッセージ1
	private static final int DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG2			= Font.BOLD;					// フォント太さ：テキストメッセージ2
	private static final int DIALOG_PULSE_CONVERSION_FONT_WEIGHT_TEXT			= Font.PLAIN;					// フォント太さ：テキスト
	private static final int DIALOG_PULSE_CONVERSION_FONT_SIZE_TITLE			= 20; 							// フォントサイズ：タイトル
	private static final int DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG1				= 15; 							// フォントサイズ：テキストメッセージ1
	private static final int DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG2				= 13; 							// フォントサイズ：テキストメッセージ2
	private static final int DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG3				= 16; 							// フォントサイズ：テキストメッセージ3
	private static final int DIALOG_PULSE_CONVERSION_FONT_SIZE_TXT				= 16; 							// フォントサイズ：テキスト
	
	private static final int POS_DIALOG_PULSE_CONVERSION_PANEL_X				= 5; 							// パネル位置X
	private static final int POS_DIALOG_PULSE_CONVERSION_PANEL_Y				= 5; 							// パネル位置Y
	private static final int POS_DIALOG_PULSE_CONVERSION_PANEL_WIDTH			= 590; 							// パネル横幅
	private static final int POS_DIALOG_PULSE_CONVERSION_PANEL_HEIGHT			= 340; 							// パネル高さ
		
	private static final String DIALOG_PULSE_CONVERSION_MSG1					= "スマートパルスカウンターによる計測時のパルス換算係数を変更します。";		// 1行目説明文
	private static final String DIALOG_PULSE_CONVERSION_MSG2					= "4桁（1～9999）で入力の上、変更ボタンを押してください。(1m³=1000リットル)";	// 2行目説明文
	
	private static final String DIALOG_PULSE_CONVERSION_LBL1					= "【ガス】 1 pulseあたり ";		// テキスト前説明文
	private static final String DIALOG_PULSE_CONVERSION_LBL2					= " リットル   （ 初期値: 10 ）";	// テキスト後説明文
	
	private static final String DIALOG_PULSE_CONVERSION_LBL3					= "【水道】 1 pulseあたり ";		// テキスト前説明文
	private static final String DIALOG_PULSE_CONVERSION_LBL4					= " リットル   （ 初期値: 10 ）";	// テキスト後説明文
	
	/**
	 * Sentinel for unparseable input, rejected input and cancel; checkValue accepts only positive
	 * numbers, so no confirmed factor equals it.
	 */
	private static final int NO_VALUE = -1;
	/**
	 * Gas and water are tracked separately: on one 変更 press one can end up valid while the other
	 * is reset to NO_VALUE, and the dialog closes only when neither is NO_VALUE.
	 */
	private int curGasConvertValue = NO_VALUE;
	private int curWaterConvertValue = NO_VALUE;
	/**
	 * Gas factor input; its column count of 4 does not limit how many characters can be typed, so
	 * checkValue enforces the four-digit cap.
	 */
	JTextField text1;
	/**
	 * Water factor input, validated by the same checkValue rules as the gas field.
	 */
	JTextField text2;
	
	/*************************************************************************************
	*	機　能：コンストラクタ
	*  引　数：親ダイアログへの参照、ガス・水道パルス換算設定値
	*  返り値：なし
	*  処　理：各パラメータ設定を行う
	 ************************************************************************************/	
	public PulseConversionSettingDialog(JFrame frame, String gasVal, String waterVal)
	{
		// Both setters must run before the text fields are created, since each field's initial
		// text is taken from the matching value; a null or non-numeric argument shows as -1.
		super(frame);
		
		//設定値をフィールド変数に保持
		setGasConversionSetting(gasVal);
		setWaterConversionSetting(waterVal);
		//ウィンドウ設定
		setTitle(DIALOG_PULSE_CONVERSION_TITLE);
		setSize(DIALOG_PULSE_CONVERSION_WIDTH, DIALOG_PULSE_CONVERSION_HEIGHT);
		getContentPane().setBackground(DIALOG_PULSE_CONVERSION_BG_COLOR);
		// With no layout manager every child needs explicit bounds, which is why each component
		// below calls setBounds.
		setLayout(null);
		setResizable(false);
		// Swing accepts this only while the dialog is not yet displayable, so it must stay ahead
		// of any pack or setVisible call.
		setUndecorated(true); //枠線を表示させない
		// Centering uses the current size, so this must follow setSize; otherwise the top-left
		// corner rather than the middle would land at the frame's center.
		setLocationRelativeTo(frame);			// 親フレームの中央に位置させる
		// Makes a setVisible(true) call block its caller until actionPerformed calls
		// setVisible(false).
		setModal(true); 						//モーダルにする
		
		//各コンポネット（部品）を貼り付けるパネルを作成
		JPanel panel = new JPanel();
		panel.setLayout(null);
		// Inset by 5 px on each side of the 600 x 350 dialog: 5 + 590 + 5 = 600 and 5 + 340 + 5 =
		// 350, so the white border stays fully visible.
		panel.setBounds(POS_DIALOG_PULSE_CONVERSION_PANEL_X, POS_DIALOG_PULSE_CONVERSION_PANEL_Y, POS_DIALOG_PULSE_CONVERSION_PANEL_WIDTH, POS_DIALOG_PULSE_CONVERSION_PANEL_HEIGHT);
		panel.setBackground(DIALOG_PULSE_CONVERSION_BG_COLOR);
		//枠線追加
		Border outside = BorderFactory.createMatteBorder(DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_OUTSIDE, DIALOG_PULSE_CONVERSION_BORDER_COLOR);
		Border inside = BorderFactory.createEmptyBorder(DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_INSIDE, DIALOG_PULSE_CONVERSION_BORDER_WEIGHT_INSIDE);
		// A 2 px white matte line on all four sides wrapped around a zero-width empty border, so
		// the inner part adds no padding.
		panel.setBorder(BorderFactory.createCompoundBorder(outside, inside));
		getContentPane().add(panel);
		
		//1)パルス換算係数設定
		JLabel label_title = new JLabel(DIALOG_PULSE_CONVERSION_TITLE);
		label_title.setBounds(30, 10, 200, 32);
		label_title.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TITLE, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_TITLE, DIALOG_PULSE_CONVERSION_FONT_SIZE_TITLE));
		label_title.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label_title);
		
		//区切り線を表示
		JSeparator jp = new JSeparator(SwingConstants.HORIZONTAL);
		jp.setBounds(5, 50, 580, 15);
		panel.add(jp);
		
		//2)1行目説明文
		JLabel label_explanation1 = new JLabel(DIALOG_PULSE_CONVERSION_MSG1);
		label_explanation1.setBounds(30, 75, 530, 20);
		label_explanation1.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_MSG1, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG1));
		label_explanation1.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label_explanation1);
		
		//3)2行目説明文
		JLabel label_explanation2 = new JLabel(DIALOG_PULSE_CONVERSION_MSG2);
		label_explanation2.setBounds(30, 105, 530, 20);
		label_explanation2.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_MSG2, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG2, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG2));
		label_explanation2.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label_explanation2);
		
		//4)テキスト前説明文
		JLabel label1 = new JLabel(DIALOG_PULSE_CONVERSION_LBL1);
		label1.setBounds(70, 155, 200, 30);
		label1.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG3));
		label1.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label1);
		
		//5)入力テキスト
		text1 = new JTextField(Integer.toString(curGasConvertValue), 4);
		text1.setBounds(255, 155, 60, 30);
		text1.setHorizontalAlignment(JTextField.LEFT);
		text1.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_TEXT, DIALOG_PULSE_CONVERSION_FONT_SIZE_TXT));
		panel.add(text1);
		
		//6)テキスト後説明文
		JLabel label2 = new JLabel(DIALOG_PULSE_CONVERSION_LBL2);
		label2.setBounds(315, 155, 240, 30);
		label2.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG3));
		label2.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label2);
		
		//7)テキスト前説明文
		JLabel label3 = new JLabel(DIALOG_PULSE_CONVERSION_LBL3);
		label3.setBounds(70, 210, 200, 30);
		label3.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG3));
		label3.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label3);
		
		//8)入力テキスト
		text2 = new JTextField(Integer.toString(curWaterConvertValue), 4);
		text2.setHorizontalAlignment(JTextField.LEFT);
		text2.setBounds(255, 210, 60, 30);
		text2.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_TEXT, DIALOG_PULSE_CONVERSION_FONT_SIZE_TXT));
		panel.add(text2);
		
		//9)テキスト後説明文
		JLabel label4 = new JLabel(DIALOG_PULSE_CONVERSION_LBL4);
		label4.setBounds(315, 210, 240, 30);
		label4.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, DIALOG_PULSE_CONVERSION_FONT_SIZE_MSG3));
		label4.setForeground(DIALOG_PULSE_CONVERSION_FONT_COLOR);
		panel.add(label4);
		//10)設定ボタン作成
		JButton btn_ok = new JButton("変更");
		btn_ok.setBounds(175, 280, 120, 40);
		btn_ok.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, 16));
		btn_ok.addActionListener(this);
		// actionPerformed compares against these command strings; renaming one here without
		// changing it there leaves that button doing nothing.
		btn_ok.setActionCommand("Yes");
		panel.add(btn_ok);
		
		//11)キャンセルボタン作成
		JButton btn_cancel = new JButton("キャンセル");
		btn_cancel.setBounds(305, 280, 120, 40);
		btn_cancel.setFont(new Font(DIALOG_PULSE_CONVERSION_FONT_STYLE_TXT, DIALOG_PULSE_CONVERSION_FONT_WEIGHT_MSG1, 16));
		btn_cancel.addActionListener(this);
		btn_cancel.setActionCommand("No");
		panel.add(btn_cancel);
	}
	
	/*************************************************************************************
	*	機　能：ボタン押下時のアクションリスナー
	*  引　数：イベントオブジェクト
	*  返り値：なし
	*  処　理：ボタンが押下されたら、その操作ボタンを判定して動作を行う
	*			Yes: 設定を行う
	*			No: 何もせずに処理を終える
	 ************************************************************************************/	
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand(); //コマンド文字列を取得
		
		if (cmd.equals("Yes")) 
		{
		    //数値チェック
			if( checkValue(text1.getText()) )
			{
		    	try
	    		{
		    		//得られた設定値をフィールド変数に設定
					curGasConvertValue = Integer.parseInt(text1.getText());
					
	    		}
	    		catch(Exception ex)
	    		{
	    			curGasConvertValue = NO_VALUE;
	    		}
			}
			else
			{
				// A rejected gas value is reset here, but the water check below still runs and may
				// store a valid water value.
				curGasConvertValue = NO_VALUE;
			}
			// Example: gas "10" and water "0" store 10 and NO_VALUE; the water check shows its
			// message and the dialog stays open with both fields as typed.
			if( checkValue(text2.getText()))
			{	
		    	try
	    		{
		    		//得られた設定値をフィールド変数に設定,curWaterConvertValueが１から設定される
					curWaterConvertValue= Integer.parseInt(text2.getText());
					
	    		}
	    		catch(Exception ex)
	    		{
	    			curWaterConvertValue = NO_VALUE;
	    		}		
			}
			else
			{
				curWaterConvertValue = NO_VALUE;
			}
			//得られた設定値が有効値の場合
			if(curGasConvertValue != NO_VALUE && curWaterConvertValue != NO_VALUE)
			{
				//設定ダイアログを非表示
				setVisible( false );
			}
		}
		else if (cmd.equals("No")) 
		{
			//得られた設定値をフィールド変数に設定
			curGasConvertValue = NO_VALUE;
			// Cancel clears both, so each getter returns NO_VALUE after キャンセル, while a confirmed
			// pair always has both between 1 and 9999.
			curWaterConvertValue = NO_VALUE;
			//設定ダイアログを非表示
			setVisible( false );
		}
	}
	
	/*************************************************************************************
	*	機　能：外部パラメータ渡し
	*  引　数：ガスのパルス換算設定値
	*  返り値：なし
	*  処　理：ウィンドウ構築時にパルス変換値を初期表示する
	 ************************************************************************************/	
	public void setGasConversionSetting(String gasVal)
	{
	    //数値チェック
    	try
		{
			//得られた設定値をフィールド変数に設定
			curGasConvertValue = Integer.parseInt(gasVal);
		}
		catch(Exception ex)
		{
			// Covers null as well as non-numeric text, since Integer.parseInt throws
			// NumberFormatException for both.
			curGasConvertValue = NO_VALUE;
		}
	}
	/*************************************************************************************
	 *	機　能：外部パラメータ返し
	 *  引　数：なし
	 *  返り値：ガスのパルス換算設定値
	 *  処　理：上位ウィンドウから呼び出される関数。設定されたデータを上位ウィンドウに返す
	 ************************************************************************************/
	public int getGasConversionSetting()
	{
		// After the dialog is hidden by one of its buttons, this is 1 to 9999 if 変更 was accepted
		// and NO_VALUE if キャンセル was pressed.
		return curGasConvertValue;
	}
	/*************************************************************************************
	*	機　能：外部パラメータ渡し
	*  引　数：水道のパルス換算設定値
	*  返り値：なし
	*  処　理：ウィンドウ構築時にパルス変換値を初期表示する
	 ************************************************************************************/	
	public void setWaterConversionSetting(String waterVal)
	{
	    //数値チェック
    	try
		{
			//得られた設定値をフィールド変数に設定
			curWaterConvertValue = Integer.parseInt(waterVal);
		}
		catch(Exception ex)
		{
			// Same null and non-numeric handling as the gas setter.
			curWaterConvertValue = NO_VALUE;
		}
	}

	/*************************************************************************************
	 *	機　能：外部パラメータ返し
	 *  引　数：なし
	 *  返り値：水道のパルス換算設定値
	 *  処　理：上位ウィンドウから呼び出される関数。設定されたデータを上位ウィンドウに返す
	 ************************************************************************************/
	public int getWaterConversionSetting()
	{
		// Returns the water factor on the same terms as getGasConversionSetting.
		return curWaterConvertValue;
	}
	/*************************************************************************************
	*	機　能：数値チェック
	*  引　数：設定されたデータ
	*  返り値：チェック結果
	*  処　理：数値チェックを行う（正常：true，異常：false）
	 ************************************************************************************/	
	private boolean checkValue(String value)
	{
		// Called once per field, gas first; each rejection shows one message box parented on this
		// dialog and returns false, and the first failing test decides which message appears.
		try
		{
			//桁数判定
			int i = value.length();
			// Length is tested before parsing, so "10000" gets the digit-count message rather than
			// the range message. Empty or non-numeric text, including " 5", makes parseInt throw
			// and gets the range message.
			if (i > 4)
			{
				//桁数エラー
				//エラーダイアログの表示
				JOptionPane.showMessageDialog( this, "桁数が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
				return false;
			}
			
			//数値にキャスト
			int num = Integer.parseInt(value);
			
			//パターンマッチ
			Pattern p = Pattern.compile( "^[0-9]*$");
			// The pattern is what rejects signs that parseInt accepts: "+12" parses to 12 and
			// "-12" to -12, but neither is digits only, so both end with the range message.
			Matcher m = p.matcher(value);
			
			//正の整数か判定
			if (m.find() && num > 0)
			{
				// Reached only for 1 to 9999: "0010" matches and parses to 10, while "0" or "0000"
				// parse to 0 and fall through to the message below.
				return true;
			}

			//エラーダイアログの表示
			JOptionPane.showMessageDialog( this, "パルス換算値が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
			return false;
		}
		catch(NumberFormatException e)
		{
			JOptionPane.showMessageDialog( this, "パルス換算値が不正です。", "確認", JOptionPane.INFORMATION_MESSAGE);	//ダイアログ表示
			return false;
		}
	}
}
